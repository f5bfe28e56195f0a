/*
 * Renders one content block as a vertical layout: a title, an optional image or HTML answer, text,
 * and a playable audio recording, with operator buttons for editing text, adding photos and
 * recording audio. One of three bind methods stores the content in fields and sets each child's
 * visibility from it and from editable. addEvent then wires the click handlers to the helpers
 * passed in. The handlers never change the block themselves; they report old and new values
 * through OnBlockViewContentChanged. The updateView methods rebind from the stored fields with one
 * value replaced, repeating the mode the last bind chose.
 */
package com.lw.a59wrong_s.ui.teachPlan.widget;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.BasePermissonActivity;
import com.lw.a59wrong_s.utils.SimpleCallback;
import com.lw.a59wrong_s.utils.bucket.EditImgInfo;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.dialog.InputDialog;
import com.lw.a59wrong_s.utils.dialog.RecordAnimDialog;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.media.RecorderHelper;
import com.lw.a59wrong_s.widget.webview.CustomWebView;

import java.util.ArrayList;

/**
 * Children are inflated and bound in init, so every bound view field is set once any constructor
 * returns.
 */
public class OriginalBlockView extends LinearLayout {
    /**
     * Last bound image URL; it is sent as the old value in image change callbacks and reused when
     * rebinding.
     */
    private String imgTopUrl;
    private String etTxt;
    /**
     * Current recording path and length in milliseconds; an empty path hides the record row, and
     * both are sent as the old values when a recording is replaced or deleted.
     */
    private String recordPath;
    private int recordTime;
    /**
     * True from starting playback in this block until its play completion callback; it lets a
     * second tap on the record row stop playback instead of restarting it.
     */
    private boolean isPlayRecord = false;
    private PhotoViewHelper photoViewHelper;
    private PicImgHelper picImgHelper;
    private RecorderHelper recorderHelper;
    /**
     * Bind methods read this when they run, so a change shows only after the next bind or
     * updateView call; the long-click and image-click handlers read it at event time.
     */
    private boolean editable = true;
    private PhotoViewHelper.OnClickSavePic onClickSavePic;
    /**
     * When true, the add photo and add record buttons stay visible even if the block already has
     * an image or recording.
     */
    private boolean alwaysShowOperators = true;
    /**
     * Maximum number of pictures requested from the picker and the cropper when adding a photo.
     */
    private int picPicsCount = 1;
    /**
     * Set by the text-only bindData and cleared by the other binds; the updateView methods use it
     * to choose which bind to repeat.
     */
    private boolean justEtTxt;
    /**
     * Set by bindDataByImg and changeToPhotoMode and cleared by the full bindData; updateViewByImg
     * uses it to rebind image-only.
     */
    private boolean isPhotoMode;

    public void setTopTxtLayoutText(String currentAllKpTxt) {
        tvTopTxtValue.setText(currentAllKpTxt);
    }

    public void setTopTxtLayoutVisible(boolean b) {
        layoutTopTxt.setVisibility(b ? VISIBLE : GONE);
    }

    public LinearLayout getTopTxtLayout() {
        return layoutTopTxt;
    }

    public void setPicPicsCount(int picCount) {
        this.picPicsCount = picCount;
    }

    /**
     * Receives proposed edits only; the view does not apply them, so the listener calls the
     * matching updateViewBy method to show a change.
     */
    public interface OnBlockViewContentChanged {
        /**
         * strings is null when the image is deleted by long press; otherwise it holds the cropped
         * image paths.
         */
        void onBlockViewImgChanged(OriginalBlockView originalBlockView, String oldImgUrl, ArrayList<String> strings);

        /**
         * @param oldRecordTime ⬆️旧的音频长度
         * @param newPath       ⬆️新的音频路径,null代表删除
         * @param newRecordTime ⬆️新的音频时长,delete的话是0
         */
        void onBlockViewRecordChanged(OriginalBlockView originalBlockView, String oldRecordPath, int oldRecordTime, String newPath, int newRecordTime);

        /**
         * Called only when the dialog text differs from the text shown before editing.
         */
        void onBlockViewTxtChanged(OriginalBlockView originalBlockView, String oldTxt, String newTxt);
    }

    public void setTitle(String title) {
        tvBlockTitle.setText(title == null ? "" : title);
    }

    public void setHint(String hint) {
        tvContent.setHint(hint == null ? "" : hint);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    /**
     * Text-only mode: hides the image and record rows and both add buttons, leaving the edit
     * button as the only operator when editable.
     */
    public void bindData(String textStr) {
        this.etTxt = textStr;
        justEtTxt = true;

        if (!editable)
            layoutOperator.setVisibility(GONE);
        else {
            layoutOperator.setVisibility(VISIBLE);
            imgEdit.setVisibility(VISIBLE);
        }

        imgTop.setVisibility(GONE);
        layoutRecord.setVisibility(GONE);
        // Empty text becomes "" when editable and the placeholder "暂无" when read-only; non-empty
        // text is shown as is.
        tvContent.setText(TextUtils.isEmpty(textStr) ? editable ? "" : "暂无" : textStr);
        // Checks the text actually set, so an editable block with no text hides the content row,
        // while a read-only one shows the placeholder.
        tvContent.setVisibility(TextUtils.isEmpty(tvContent.getText().toString()) ? GONE : VISIBLE);
        imgAddPhoto.setVisibility(GONE);
        imgAddRecord.setVisibility(GONE);
    }

    /**
     * The instanceof check means the animation is started only if the resource inflates to an
     * AnimationDrawable.
     */
    public void startPlayImgRecord() {
        imgRecordPlayImg.setImageResource(R.drawable.anim_sound_record_play);
        Drawable drawable = imgRecordPlayImg.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable mInplaceAnimation = (AnimationDrawable) drawable;
            mInplaceAnimation.start();
        }
    }

    /**
     * Stops the animation and rewinds it to frame 0 before detaching it, so the next start begins
     * from the first frame.
     */
    public void stopPlayImgRecord() {
        Drawable drawable = imgRecordPlayImg.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            anim.stop();
            anim.selectDrawable(0);
        }
        imgRecordPlayImg.setImageDrawable(null);
        // The static play icon is set on a later pass of the main loop via post, after the
        // drawable has been cleared.
        imgRecordPlayImg.post(new Runnable() {
            @Override
            public void run() {
                imgRecordPlayImg.setImageResource(R.drawable.icon_record_play_3);
            }
        });
    }

    public ImageView getImgTop() {
        return imgTop;
    }

    public ImageView getImgAddPhoto() {
        return imgAddPhoto;
    }

    public ImageView getImgAddRecord() {
        return imgAddRecord;
    }

    public LinearLayout getLayoutRecord() {
        return layoutRecord;
    }

    /**
     * Full bind: answer_type 1 with a non-null answer shows the answer as HTML in the web view and
     * hides the other rows and operators; any other case shows image, text and recording from the
     * arguments. The updateView methods always pass 0 and an empty string, so they take the second
     * path.
     */
    public void bindData(String topImgUrl, String centerTxt, String recordPath, int recordTime,
                         int answer_type, String answer) {
        justEtTxt = false;
        isPhotoMode = false;
        this.imgTopUrl = topImgUrl;
        this.etTxt = centerTxt;
        this.recordPath = recordPath;
        this.recordTime = recordTime;
        if (answer_type == 1 && answer != null) {

            imgTopWv.setVisibility(VISIBLE);
            imgTop.setVisibility(GONE);
            tvContent.setVisibility(GONE);
            layoutRecord.setVisibility(GONE);
            layoutOperator.setVisibility(GONE);
            // Wraps the answer in a body with a 30px font rule; the base URL is null, so relative
            // links in the answer have no base.
            String data = "<style>body { font-size: 30px; }</style>" + "<body>" + answer + "</body>";
            //MARK 查看答案的时候显示的和纯文字一样，没做图片处理
            imgTopWv.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else {
            if (TextUtils.isEmpty(topImgUrl))
                imgTop.setVisibility(GONE);
            else {
                imgTop.setVisibility(VISIBLE);

                ImageLoader.displayImageFitCenter(imgTop, topImgUrl);
            }

            tvContent.setText(centerTxt == null ? "" : centerTxt);
            tvContent.setVisibility(TextUtils.isEmpty(centerTxt) ? GONE : VISIBLE);

            if (TextUtils.isEmpty(recordPath))
                layoutRecord.setVisibility(GONE);
            else {
                layoutRecord.setVisibility(VISIBLE);

                // A non-positive time keeps the row but makes the label INVISIBLE, so the row
                // keeps its height without showing a duration.
                if (recordTime <= 0)
                    tvRecordTime.setVisibility(INVISIBLE);
                else {
                    tvRecordTime.setVisibility(VISIBLE);
                    // Milliseconds to seconds, e.g. 2500 gives 2.5, which is passed to formatNum
                    // with 1 and shown with a trailing double quote.
                    double sec = recordTime * 1.0 / 1000;
                    tvRecordTime.setText(SimpleTools.formatNum(sec, 1) + "\"");
                }
            }

            if (!editable) {
                layoutOperator.setVisibility(GONE);

                // Only when image, recording and text are all empty does a read-only block show
                // the placeholder instead of nothing.
                if (TextUtils.isEmpty(topImgUrl) && TextUtils.isEmpty(recordPath)
                        && TextUtils.isEmpty(centerTxt)) {
                    tvContent.setText("暂无");
                    tvContent.setVisibility(VISIBLE);
                }
            } else {
                // imgEdit is not touched here, so it keeps whatever visibility the last text-only
                // bind or changeToPhotoMode gave it.
                layoutOperator.setVisibility(VISIBLE);
                //如果找到了图片并且没有要求一直显示,那么就不显示
                if (imgTop.getVisibility() == VISIBLE && !alwaysShowOperators) {
                    imgAddPhoto.setVisibility(GONE);
                } else {
                    imgAddPhoto.setVisibility(VISIBLE);
                }
                //如果找到了录音并且没有要求一直显示,那么就不显示
                if (layoutRecord.getVisibility() == VISIBLE && !alwaysShowOperators) {
                    imgAddRecord.setVisibility(GONE);
                } else {
                    imgAddRecord.setVisibility(VISIBLE);
                }
            }
        }


    }

    /**
     * Image-only bind: changes only the image and the operator row as a whole; text, record row
     * and the individual buttons keep their previous visibility.
     */
    public void bindDataByImg(String topImgUrl) {
        justEtTxt = false;
        isPhotoMode = true;
        this.imgTopUrl = topImgUrl;
        if (TextUtils.isEmpty(topImgUrl))
            imgTop.setVisibility(GONE);
        else {
            imgTop.setVisibility(VISIBLE);
            ImageLoader.displayImageFitCenter(imgTop, topImgUrl);
        }
        if (editable) {
            //如果设置了一直可见,那么就可见
            if (alwaysShowOperators) {
                layoutOperator.setVisibility(VISIBLE);
            } else {
                //如果不一直显示,区分下
                //如果已经显示了图片,那么就不显示
                if (imgTop.getVisibility() == VISIBLE) {
                    layoutOperator.setVisibility(GONE);
                } else {
                    //否则显示
                    layoutOperator.setVisibility(VISIBLE);
                }
            }
        } else {
            layoutOperator.setVisibility(GONE);
        }
    }

    /**
     * Returns the shown text rather than etTxt, so after a read-only text-only bind with no text
     * it returns the placeholder.
     */
    public String getEtText() {
        return tvContent.getText().toString();
    }

    public String getRecordPath() {
        return recordPath;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public String getImgTopUrl() {
        return imgTopUrl;
    }

    /**
     * Together with editable, decides whether the full-screen viewer is shown with a save button.
     */
    private boolean showSaveRotatePic = false;

    public void setShowSaveRotatePic(boolean showSaveRotatePic) {
        this.showSaveRotatePic = showSaveRotatePic;
    }

    /**
     * Stores the helpers and installs every click handler; the handlers use the helpers without
     * null checks, so this runs before the user can tap the block. Calling it again replaces the
     * helpers and all listeners.
     */
    public void addEvent(PhotoViewHelper photoHelper, PicImgHelper picImgHelper, RecorderHelper recorderHelper) {
        this.photoViewHelper = photoHelper;
        this.picImgHelper = picImgHelper;
        this.recorderHelper = recorderHelper;

        imgEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InputDialog inputDialog = new InputDialog(getContext());
                inputDialog.setMsg(tvContent.getText().toString());
                inputDialog.setMsgHint(tvContent.getHint().toString());
                inputDialog.setOnClickOk(new SimpleCallback<InputDialog>() {
                    @Override
                    public void onCallback(InputDialog inputDialog) {
                        // The old value is the dialog's preset message, i.e. the text shown when
                        // the dialog opened; if the user leaves "abc" as "abc", no callback fires.
                        String oldTxt = inputDialog.getMsg().toString();
                        String newTxt = inputDialog.getInputMsg();
                        if (!oldTxt.equals(newTxt))
                            if (onBlockViewContentChanged != null)
                                onBlockViewContentChanged.onBlockViewTxtChanged(OriginalBlockView.this,
                                        oldTxt, newTxt);
                    }
                });
                inputDialog.show();
            }
        });

        getImgTop().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isShow = false;
                //只有在可编辑且开启的时候才能显示保存按钮
                if (editable && showSaveRotatePic) {
                    isShow = true;
                    // The save callback is passed to the viewer only in this case.
                    photoViewHelper.setOnClickSavePic(onClickSavePic);
                }
                photoViewHelper.showWithData(
                        new PhotoViewHelper.PicUrlWrapper(imgTopUrl, null),
                        view, isShow);
            }
        });

        getImgTop().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the click listener does not also open
                // the viewer.
                if (editable) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    confirmDialog.setMsg("确定要删除该图片吗?");
                    confirmDialog.setOnClickOk(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBlockViewContentChanged != null)
                                onBlockViewContentChanged.onBlockViewImgChanged(OriginalBlockView.this,
                                        imgTopUrl, null);
                        }
                    });
                    confirmDialog.show();
                }
                return true;
            }
        });

        imgAddPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same count limits both picking and cropping below.
                picImgHelper.setMaxPicCount(picPicsCount);

                picImgHelper.setOnGetPics(new PicImgHelper.OnGetPics() {
                    @Override
                    public void onGetPics(ArrayList<String> imgs, int fromType) {
                        // Picked images go straight to cropping; the results arrive in onCropPics.
                        picImgHelper.cropImg(imgs, picPicsCount);
                    }

                    @Override
                    public void onCropPics(ArrayList<String> newPaths, ArrayList<EditImgInfo> info,
                                           ArrayList<Boolean> isUseOrgImg, boolean isOk) {
                        if (isOk) {
                            if (onBlockViewContentChanged != null) {

                                // New paths are taken from each EditImgInfo's getNewPath, in the
                                // order of info.
                                ArrayList<String> newImgpaths = new ArrayList<>();
                                for (EditImgInfo ef : info) {
                                    newImgpaths.add(ef.getNewPath());
                                }

                                onBlockViewContentChanged.onBlockViewImgChanged(OriginalBlockView.this,
                                        imgTopUrl, newImgpaths);
                            }
                        } else
                            T.t("获取图片失败~");
                    }
                });

                picImgHelper.getPicFromTakeAndPhoto();
            }
        });

        getImgAddRecord().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording starts only after RECORD_AUDIO is granted; a refusal just shows a
                // toast.
                BaseActivity.checkPermissions(
                        getContext(),
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        new BasePermissonActivity.OnGetRequestPermissionsResult() {
                            @Override
                            public void onGetRequestPermissionsResult(boolean b, @NonNull String[] permissions,
                                                                      @NonNull int[] grantResults,
                                                                      ArrayList<String> userDefaultDenied) {
                                if (b) {
                                    // One-element array so the dialog listener and the recorder
                                    // listener, both anonymous classes, can share a mutable cancel
                                    // flag through a final local.
                                    final int[] cancel = {0};
                                    recorderHelper.setOnRecorderListener(new RecorderHelper.OnRecordOrPlayListener() {
                                        @Override
                                        public void onRecordComplete(boolean isSuccess, String outFilePath, String msg) {
                                            // A cancelled recording is deleted if a file was
                                            // produced, and no callback fires.
                                            if (cancel[0] == 1) {
                                                if (isSuccess)
                                                    FileUtils.deleteFile(outFilePath);
                                            } else {
                                                if (!isSuccess) {
                                                    T.t("录音失败~");
                                                } else {
                                                    int timelen = recorderHelper.getCurrentTimeLen();
                                                    // Recordings under 1000 milliseconds are deleted
                                                    // instead of being reported, e.g. a 600 ms tap is
                                                    // discarded.
                                                    if (timelen < 1000) {
                                                        T.t("时间太短,抛弃");
                                                        FileUtils.deleteFile(outFilePath);
                                                    } else if (onBlockViewContentChanged != null)
                                                        onBlockViewContentChanged.onBlockViewRecordChanged(
                                                                OriginalBlockView.this,
                                                                recordPath, recordTime, outFilePath, timelen);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onPlayComplete(boolean isSuccess, String msg) {
                                        }
                                    });
                                    RecordAnimDialog dialog = new RecordAnimDialog(getContext());
                                    // Caps the recording dialog at 180 seconds.
                                    dialog.setMaxSeconds(180);
                                    dialog.setOnCompleteListener(new RecordAnimDialog.OnCompleteListener() {
                                        @Override
                                        public void onComplete(boolean isCancel) {
                                            // The flag is set before stopRecord so that
                                            // onRecordComplete, when it then runs, sees whether
                                            // the user cancelled.
                                            cancel[0] = isCancel ? 1 : 0;
                                            recorderHelper.stopRecord();
                                        }
                                    });
                                    dialog.show();
                                    // The dialog is shown first, then recording starts; both end
                                    // through the dialog's onComplete.
                                    recorderHelper.startRecord();
                                } else {
                                    T.t("录音权限不足~");
                                }
                            }
                        });
            }
        });

        getLayoutRecord().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at tap time, so a rebind changes which recording plays.
                String strUrl = recordPath;

                if (TextUtils.isEmpty(strUrl)) {
                    T.t("播放失败`");
                } else {
                    // If this block started the current playback, a tap stops it and returns; if
                    // playback came from elsewhere, it is stopped and this recording starts.
                    if (recorderHelper.isPlaying()) {
                        if (isPlayRecord) {
                            recorderHelper.stopPlay();
                            return;
                        } else {
                            recorderHelper.stopPlay();
                        }
                    }
                    // The listener is replaced on every start so completion resets this block's
                    // icon, flag and status label.
                    recorderHelper.setOnRecorderListener(new RecorderHelper.OnRecordOrPlayListener() {
                        @Override
                        public void onRecordComplete(boolean isSuccess, String outFilePath, String msg) {

                        }

                        @Override
                        public void onPlayComplete(boolean isSuccess, String msg) {
                            if (!isSuccess && !TextUtils.isEmpty(msg))
                                T.t(msg);
                            stopPlayImgRecord();
                            isPlayRecord = false;
                            tvPlayAudioStatus.setVisibility(INVISIBLE);
                        }
                    });

                    // The status label is visible while the recording is downloading and hidden
                    // when the download finishes.
                    recorderHelper.setOnRecordDownLoadListener(new RecorderHelper.OnRecordDownLoadListener() {
                        @Override
                        public void onStart() {
                            tvPlayAudioStatus.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onComplete(boolean isSuccess, String url, String customSuffix) {
                            tvPlayAudioStatus.setVisibility(INVISIBLE);
                        }
                    });
                    // Playback starts before the icon animation and the flag, which stay set until
                    // onPlayComplete clears them.
                    recorderHelper.startPlay(strUrl);
                    startPlayImgRecord();
                    isPlayRecord = true;
                }
            }
        });
        getLayoutRecord().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (editable) {
                    // Playback is stopped before confirming deletion, so the file being deleted is
                    // not still playing.
                    recorderHelper.stopPlay();
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    confirmDialog.setMsg("确定要删除该录音吗?");
                    confirmDialog.setOnClickOk(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onBlockViewContentChanged != null)
                                onBlockViewContentChanged.onBlockViewRecordChanged(OriginalBlockView.this,
                                        recordPath, recordTime, null, 0);
                        }
                    });
                    confirmDialog.show();
                }
                // Consumes the long press so it does not also trigger playback.
                return true;
            }
        });
    }

    private OnBlockViewContentChanged onBlockViewContentChanged;

    public void setOnBlockViewContentChanged(OnBlockViewContentChanged onBlockViewContentChanged) {
        this.onBlockViewContentChanged = onBlockViewContentChanged;
    }

    /**
     * Hides text, record row, edit and add-record buttons, leaving the image and add-photo button
     * as they are; updateViewByImg then keeps the block image-only.
     */
    public void changeToPhotoMode() {
        isPhotoMode = true;
        tvContent.setVisibility(GONE);
        layoutRecord.setVisibility(GONE);
        imgEdit.setVisibility(GONE);
        imgAddRecord.setVisibility(GONE);
    }

    public OriginalBlockView(Context context) {
        super(context);
        init(context, null);
    }

    public OriginalBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OriginalBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        // Animates the many visibility changes made by the bind methods.
        this.setLayoutTransition(new LayoutTransition());

        LayoutInflater.from(context).inflate(R.layout.layout_teach_plan_block, this);
        // Binding must follow inflation, since ButterKnife looks the views up among the inflated
        // children.
        ButterKnife.bind(this);

        // Centres the operator buttons: e.g. a 1080 px screen where dip2px(208) returns 624 gives
        // a right margin of (1080 - 624) / 2 = 228 px.
        int margin = (SimpleTools.getScreenWidth() - SimpleTools.dip2px(208.0F)) / 2;
        LayoutParams layoutParamsPhoto = (LayoutParams) imgAddPhoto.getLayoutParams();
        layoutParamsPhoto.rightMargin = margin;
        LayoutParams layoutParamsEdit = (LayoutParams) imgEdit.getLayoutParams();
        layoutParamsEdit.rightMargin = margin;
    }


    /**
     * Repeats the last bind mode from stored fields; the full bind passes answer_type 0, so the
     * HTML answer view is never chosen here.
     */
    public void updateView() {
        if (justEtTxt)
            bindData(etTxt);
        else
            bindData(imgTopUrl, etTxt, recordPath, recordTime, 0, "");
    }

    /**
     * The new text is stored in etTxt by whichever bind runs, so later updateView calls keep it.
     */
    public void updateViewByTxt(String newTxt) {
        if (justEtTxt)
            bindData(newTxt);
        else
            bindData(imgTopUrl, newTxt, recordPath, recordTime, 0, "");
    }

    /**
     * In text-only mode the new URL is ignored and the text is rebound unchanged.
     */
    public void updateViewByImg(String newImgUrl) {
        if (justEtTxt)
            bindData(etTxt);
        else if (isPhotoMode)
            bindDataByImg(newImgUrl);
        else
            bindData(newImgUrl, etTxt, recordPath, recordTime, 0, "");
    }

    /**
     * In text-only mode the new recording is ignored and the text is rebound unchanged.
     */
    public void updateViewByRecord(String newrecordpath, int recordTime) {
        if (justEtTxt)
            bindData(etTxt);
        else
            bindData(imgTopUrl, etTxt, newrecordpath, recordTime, 0, "");
    }

    /**
     * Filled by ButterKnife.bind in init from the ids in layout_teach_plan_block; they are
     * package-private because ButterKnife cannot set private fields.
     */
    @BindView(R.id.tvBlockTitle)
    TextView tvBlockTitle;
    @BindView(R.id.tvRecordTime)
    TextView tvRecordTime;
    @BindView(R.id.layoutRecord)
    LinearLayout layoutRecord;
    @BindView(R.id.imgTop)
    ImageView imgTop;
    /**
     * Visible only for the answer_type 1 path of the full bindData, where it shows the HTML
     * answer.
     */
    @BindView(R.id.imgTopWebView)
    CustomWebView imgTopWv;
    @BindView(R.id.layoutOperator)
    LinearLayout layoutOperator;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.imgAddPhoto)
    ImageView imgAddPhoto;
    @BindView(R.id.imgAddRecord)
    ImageView imgAddRecord;
    @BindView(R.id.tvPlayAudioStatus)
    TextView tvPlayAudioStatus;
    @BindView(R.id.imgRecordPlayImg)
    ImageView imgRecordPlayImg;
    @BindView(R.id.layoutTopTxt)
    LinearLayout layoutTopTxt;
    @BindView(R.id.tvTopTxtName)
    TextView tvTopTxtName;
    @BindView(R.id.tvTopTxtValue)
    TextView tvTopTxtValue;
}
