/*
 * Builds the chat screen's view layer: it inflates the layout, binds its widgets with ButterKnife,
 * backs a pull-to-refresh list with a ChatAdapter over one shared message list, and turns user
 * actions into calls on a single HxChatActivityViewListener. Those actions are send text, pick and
 * crop one image, press-and-hold voice recording, and pull down to load more. Each forwarding path
 * checks the listener for null, so events that arrive before setHxChatActivityViewListener are
 * dropped. Incoming messages go through addData, which inserts each batch at the front of the
 * shared list and picks a ListView transcript mode and a selection to control where the list
 * scrolls.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hyphenate.chat.EMMessage;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.bucket.EditImgInfo;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.media.RecorderHelper;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.MoveOutInView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.RecordAnimView;

import java.util.ArrayList;
import java.util.List;

public class HxChatActivityView {

    /**
     * Same list instance the ChatAdapter reads; addData changes it in place and then notifies the
     * adapter, so it is never replaced.
     */
    private ArrayList<EMMessage> emMessages;
    private HxChatActivity hxChatActivity;
    private View rootView;

    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.pullToRefreshListView)
    CustomPullToRefreshListView pullToRefreshListView;
    @BindView(R.id.recordAnimView)
    RecordAnimView recordAnimView;

    @BindView(R.id.layoutKeyboard)
    LinearLayout layoutKeyboard;
    @BindView(R.id.imgRecord)
    ImageView imgRecord;
    @BindView(R.id.imgChoose)
    ImageView imgChoose;
    @BindView(R.id.etTxtMsg)
    EditText etTxtMsg;
    @BindView(R.id.tvSend)
    TextView tvSend;

    @BindView(R.id.layoutRecordInput)
    LinearLayout layoutRecordInput;
    @BindView(R.id.imgKeyboard)
    ImageView imgKeyboard;
    @BindView(R.id.btnStartRecord)
    MoveOutInView btnStartRecord;
    @BindView(R.id.imgChoose2)
    ImageView imgChoose2;

    private PicImgHelper picImgHelper;

    public HxChatActivityView(HxChatActivity hxChatActivity, PhotoViewHelper photoViewHelper, PicImgHelper picImgHelper, RecorderHelper recorderHelper) {
        this.hxChatActivity = hxChatActivity;
        this.picImgHelper = picImgHelper;
        // Inflated without a parent, so nothing shows until the activity attaches the result of
        // getRootView.
        rootView = hxChatActivity.getLayoutInflater().inflate(R.layout.activity_hx_chat, null);
        // Must run before the init calls below, because they all dereference the @BindView fields,
        // which stay null until binding.
        ButterKnife.bind(this, rootView);
        initTitle();
        // Creates chatAdapter, so setOnClickAdapterItemView and setPhoto work only after the
        // constructor has returned.
        initPulltoRefreshListView(photoViewHelper, recorderHelper);
        addEvent();
    }

    private ChatAdapter chatAdapter;

    public void setOnClickAdapterItemView(ChatAdapter.OnClickAdapterItemView onClickAdapterItemView) {
        chatAdapter.setOnClickAdapterItemView(onClickAdapterItemView);
    }

    /**
     * 对组件的事件进行添加
     */
    private void addEvent() {
        etTxtMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ALWAYS_SCROLL keeps the list pinned to its last row while the keyboard opens and
                // shrinks the list.
                pullToRefreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        });
        etTxtMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) pullToRefreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        });
        // Touching the list hides the keyboard; returning false leaves the touch unconsumed, so
        // the list still scrolls.
        pullToRefreshListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeKeyboard();
                return false;
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, even when empty; clearing the box is left to
                // clearInput or clearInputAndCloseKeyboard.
                if (hxChatActivityViewListener!=null)
                    hxChatActivityViewListener.onSendTxt(etTxtMsg.getText()
                            .toString());
            }
        });
        // Shared by both choose buttons, so both the keyboard and the voice layouts lead to the
        // same flow: at most one picture, then a crop, then a send.
        View.OnClickListener choosePicListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picImgHelper.setMaxPicCount(1);
                // The callback is set again on every click, just before the picker opens, so the
                // crop result goes to this flow.
                picImgHelper.setOnGetPics(new PicImgHelper.OnGetPics() {
                    @Override
                    public void onGetPics(ArrayList<String> pics, int requestCode) {
                        picImgHelper.cropImg(pics);
                    }

                    @Override
                    public void onCropPics(ArrayList<String> pics, ArrayList<EditImgInfo> newPics, ArrayList<Boolean> cuts, boolean result) {
                        // A failed crop or an empty result shows a toast; otherwise only the first
                        // cropped image's new path is sent.
                        if (!result || newPics == null || newPics.isEmpty()) {
                            T.t("选择图片失败");
                        } else
                            if (hxChatActivityViewListener!=null)
                                hxChatActivityViewListener.onSendImg(newPics.get(0).getNewPath());

                    }
                });
                picImgHelper.getPicFromTakeAndPhoto();
            }
        };
        imgChoose.setOnClickListener(choosePicListener);
        imgChoose2.setOnClickListener(choosePicListener);
        imgRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Record and keyboard buttons swap the two input bars so that only one of them is
                // visible at a time.
                layoutKeyboard.setVisibility(View.GONE);
                layoutRecordInput.setVisibility(View.VISIBLE);
                SimpleTools.closeKeyboard(etTxtMsg);
            }
        });
        imgKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutKeyboard.setVisibility(View.VISIBLE);
                layoutRecordInput.setVisibility(View.GONE);
                SimpleTools.showKeyboard(etTxtMsg);
            }
        });

        // Press-and-hold recording: down starts it and shows the animation, moving across the
        // button edge toggles the cancel hint, and up hides the animation and stops it.
        btnStartRecord.setMoveOutInListener(new MoveOutInView.MoveOutInListener() {
            @Override
            public void onDown(MoveOutInView moveOutInView) {
                btnStartRecord.setText("松开发送");
                recordAnimView.show();
                if (hxChatActivityViewListener !=null)
                    hxChatActivityViewListener.onStartRecord();
            }

            @Override
            public void onMoveIn(MoveOutInView moveOutInView) {
                recordAnimView.setStatusCancelable(false);
            }

            @Override
            public void onMoveOut(MoveOutInView moveOutInView) {
                recordAnimView.setStatusCancelable(true);
            }

            @Override
            public void onUp(MoveOutInView moveOutInView, boolean isIn) {
                btnStartRecord.setText("按住说话");
                recordAnimView.dismiss();
                // MoveOutInView reports whether the finger was inside on release; the listener
                // wants the opposite, a cancel flag, so isIn false (released outside) becomes cut
                // true.
                isIn=!isIn;
                if (hxChatActivityViewListener !=null)
                    hxChatActivityViewListener.onStopRecord(isIn);
            }
        });
    }
    public  void setPhoto(String sendPhoto,String revPhoto)
    {
        chatAdapter.setPhoto(sendPhoto,revPhoto);
    }

    /**
     * 初始化下拉刷新列表
     */
    private void initPulltoRefreshListView(final PhotoViewHelper photoViewHelper, final RecorderHelper recorderHelper) {
        // Labels for the pull-down header, which loads more messages rather than refreshing.
        pullToRefreshListView.setSetTopLabelNull(true);
        pullToRefreshListView.getLoadingLayoutProxy()
                .setPullLabel("下拉加载...");
        pullToRefreshListView.getLoadingLayoutProxy()
                .setReleaseLabel("释放以加载...");
        pullToRefreshListView
                .setOnRefreshListener(new CustomRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Passes this view and the list so the implementation can load messages
                        // and hand them back, e.g. through addData, which ends the refresh
                        // indicator.
                        if (hxChatActivityViewListener != null)
                            hxChatActivityViewListener
                                    .onLoadMore(HxChatActivityView.this, pullToRefreshListView);
                    }

                    // Left empty; only the pull-down refresh is used.
                    @Override
                    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {

                    }
                });
        emMessages = new ArrayList<>();

        // The adapter gets the very list that addData fills, plus the inner ListView.
        chatAdapter = new ChatAdapter(emMessages, hxChatActivity, photoViewHelper, null, null, recorderHelper,pullToRefreshListView.getRefreshableView());
        pullToRefreshListView.setAdapter(chatAdapter);
    }


    private HxChatActivityViewListener hxChatActivityViewListener;

    /**
     * 设置监听器
     */
    public void setHxChatActivityViewListener(
            HxChatActivityViewListener hxChatActivityViewListener) {
        this.hxChatActivityViewListener = hxChatActivityViewListener;
    }

    /**
     * 得到最后一条消息
     */
    public EMMessage getLastMessage(){
        // Reads index 0, the front where addData inserts each new batch; returns null when nothing
        // has been loaded.
        return emMessages.isEmpty()?null:emMessages.get(0);
    }

    /**
     * 添加数据
     * @param isClearOldAndAdd 先清空旧数据再添加
     * @param isSelectAfterAdded    在每一次刷新之后选中新添加的adapter消息，优先于isBottomSelectWhenRefresh
     * @param isBottomSelectWhenRefresh   在每一次刷新之后选中adapter的最后一条
     */
    public void addData(final List<EMMessage> emMessages,boolean isClearOldAndAdd,boolean isSelectAfterAdded,boolean isBottomSelectWhenRefresh){
        // Clearing first turns the call into a full replace instead of a prepend.
        if(isClearOldAndAdd)
            this.emMessages.clear();
        // A null batch adds nothing, but the adapter is still notified and the refresh indicator
        // still ends below.
        if(emMessages!=null)
            this.emMessages.addAll(0,emMessages);
        // NORMAL mode stops the list from jumping to the bottom while a batch is inserted above
        // the rows being viewed.
        if(isSelectAfterAdded){
            pullToRefreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            chatAdapter.notifyDataSetChanged();
            if (emMessages!=null&&emMessages.size()>0) {
                // Posted so the selection runs after the list has taken in the data change; with
                // nothing added the position is left as is.
                pullToRefreshListView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // emMessages here is the parameter, not the field, so the position comes
                        // from the batch size: a batch of 20 selects position 21.
                        pullToRefreshListView.getRefreshableView().setSelection(emMessages.size()+1);
                    }
                }, 0);
            }
        }
        else if(isBottomSelectWhenRefresh){
            // Scroll-to-bottom case: ALWAYS_SCROLL plus a selection after 50 ms.
            pullToRefreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            chatAdapter.notifyDataSetChanged();

            pullToRefreshListView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Uses the field, the whole list: with 35 messages held, setSelection(35).
                    pullToRefreshListView.getRefreshableView().setSelection(HxChatActivityView.this.emMessages.size());
                }
            }, 50);
        }else
        {
            // No selection is changed, and NORMAL mode keeps the current scroll position.
            pullToRefreshListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            chatAdapter.notifyDataSetChanged();
        }
        // Runs in every branch, so a pending pull-down refresh always ends here.
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        // Starts blank; setTitle fills it in later.
        headerTitleLayout.setTitle("");
        headerTitleLayout.setRightBtnVisible(false);
        headerTitleLayout.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the owning activity.
                hxChatActivity.finish();
            }
        });
    }

    public void setTitle(String title) {
        headerTitleLayout.setTitle(title);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Resets the input box and hides the keyboard, e.g. after a message has been sent.
     */
    public void clearInputAndCloseKeyboard(){
        clearInput();
        closeKeyboard();
    }

    public void closeKeyboard(){
        SimpleTools.closeKeyboard(etTxtMsg);
    }

    public void clearInput(){
        etTxtMsg.setText("");
    }

    /**
     * 监听器
     */
    public interface HxChatActivityViewListener {

        /**
         * Called when the user pulls the list down to load more messages.
         */
        public void onLoadMore(HxChatActivityView hxChatActivityView,
                               CustomPullToRefreshListView pullToRefreshListView);

        /**
         * Gets the raw text from the input box, which may be empty.
         */
        public void onSendTxt(String text);

        /**
         * Gets the file path of the cropped image, never the picked original.
         */
        public void onSendImg(String path);

        /**
         * Called when the record button is pressed, before the recording animation's release.
         */
        public void onStartRecord();

        /**
         *
         * @param cut   是否取消
         */
        public void onStopRecord(boolean cut);
    }
}
