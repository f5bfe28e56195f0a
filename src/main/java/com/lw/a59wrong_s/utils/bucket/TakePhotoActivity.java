/*
 * A full-screen camera screen that shows a live preview through a MagicEngine built on the bound
 * MagicCameraView. The user can pick a filter from a horizontal list or toggle black-and-white,
 * cycle the flash mode, and capture one photo. onCreate binds the views, builds the engine and the
 * flash table, fills the filter list and then attaches click handlers. The flash icon is synced
 * once the screen is visible, retrying until the engine reports a mode. A shutter tap saves a JPEG
 * to a temp file, and the saved path goes back to the caller through setResult before the activity
 * finishes.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.widget.loading.LoadingView;
import com.ixnono.magicfilter.MagicEngine;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.helper.SavePictureTask;
import com.ixnono.magicfilter.widget.MagicCameraView;

import java.io.File;
import java.util.ArrayList;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Result code passed to setResult after a photo is saved; the accompanying intent carries the
     * saved file path under the "data" extra.
     */
    public static final int RESULTCODE_GET_PHOTO = 121;
    @BindView(R.id.viewCamera)
    MagicCameraView viewCamera;
    @BindView(R.id.imgTakePic)
    ImageView imgTakePic;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgFlash)
    ImageView imgFlash;
    @BindView(R.id.imgFilter)
    ImageView imgFilter;
    @BindView(R.id.layoutFilter)
    RecyclerView layoutFilter;
    private MagicEngine magicEngine;
    private ArrayList<FlashInfo> flashInfos;
    /**
     * Set while a save is running so repeated shutter taps start no second save; it is cleared in
     * the save callback.
     */
    private boolean isSavePic = false;
    private LoadingView loadingView;
    private SavePictureTask savePictureTask;
    /**
     * Rows of the filter list; each row's selected flag drives its highlight, and a row click
     * leaves exactly one of them true.
     */
    private ArrayList<FilterTypeHelper.FilterInfo> currentFilterInfos;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        loadingView = new LoadingView(this, null);
        // Binding must follow setContentView so the bound views exist; initCamera, initFilter and
        // addEvent all use these fields, so they run after it.
        ButterKnife.bind(this);
        initCamera();
        initFilter();
        addEvent();
    }

    private void initFilter()
    {
        currentFilterInfos = FilterTypeHelper.getDefaultFilterInfo();
        layoutFilter.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        layoutFilter.setAdapter(new RecyclerView.Adapter<SimpleRecyclerViewHolder>(){

            @Override public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
            {
                // Each row is forced to a square 100 dp on each side, replacing whatever size the
                // inflated layout declared.
                View view = getLayoutInflater().inflate(R.layout.layout_item_filter_img,null);
                int size = SimpleTools.dip2px(100);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size,size);
                view.setLayoutParams(lp);
                return new SimpleRecyclerViewHolder(view);
            }

            @Override public void onBindViewHolder(SimpleRecyclerViewHolder holder,int position)
            {
                ImageView img = (ImageView)holder.getView(R.id.img);
                TextView tv = (TextView)holder.getView(R.id.tv);
                View viewSelected = holder.getView(R.id.viewSelected);
                img.setImageResource(currentFilterInfos.get(position).imgResource);
                tv.setText(currentFilterInfos.get(position).name);
                img.setVisibility(View.VISIBLE);
                viewSelected.setVisibility(currentFilterInfos.get(position).selected?View.VISIBLE:View.INVISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                     @Override public void onClick(View v)
                    {
                        // Applies the tapped filter to the live preview, then marks only this row
                        // selected; notifyDataSetChanged rebinds every visible row so the previous
                        // highlight disappears.
                        magicEngine.setFilter(currentFilterInfos.get(position).type);
                        for(int i = 0;i<currentFilterInfos.size();i++)
                        {
                            currentFilterInfos.get(i).selected = position == i;
                        }
                        notifyDataSetChanged();

                    }
                });

            }

            @Override public int getItemCount()
            {
                return currentFilterInfos.size();
            }
        });
    }

    private void addEvent()
    {
        imgTakePic.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgFlash.setOnClickListener(this);
        imgFilter.setOnClickListener(this);
    }

    private void initCamera()
    {
        MagicEngine.Builder builder = new MagicEngine.Builder();
        magicEngine = builder.build(viewCamera);
        magicEngine.resetCameraID();
        flashInfos = new ArrayList<>();
        // Each entry's index must equal its position in this list, because setCurrentFlashImg adds
        // to the index and then looks the next entry up by position.
        flashInfos.add(new FlashInfo("auto", R.mipmap.icon_splash_auto, 0));
        flashInfos.add(new FlashInfo("off", R.mipmap.icon_splash_off, 1));
        flashInfos.add(new FlashInfo("on", R.mipmap.icon_splash_on, 2));

    }

    /**
     * Reads the engine's current flash mode, moves nextStep places around the three-entry cycle,
     * shows that entry's icon and applies its mode. With nextStep 0 it only syncs the icon to the
     * current mode; with 1 from "on" (index 2) it wraps to (2+1)%3 = 0, which is "auto". Returns
     * the entry now in effect, or null when the engine reports no mode or one missing from the
     * table, in which case nothing changes.
     */
    private FlashInfo setCurrentFlashImg(int nextStep)
    {
        FlashInfo info = getFlashInfo(magicEngine.getFlashMode());
        if(info!=null){
            FlashInfo next = flashInfos.get((info.index+nextStep)%flashInfos.size());
            imgFlash.setImageResource(next.drawable);
            magicEngine.setFlashMode(next.flashString);
            info = next;
        }
        return info;
    }

    /**
     * Linear search by mode string; a null or empty string, or a mode not in the table, yields
     * null.
     */
    private FlashInfo getFlashInfo(String flash){
        if(TextUtils.isEmpty(flash))
        {
            return null;
        }
        for(FlashInfo i : flashInfos)
        {
            if(i.flashString.equals(flash))
            {
                return i;
            }
        }
        return null;

    }
    @Override protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState)
    {
        super.onCreateAfterVisible(savedInstanceState);
        checkAndSetFlashMode();
    }

    // The camera may not report a flash mode yet; retry every 100 ms until it does.
    private void checkAndSetFlashMode()
    {
        if(setCurrentFlashImg(0)==null)
        {

            // The Runnable reposts itself through this, so polling goes on every 100 ms with no
            // limit until a mode is found; if the first check succeeds, no polling starts.
            getHandler().postDelayed(new Runnable()
            {
                @Override public void run()
                {
                    if(setCurrentFlashImg(0)==null)
                    {
                        getHandler().postDelayed(this, 100);
                    }

                }
            }, 100);

        }
    }

    @Override protected void onDestroyAfterVisible()
    {
        super.onDestroyAfterVisible();
    }

    @Override public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.imgFilter:
                // Toggles between black-and-white and no filter: any current filter other than
                // INKWELL, including one picked from the list, switches to INKWELL. The list's
                // selected flags are left unchanged, and a toast names the new state.
                if(MagicFilterType.INKWELL.equals(magicEngine.getCurrentFilterType())){
                    magicEngine.setFilter(MagicFilterType.NONE);
                    T.tOnTop("原图");
                }else{
                    magicEngine.setFilter(MagicFilterType.INKWELL);
                    T.tOnTop("黑白");
                }
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgFlash:
                // Moves one place forward in the flash cycle and toasts the new mode's
                // description; if the engine reports no mode, nothing happens.
                FlashInfo nowFlash = setCurrentFlashImg(1);
                if(nowFlash != null)
                {
                    T.tOnTop(nowFlash.desc);
                }
                break;
            case R.id.imgTakePic:
                // Ignored while a save is in progress; the loading view stays up until the
                // callback runs.
                if(!isSavePic)
                {
                    loadingView.show("正在处理...");
                    isSavePic = true;
                    // The temp file is named after the current time in milliseconds with a .jpg
                    // suffix; PicImgHelper.maxSavePicSize is passed to savePicture as its last
                    // argument.
                    File f = FileUtils.getTempFile(System.currentTimeMillis() + ".jpg",false);
                    savePictureTask = magicEngine.savePicture(f,new SavePictureTask.OnPictureSaveListener()
                    {
                        @Override public void onSaved(String result)
                        {
                            // The busy flag and the loading view are cleared before the outcome is
                            // checked, so after a failed save the user can tap the shutter again.
                            isSavePic = false;
                            loadingView.dismiss();
                            // The save counts as successful only if a non-empty path came back and
                            // a file exists there; otherwise a toast is shown and the screen stays
                            // open.
                            if(!TextUtils.isEmpty(result) && new File(result).exists())
                            {
                                boolean ignoreFocused = true;
                                if(ignoreFocused || savePictureTask ==null ||
                                        savePictureTask.isCurrentBitmapIsFocused())
                                {
                                    // Hands the saved path back to the caller under the "data"
                                    // extra and closes the screen.
                                    Intent i = new Intent();
                                    i.putExtra("data", result);
                                    setResult(RESULTCODE_GET_PHOTO, i);
                                    finish();
                                }else{
                                    ConfirmDialog cd = new ConfirmDialog(TakePhotoActivity.this);
                                    cd.setMsg("当前图片可能不清晰，是否放弃重试?");
                                    cd.setOkText("重试");
                                    cd.setCancelText("继续");
                                    cd.setOnClickOk(new View.OnClickListener()
                                    {
                                        @Override public void onClick(View v)
                                        {
                                            FileUtils.deleteFile(result);
                                            finish();
                                        }
                                    });
                                    cd.setOnClickCancel(new View.OnClickListener()
                                    {
                                        @Override public void onClick(View v)
                                        {
                                            Intent i = new Intent();
                                            i.putExtra("data", result);
                                            setResult(RESULTCODE_GET_PHOTO, i);
                                            finish();
                                        }
                                    });
                                    cd.show();
                                }


                            }else{
                                T.tOnTop("保存出错,请重试");
                            }
                        }
                    }, PicImgHelper.maxSavePicSize);
                }
                break;
        }
    }

    private void tetFilter()
    {
        magicEngine.setFilter(MagicFilterType.INKWELL);
    }

    public class FlashInfo
    {
        String flashString;
        int drawable;
        int index;
        String desc;

        public FlashInfo(String flashString,int drawable,int index)
        {
            this.flashString = flashString;
            this.drawable = drawable;
            this.index = index;
            // desc is set only for the three known mode strings and stays null for any other
            // string.
            if("auto".equals(flashString))desc = "闪光灯-自动";
            else if("on".equals(flashString))desc = "闪光灯-开启";
            else if("off".equals(flashString))desc = "闪光灯-关闭";

        }
    }
}
