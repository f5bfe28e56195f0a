/*
 * Runs an image editing screen where each image in a list carries its own crop rectangle, rotation
 * and filter. One image at a time is shown in a filtered image view under a crop frame, with
 * thumbnails along the bottom. Choosing a thumbnail first writes the on-screen crop, rotation and
 * filter back into the image being left, then decodes the new one on a background thread. Saving
 * goes through the list one image at a time and skips any image whose edits still match a backup
 * taken at load. Each changed image is rendered with its edits, written to a JPEG file and
 * reported to a listener.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.dialog.OKDialog;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.BitmapUtils;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.log.L;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;
import com.lw.a59wrong_s.widget.loading.LoadingView;
import com.ixnono.magicfilter.MagicEngine;
import com.ixnono.magicfilter.filter.helper.MagicFilterFactory;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;
import com.ixnono.magicfilter.utils.Rotation;
import com.ixnono.magicfilter.widget.MagicImageView;
import com.ixnono.magicfilter.widget.base.MagicBaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as the click listener for the rotate, filter, copy and delete buttons itself. The root view
 * is inflated without a parent and is reachable only through getRootView.
 */
public class CropActivityView implements View.OnClickListener{

    private HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.imgRotateRight)
    ImageView imgRotateRight;         //旋转图标

    @BindView(R.id.imgFilter)
    ImageView imgFilter;

    @BindView(R.id.magicImageView)
    MagicImageView magicImageView;

    @BindView(R.id.cropView)
    CropView cropView;

    @BindView(R.id.layoutFilter)
    RecyclerView layoutFilter;

    @BindView(R.id.recyclerViewEditPics)
    RecyclerView recyclerViewEditPics;

    @BindView(R.id.tvDelete)
    TextView tvDelete;

    @BindView(R.id.tvCopy)
    TextView tvCopy;


    /**
     * The filter strip's entries; their selected flags drive the highlight and are rewritten on
     * each filter click and each image selection.
     */
    private ArrayList<FilterTypeHelper.FilterInfo> currentFilterInfos;
    private RecyclerView.Adapter filterAdapter;
    // 底部图片列表适配器
    private RecyclerView.Adapter bottomEditPicAdapter;
    /**
     * Created in onCreate and filled by setEditImgInfos with the caller's item objects, so edits
     * here change those same objects.
     */
    private ArrayList<EditImgInfo> editImgInfos;
    //最初编辑信息备份，（当编辑信息改变后才需要进行裁剪操作）
    private HashMap<EditImgInfo, EditImgInfo> editImgInfosBak;
    //提供MagicImageView渲染逻辑
    private MagicEngine magicEngine;
    //用来加载网络图、本地图片
    private ImageLoader imageLoader = new ImageLoader();
    private LoadingView loadingView;
    private int imgMaxSize = PicImgHelper.maxPicSize;
    /**
     * Last decoded bitmap, kept with currentEditImgInfo and currBitmapMaxSize so that reselecting
     * an image with the same source file at the same size skips decoding.
     */
    private Bitmap currBitmap = null;
    /**
     * Size bound the cached bitmap was decoded with; a cache hit needs an exact match, so
     * switching between display size and save size forces a new decode.
     */
    private int currBitmapMaxSize =0;
    private BaseActivity activity;
    private View rootView;
    /**
     * Item whose bitmap was last delivered to a load callback; once non-null,
     * getCurrentSelectedImg returns it instead of scanning the selected flags.
     */
    private EditImgInfo currentEditImgInfo =null;
    /**
     * Set only by the one-argument display load and cleared in its callback; while true, filter
     * clicks, thumbnail clicks, the buttons and save are ignored. The save path's own loads do not
     * set it.
     */
    private boolean isLoadingImg =false;
    /**
     * With the default of 1, copy is refused as soon as one image is in the list.
     */
    private int maxCropCount =1; //可裁剪图片数量上限
    private OnSavePicsComplete onSavePicsComplete;

    /**
     * Receives the items, the files that were written and one success flag per re-rendered item;
     * it is also called with three empty lists when the last image is deleted.
     */
    public interface OnSavePicsComplete{
        public void OnSavePicsComplete(ArrayList<EditImgInfo> editImgInfos, ArrayList<File> files, ArrayList<Boolean> results);
    }
    public int getMaxCropCount() {
        return maxCropCount;
    }

    public void setMaxCropCount(int maxCropCount) {
        this.maxCropCount = maxCropCount;
    }

    /**
     * Only the header is wired here, since it is looked up directly; the bound fields and
     * editImgInfos stay null until onCreate, so onCreate must run before setEditImgInfos or any
     * click.
     */
    public CropActivityView(BaseActivity activity){
        this.activity = activity;
        rootView = this.activity.getLayoutInflater().inflate(R.layout.activity_crop,null);
        initHeader();
    }

    /**
     * Binding comes first because addEvent and both init methods touch bound views. The engine is
     * built last, and the filter click handlers only reach it when clicked.
     */
    public void onCreate(){
        ButterKnife.bind(this,rootView);
        loadingView = new LoadingView(this.activity,null);
        addEvent();
        //初始化顶部过滤图
        initFilter();
        //初始化底部编辑图
        initBottomEditPics();
        //MagicEngine方式引入
        MagicEngine.Builder builder = new MagicEngine.Builder();
        magicEngine = builder.build(magicImageView);
    }


    public void setOnSavePicsComplete(OnSavePicsComplete onSavePicsComplete){
        this.onSavePicsComplete = onSavePicsComplete;
    }

    /**
     * 初始化顶部过滤图
     */
    private void initFilter(){
        currentFilterInfos = FilterTypeHelper.getDefaultFilterInfo();
        layoutFilter.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new RecyclerView.Adapter<SimpleRecyclerViewHolder>() {

            @Override
            public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating without a parent drops the item root's XML layout params, so fixed
                // 100dp square params are set explicitly.
                View itemView = activity.getLayoutInflater().inflate(R.layout.layout_item_filter_img,null);
                int width = SimpleTools.dip2px(100);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width,width);
                itemView.setLayoutParams(layoutParams);
                return new SimpleRecyclerViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(SimpleRecyclerViewHolder holder, final int position) {
                ImageView img = (ImageView) holder.getView(R.id.img);
                TextView tv = (TextView) holder.getView(R.id.tv);
                View viewSelected = holder.getView(R.id.viewSelected);

                img.setImageResource(currentFilterInfos.get(position).imgResource);
                tv.setText(currentFilterInfos.get(position).name);

                img.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the item's size the same whether or not it is
                // highlighted.
                viewSelected.setVisibility(currentFilterInfos.get(position).selected?View.VISIBLE:View.INVISIBLE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The filter goes to the engine at once, but the item only records it when
                        // saveCurrentImgInfo later reads the filter back from the view.
                        if(!isLoadingImg){
                            magicEngine.setFilter(currentFilterInfos.get(position).type);
                            for (int i = 0; i < currentFilterInfos.size(); i++) {
                                // Leaves exactly one entry flagged, the clicked one.
                                currentFilterInfos.get(i).selected = position==i;
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return currentFilterInfos.size();
            }
        };
        layoutFilter.setAdapter(filterAdapter);
    }

    private void addEvent(){
        imgRotateRight.setOnClickListener(this);
        imgFilter.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    //初始化底部编辑图
    private void initBottomEditPics(){
        editImgInfos = new ArrayList<EditImgInfo>();

        recyclerViewEditPics.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        bottomEditPicAdapter = new RecyclerView.Adapter<SimpleRecyclerViewHolder>() {
            @Override
            public SimpleRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with the parent and attachToRoot false keeps the XML layout params,
                // unlike the filter items.
                View view = activity.getLayoutInflater().inflate(R.layout.item_crop_recyclerview_editpic_item, parent, false);
                return new SimpleRecyclerViewHolder(view);
            }

            @Override
            public void onBindViewHolder(SimpleRecyclerViewHolder holder, final int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.img);
                View viewSelected = holder.getView(R.id.viewSelected);
                // Shows newPath, which a copy takes from its source and which saving replaces with
                // the written file's path.
                ImageLoader.displayImage(imageView,editImgInfos.get(position).getNewPath());
                viewSelected.setVisibility(editImgInfos.get(position).isSelected()?View.VISIBLE:View.GONE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time stays correct because every list
                        // change here is followed by notifyDataSetChanged, which rebinds all rows.
                        onClickBottomEditImg(v,position,editImgInfos.get(position));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return editImgInfos.size();
            }
        };
        recyclerViewEditPics.setAdapter(bottomEditPicAdapter);
    }

    /**
     * Clicks made while a bitmap is loading are dropped. Otherwise the current on-screen edits are
     * stored, and selection moves only if the clicked item is not the current one.
     */
    private void onClickBottomEditImg(View v,final int position, EditImgInfo editImgInfo){


        T.cancel();
        if(!isLoadingImg){

            //保存当前编辑信息
            if(saveCurrentImgInfo(editImgInfo)){
               // Reselecting the current thumbnail stores its edits but does not reload it.
               setSelectedIndex(position);
            }
        }
    }

    /**
     * Requires getCurrentSelectedImg to be non-null. It marks the current item as edited, so
     * simply having viewed an image counts as editing it for savePic's check. It returns true when
     * the argument is not equal to the current item, which callers use to decide whether to
     * switch.
     */
    private boolean saveCurrentImgInfo(EditImgInfo editImgInfo){
        EditImgInfo currentSelectedImg = getCurrentSelectedImg();
        currentSelectedImg.setHasEdited(true);
        currentSelectedImg.setCropRect(new EditImgInfo.Rect(cropView.getRect()));
        currentSelectedImg.setRotation(magicImageView.getCurrentRotation());
        currentSelectedImg.setFilterType(MagicFilterFactory.getCurrentFilterType(magicImageView.getFilter()));
        L.i("saveFilter:"+ currentSelectedImg.getFilterType() );
        return !editImgInfo.equals(currentSelectedImg);
    }

    //获取当前选中图片序号
    private int getCurrentSelectedImgIndex(){
        EditImgInfo selectedImgInfo = getCurrentSelectedImg();
        int currentEditImgInfoIndex = -1;
        for (int i = 0; i < editImgInfos.size(); i++) {
            if(editImgInfos.get(i).equals(selectedImgInfo)){
                currentEditImgInfoIndex = i;
                break;
            }
        }
        return currentEditImgInfoIndex;
    }

    //获取当前选中图片对象
    private EditImgInfo getCurrentSelectedImg() {
        EditImgInfo selectedImgInfo = null;
        if(currentEditImgInfo==null){
            for (EditImgInfo editImgInfo : editImgInfos) {
                if(editImgInfo.isSelected()){
                    selectedImgInfo = editImgInfo;
                    break;
                }
            }
        }else{
            selectedImgInfo = currentEditImgInfo;
        }
        return selectedImgInfo;
    }

    /**
     * Load used for display: it shows the spinner, sets the loading flag, and refits the crop
     * frame to the item's original size before decoding. Both the success and null branches clear
     * the flag and dismiss the spinner, so a failed decode does not lock the screen.
     */
    private void loadImgToMagicImageView(final EditImgInfo editImgInfo){
       loadingView.show();
        isLoadingImg = true;
        loadImgToMagicImageView(PicImgHelper.maxPicSize,true,editImgInfo,new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap newBmp, GlideAnimation<? super Bitmap> glideAnimation) {
                if(newBmp==null){
                    T.t("加载图片失败");
                    isLoadingImg =false;
                    loadingView.dismiss();
                }else{
                    magicImageView.setImageBitmap(newBmp);
                    // Reapplies the rotation and filter stored on the item, so the view returns to
                    // that image's saved state.
                    magicImageView.setRotation(editImgInfo.getRotation());
                    magicImageView.setFilter(editImgInfo.getFilterType());
                    isLoadingImg =false;
                    loadingView.dismiss();
                }
            }
        });
    }


    /**
     * Cache hit example: choosing a copy, which shares its source's originalPath, at display size
     * reuses currBitmap with no decode. Saving uses maxSavePicSize instead, so it decodes again
     * unless that bound matches the cached one. On a cache hit the callback runs synchronously.
     */
    private void loadImgToMagicImageView(final int loadedMaxSize,boolean resetCropView,final EditImgInfo editImgInfo,final  SimpleTarget<Bitmap> onloadOver){
        if(resetCropView){
            // Saving passes false so that the crop frame on screen is not moved to whichever image
            // is being rendered.
            setCropView(editImgInfo,editImgInfo.getOriginalWidth(),editImgInfo.getOriginalHeight());
        }
            if(editImgInfo.getOriginalPath()!=null
                    &&currentEditImgInfo!=null
                    &&editImgInfo.getOriginalPath().equals(currentEditImgInfo.getOriginalPath())
                    &&currBitmap!=null
                    &&!currBitmap.isRecycled()
                    &&currBitmapMaxSize==loadedMaxSize){
                // With no target, a cache hit does nothing and currentEditImgInfo stays unchanged.
                if(onloadOver!=null){
                    onloadOver.onResourceReady(currBitmap,null);
                    currentEditImgInfo = editImgInfo;
                }
            }else{
                // THREAD_POOL_EXECUTOR lets decodes run alongside other AsyncTasks instead of
                // waiting on the default serial executor.
                new AsyncTask<File, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(File... params) {
                        // The same loadedMaxSize is passed as both the width bound and the height
                        // bound.
                        Bitmap bitmap = BitmapUtils.loadFileImgWithMaxSize(params[0],loadedMaxSize,loadedMaxSize, Bitmap.Config.ARGB_8888);
                        return bitmap;
                    }
                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        // With a target, the new bitmap is handed over before the previous cache
                        // is freed and replaced; a failed decode leaves currBitmap null, which the
                        // rotate handler checks. Without one, the decoded bitmap is freed at once,
                        // and the cache and currentEditImgInfo stay as they were.
                        if(onloadOver!=null){
                            onloadOver.onResourceReady(bitmap,null);
                            //释放掉之前的图片缓存
                            BitmapUtils.free(currBitmap);
                            currBitmap = bitmap;
                            // Saving also goes through here, so after a save currentEditImgInfo
                            // points at the last re-rendered item, not necessarily the one on
                            // screen.
                            currentEditImgInfo = editImgInfo;
                            currBitmapMaxSize = loadedMaxSize;
                        }else {
                            BitmapUtils.free(bitmap);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File(editImgInfo.getOriginalPath()));
            }
    }

    //计算不需要进行编辑时对cropView默认的图片裁剪区域
    private void setEditImgInfoCropDefaultCropRect(EditImgInfo editImgInfo,int imgWidth,int imgHeight){
        if(editImgInfo.getCropRect().width()*editImgInfo.getCropRect().height()==0){
            int cropViewWidth = cropView.getWidth();
            int cropViewHeight = cropView.getHeight();

            if ((cropViewHeight*cropViewWidth!=0)) {
                int decorViewWidth = cropViewWidth;
                int decorViewHeight = cropViewHeight;

                int imgW = imgWidth;
                int imgH = imgHeight;
                // At 90 or 270 degrees the image is shown sideways, so its width and height trade
                // places before fitting.
                if(editImgInfo.getRotation().equals(Rotation.ROTATION_90)||editImgInfo.getRotation().equals(Rotation.ROTATION_270)){
                    imgW = imgHeight;
                    imgH = imgWidth;
                }
                float scale = BitmapUtils.getScale(decorViewWidth, decorViewHeight, imgW, imgH);

                float newWidth = imgW*scale;
                float newHeight = imgH*scale;
                float ratioWidth = newWidth;
                // Example: with scale 0.36 on a 3000x4000 image the fitted size is 1080x1440; if
                // 144dp is 432px the band is 1080x432. In a 1080x1500 view that gives l=0, t=534,
                // r=1080, b=966.
                float ratioHeight = Math.min(SimpleTools.dip2px(144),newHeight);
                // Joined images keep the full fitted height instead of the 144dp band.
                if(editImgInfo.isJoinedImg()){    //拼接图片应该尽量完整
                    ratioHeight = newHeight;
                }
                int l = (int) ((decorViewWidth-ratioWidth)/2);
                int t = (int) ((decorViewHeight-ratioHeight)/2);
                int r = (int) (l+ratioWidth);
                int b = (int) (t+ratioHeight);
                editImgInfo.getCropRect().left = l;
                editImgInfo.getCropRect().top = t;
                editImgInfo.getCropRect().right = r;
                editImgInfo.getCropRect().bottom = b;
            }
        }
    }

    /**
     * Fits the image, with its rotation applied, inside the crop view and uses those bounds as the
     * frame's limit. It then restores the item's stored crop rect and lets resetRectPosition
     * adjust it.
     */
    private void setCropView(final EditImgInfo editImgInfo, final int width, final int height){
        int cropViewWidth = cropView.getWidth();
        int cropViewHeight = cropView.getHeight();
        if ((cropViewHeight*cropViewWidth==0)) {
            // While the view still reports zero size, the call reposts itself on the view's queue
            // and checks again on each pass.
            cropView.post(new Runnable() {
                @Override
                public void run() {
                    setCropView(editImgInfo,width,height);
                }
            });
        } else{
            int decorViewWidth = cropViewWidth;
            int decorViewHeight = cropViewHeight;

            int imgW = width;
            int imgH = height;
            if(editImgInfo.getRotation().equals(Rotation.ROTATION_90)||editImgInfo.getRotation().equals(Rotation.ROTATION_270)){
                imgW = height;
                imgH = width;
            }
            float scale = BitmapUtils.getScale(decorViewWidth, decorViewHeight, imgW, imgH);

            float newWidth = imgW*scale;
            float newHeight = imgH*scale;

            // Example: a 1000x800 view with a 4000x3000 image at ROTATION_90 gives imgW=3000 and
            // imgH=4000; if the scale is 0.2, the bounds are 600x800 and the rect is
            // 200,0,800,800.
            int l = (int) ((decorViewWidth-newWidth)/2);
            int t = (int) ((decorViewHeight-newHeight)/2);
            int r = (int) (l+newWidth);
            int b = (int) (t+newHeight);
            cropView.setVisibility(View.VISIBLE);
            cropView.setConstraintRect(new Rect(l,t,r,b));
            cropView.setCurrRect(editImgInfo.getCropRect().asRect());
            cropView.resetRectPosition();
        }
    }
    //设置当前选中的图片下标
    private void setSelectedIndex(int selectedPosition){
        for (int i = 0; i < editImgInfos.size(); i++) {
            editImgInfos.get(i).setSelected(selectedPosition==i);
        }
        bottomEditPicAdapter.notifyDataSetChanged();
        for (int i = 0; i < currentFilterInfos.size(); i++) {
            // Highlights each entry whose type equals the item's filter; if none match, no entry
            // is highlighted.
            currentFilterInfos.get(i).selected = editImgInfos.get(selectedPosition).getFilterType().equals( currentFilterInfos.get(i).type);
        }
        filterAdapter.notifyDataSetChanged();
        //加载图片
        loadImgToMagicImageView(editImgInfos.get(selectedPosition));
    }

    /**
     * A null list is ignored. The backup is taken before checkSize, so if checkSize fills in a
     * default crop rect, that item no longer matches its backup and will be re-rendered on save.
     */
    public void setEditImgInfos(ArrayList<EditImgInfo> editImgInfos,int selectedPosition){
        if(editImgInfos!=null){
            this.editImgInfos.clear();
            this.editImgInfos.addAll(editImgInfos);
            //备份最初编辑信息
            bakEditImgInfos();
            checkSize(editImgInfos);
            //设置当前选中图片
            setSelectedIndex(selectedPosition);
        }
    }

    /**
     * Only items with a zero width or height are measured. Index 0 of the returned array is stored
     * as the width and index 1 as the height, and only those items get a default crop rect.
     */
    private void checkSize(ArrayList<EditImgInfo> editImgInfos){
        for(EditImgInfo editImgInfo:editImgInfos){
            if(editImgInfo.getOriginalWidth()*editImgInfo.getOriginalHeight()==0){
                int[] bmpSize = BitmapUtils.getImgFileWH(new File(editImgInfo.getOriginalPath()));
                editImgInfo.setOriginalWidth(bmpSize[0]);
                editImgInfo.setOriginalHeight(bmpSize[1]);
                setEditImgInfoCropDefaultCropRect(editImgInfo,bmpSize[0],bmpSize[1]);
            }

        }
    }

    /**
     * Keyed by the item objects themselves, so lookups rely on EditImgInfo's equals and hashCode.
     * Items added later by copy have no entry.
     */
    private void bakEditImgInfos(){
        editImgInfosBak = new HashMap<EditImgInfo, EditImgInfo>();
        for(EditImgInfo editImgInfo:editImgInfos){
            EditImgInfo temp = new EditImgInfo();
            temp.setFilterType(editImgInfo.getFilterType());
            temp.setCropRect(new EditImgInfo.Rect(editImgInfo.getCropRect().left,editImgInfo.getCropRect().top,editImgInfo.getCropRect().right,editImgInfo.getCropRect().bottom));
            temp.setRotation(editImgInfo.getRotation());
            editImgInfosBak.put(editImgInfo,temp);
        }
    }

    //判断该EditImgInfo是否被编辑过
    private boolean shouldReCreateImg(EditImgInfo editImgInfo){
        boolean result = true;
        EditImgInfo bak = editImgInfosBak.get(editImgInfo);
        if(bak!=null){
            boolean sameRotation = bak.getRotation() == editImgInfo.getRotation();
            boolean sameFilter = bak.getFilterType() == editImgInfo.getFilterType();
            boolean sameCropRect = false;
            if(editImgInfo.getCropRect().width()*editImgInfo.getCropRect().height()==0){
                sameCropRect = true;
            }else{
                sameCropRect = editImgInfo.getCropRect().left==bak.getCropRect().left
                        &&editImgInfo.getCropRect().right==bak.getCropRect().right
                        &&editImgInfo.getCropRect().top==bak.getCropRect().top
                        && editImgInfo.getCropRect().bottom==bak.getCropRect().bottom;
            }
            result = !(sameCropRect&&sameFilter&&sameRotation);
        }
        return result;
    }

    /**
     * Runs from the constructor, before binding, so it uses findViewById. The back arrow asks for
     * confirmation, and the right-hand button starts savePic.
     */
    private void initHeader(){
        headerTitleLayout = (HeaderTitleLayout) rootView.findViewById(R.id.headerTitleLayout);
        headerTitleLayout.onClickImgBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmFinish();
            }
        });
        headerTitleLayout.setTitle("");
        headerTitleLayout.onClickRightBtn("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePic();
            }
        });
    }

    /**
     * The activity is finished only if the dialog is confirmed; pending edits are not saved.
     */
    public void confirmFinish(){
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMsg("放弃此次编辑?");
        confirmDialog.setOnClickOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();;
            }
        });
        confirmDialog.show();
    }

    /**
     * Refused while a load is running. Once the last on-screen edits are stored, every item must
     * be marked edited; otherwise a dialog names the 1-based position of the first unedited one
     * and nothing is saved.
     */
    private void savePic(){
        if(isLoadingImg){
            T.t("请稍后操作~");
            return;
        }
        //首先保存最后一下编辑信息
        saveCurrentImgInfo(getCurrentSelectedImg());
        for (int i = 0; i < editImgInfos.size(); i++) {
            if(!editImgInfos.get(i).isHasEdited()){
                int unEditIndex = i +1;
                OKDialog okDialog = new OKDialog(activity);
                okDialog.setMsg("您尚未裁剪第"+ unEditIndex+"张图片");
                okDialog.show();
                return;
            }
        }
        loadingView.show("正在保存...");
        //都编辑过了的话就开始创建图片
        //创建时，如果编辑信息没有被改变,就不需要重新生成图片
        savePicToFiles(editImgInfos, new OnSavePicsComplete() {
            @Override
            public void OnSavePicsComplete(ArrayList<EditImgInfo> editImgInfos, ArrayList<File> files, ArrayList<Boolean> results) {
                if(onSavePicsComplete!=null){
                    onSavePicsComplete.OnSavePicsComplete(editImgInfos,files,results);
                }
            }
        });


    }

    //根据最初编辑信息重新裁剪源图，然后结合编辑信息生成新图片
    private void savePicToFiles(ArrayList<EditImgInfo> editImgInfos, OnSavePicsComplete onSavePicsComplete){
        ArrayList<File> files = new ArrayList<>();
        ArrayList<Boolean> results= new ArrayList<>();
        savePicToFiles(editImgInfos,0,files,results,onSavePicsComplete);
    }

    /**
     * Any index outside the list ends the chain and reports. Each image is fully written before
     * the next is started, so images are handled in list order. Skipped images add nothing to
     * files or results, and failed writes add only false to results. The two lists can therefore
     * differ in length, and neither lines up with list positions.
     */
    private void savePicToFiles(final ArrayList<EditImgInfo> editImgInfos, final int currentIndex, final ArrayList<File> files, final ArrayList<Boolean> results, final OnSavePicsComplete onSavePicsComplete){

        if(currentIndex<0||currentIndex>=editImgInfos.size()){
            if(onSavePicsComplete!=null){
                onSavePicsComplete.OnSavePicsComplete(editImgInfos,files,results);
            }
        }else{
            final int currIndex = currentIndex;
            final EditImgInfo currentSavedImgInfo = editImgInfos.get(currIndex);
            // The view size is read here on the main thread and captured for the queued render
            // below.
            final int magicViewWidth = magicImageView.getWidth();
            final int magicViewHeight = magicImageView.getHeight();
            if(!shouldReCreateImg(currentSavedImgInfo)){
                savePicToFiles(editImgInfos,currentIndex+1,files,results,onSavePicsComplete);
            }else{
                final int viewWidth = magicViewWidth;
                loadImgToMagicImageView(PicImgHelper.maxSavePicSize,false,currentSavedImgInfo,new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if(bitmap!=null){
                            magicImageView.queueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    //需要自己计算裁剪
                                    int bmpW = bitmap.getWidth();
                                    int bmpH = bitmap.getHeight();
                                    //计算cropRect
                                    EditImgInfo.Rect cropRect = computeCropRect(bmpW,bmpH,viewWidth,magicViewHeight,currentSavedImgInfo.getCropRect(),currentSavedImgInfo.getRotation());
                                    //rotation需要过滤
                                    Rotation rotation = currentSavedImgInfo.getRotation();
                                    if(rotation ==Rotation.ROTATION_90||rotation ==Rotation.ROTATION_270){
                                        // Two steps ahead turns ROTATION_90 (index 1) into index
                                        // 3, ROTATION_270, and turns ROTATION_270 into
                                        // ROTATION_90.
                                        rotation = getNextRotation(currentSavedImgInfo,2);
                                    }
                                    Bitmap newBmp = MagicBaseView.drawPhoto(bitmap,rotation,false, true
                                            , currentSavedImgInfo.getFilterType(),null
                                            ,cropRect.left,cropRect.top,cropRect.right,cropRect.bottom,false);

                                    new AsyncTask<Bitmap,Bitmap,File>(){
                                        @Override
                                        protected File doInBackground(Bitmap... params) {
                                            // Named after the current time in milliseconds, with a
                                            // .jpg extension.
                                            File file = FileUtils.getTempFile(System.currentTimeMillis()+".jpg",true);
                                            BitmapUtils.saveBitmapToFile(params[0],file);
                                            return file;
                                        }

                                        @Override
                                        protected void onPostExecute(File file) {
                                            // Success means the file exists and is not empty.
                                            boolean result = file!=null&&file.exists()&&file.length()>0;
                                            if(result){
                                                files.add(file);
                                                // Pointing newPath at the new file makes the
                                                // thumbnail show it on the next rebind.
                                                currentSavedImgInfo.setNewPath(file.getAbsolutePath());
                                            }
                                            results.add(result);
                                            savePicToFiles(editImgInfos,currentIndex+1,files,results,onSavePicsComplete);
                                        }
                                    }.execute(newBmp);

                                }
                            });
                        }else{
                            // A failed decode records false and moves on, so one bad image does
                            // not stop the rest.
                            results.add(false);
                            savePicToFiles(editImgInfos,currentIndex+1,files,results,onSavePicsComplete);
                        }
                    }
                });
            }
        }
    }

    //根据传入的rect，旋转角度计算出正确的crop
    private EditImgInfo.Rect computeCropRect(int bmpW,int bmpH,int magicViewWidth,int magicViewHeight,EditImgInfo.Rect cropRect,Rotation rotation){
        float l = 0;
        float t = 0;
        float r = bmpW;
        float b = bmpH;
        float scale = 1f;
        if(rotation ==Rotation.NORMAL||rotation ==Rotation.ROTATION_180){
            scale = BitmapUtils.getScale(magicViewWidth,magicViewHeight,bmpW,bmpH);
            int imgScreenW = (int) (bmpW*scale);
            int imgScreenH = (int) (bmpH*scale);
            int baseX = (magicViewWidth - imgScreenW)/2;
            int baseY = (magicViewHeight - imgScreenH)/2;
            l = cropRect.left-baseX;
            t = cropRect.top-baseY;
            r = l + cropRect.width();
            b = t + cropRect.height();
        }else if(rotation ==Rotation.ROTATION_90||rotation ==Rotation.ROTATION_270){
            scale = BitmapUtils.getScale(magicViewWidth,magicViewHeight,bmpH,bmpW);
            int imgScreenW = (int) (bmpW*scale);
            int imgScreenH = (int) (bmpH*scale);
            int baseX = (magicViewHeight - imgScreenW)/2;
            int baseY = (magicViewWidth - imgScreenH)/2;
            l = cropRect.left-baseY;
            t = cropRect.top-baseX;
            r = l + cropRect.width();
            b = t + cropRect.height();
        }
        // For any rotation matched by neither branch, the scale stays 1 and the full bitmap bounds
        // come back unchanged.
        l = l/scale;
        t = t/scale;
        r = r/scale;
        b = b/scale;

        return new EditImgInfo.Rect((int)l,(int)t,(int)r,(int)b);
    }

    public View getRootView(){
        return rootView;
    }


    /**
     * Every button is ignored while a load is running.
     */
    @Override
    public void onClick(View v) {
        if(isLoadingImg){
            return;
        }
        switch (v.getId()){
            case R.id.imgRotateRight:   //开始旋转
                // currBitmap is null before the first decode succeeds or after a failed one.
                if(currBitmap==null){
                    T.t("加载图片失败");
                    break;
                }
                EditImgInfo currentSelectedImg = getCurrentSelectedImg();
                rotateCurrentImgInfo(currentSelectedImg);
                // Stores the frame as it was before rotating; setCropView then refits the limits
                // for the new orientation and repositions this rect inside them.
                currentSelectedImg.setCropRect(new EditImgInfo.Rect(cropView.getRect()));
                magicImageView.setRotation(currentSelectedImg.getRotation());
                //旋转后重新设置cropView信息
                setCropView(currentSelectedImg,currBitmap.getWidth(),currBitmap.getHeight());

                break;
            case R.id.imgFilter:
                // 黑白效果切换
                if (MagicFilterType.INKWELL.equals(magicEngine.getCurrentFilterType())) {
                    magicEngine.setFilter(MagicFilterType.NONE);
                    T.tOnTop("原图");
                } else {
                    magicEngine.setFilter(MagicFilterType.INKWELL);
                    T.tOnTop("黑白");
                }

                break;
            case R.id.tvDelete:
                ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setMsg("确定要删除当前图片吗?");
                confirmDialog.setOnClickOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCurrentImg();
                    }
                }).show();
                break;
            //复制选择的图片
            case R.id.tvCopy:

                // return rather than break, so nothing else runs once the limit is reached.
                if(editImgInfos.size()>=maxCropCount){
                    T.tOnTop("裁剪数量已达上限~最多可裁剪"+maxCropCount+"张图片~");
                    return;
                }
                //保存当前编辑信息
                int currentEditImgInfoIndex = getCurrentSelectedImgIndex();
                EditImgInfo selectedImgInfo = editImgInfos.get(currentEditImgInfoIndex);
                saveCurrentImgInfo(selectedImgInfo);
                // The copy starts unedited and has no backup entry, so it is always re-rendered on
                // save.
                EditImgInfo newCopySeletedImgInfo = new EditImgInfo();
                newCopySeletedImgInfo.setHasEdited(false);
                newCopySeletedImgInfo.setRotation(selectedImgInfo.getRotation());
                newCopySeletedImgInfo.setCropRect(new EditImgInfo.Rect(selectedImgInfo.getCropRect().left,selectedImgInfo.getCropRect().top,selectedImgInfo.getCropRect().right,selectedImgInfo.getCropRect().bottom));
                newCopySeletedImgInfo.setSelected(true);
                newCopySeletedImgInfo.setFilterType(selectedImgInfo.getFilterType());
                newCopySeletedImgInfo.setOriginalPath(selectedImgInfo.getOriginalPath());
                newCopySeletedImgInfo.setNewPath(selectedImgInfo.getNewPath());
                newCopySeletedImgInfo.setOriginalWidth(selectedImgInfo.getOriginalWidth());
                newCopySeletedImgInfo.setOriginalHeight(selectedImgInfo.getOriginalHeight());
                editImgInfos.add(currentEditImgInfoIndex +1,newCopySeletedImgInfo);
                bottomEditPicAdapter.notifyDataSetChanged();
                // The source's on-screen edits are stored first; because the copy is a different
                // object, selection then moves to it. Since it shares the source's originalPath,
                // the cached bitmap is reused.
                onClickBottomEditImg(null,currentEditImgInfoIndex +1,newCopySeletedImgInfo);
                T.tOnTop("复制成功~");
                break;
        }
    }

    /**
     * With more than one image, the current one is removed and the one before it is selected.
     * Example: deleting index 2 selects 1, and deleting index 0 or 1 selects 0. With one image or
     * none, the list is cleared and the listener gets empty lists.
     */
    private void deleteCurrentImg(){
        if(editImgInfos!=null&&editImgInfos.size()>1){
            int currentIndex = getCurrentSelectedImgIndex();
            int nextSelectedIndex = currentIndex -1;
            // Also clamps the -1 that results when the current item is not found.
            if(nextSelectedIndex<=0){
                nextSelectedIndex = 0;
            }
            editImgInfos.remove(currentEditImgInfo);
            //选中另一个图片
            setSelectedIndex(nextSelectedIndex);
        }else{
            if(editImgInfos!=null){
                editImgInfos.clear();
            }
            if(onSavePicsComplete!=null){
                onSavePicsComplete.OnSavePicsComplete(new ArrayList<EditImgInfo>(),new ArrayList<File>(),new ArrayList<Boolean>());
            }
        }
    }

    /**
     * Walks the fixed order NORMAL, 90, 180, 270 and wraps around: from ROTATION_270 one step
     * gives (3+1)%4=0, NORMAL. A rotation outside this order returns null from the map, and
     * unboxing it throws.
     */
    private Rotation getNextRotation(EditImgInfo currentSelectedImg,int nextStep){
        HashMap<Rotation,Integer> cachedRoationIndex = new HashMap<>();
        ArrayList<Rotation> rotations = new ArrayList<>();
        rotations.add(Rotation.NORMAL);
        rotations.add(Rotation.ROTATION_90);
        rotations.add(Rotation.ROTATION_180);
        rotations.add(Rotation.ROTATION_270);
        for(int i =0;i<rotations.size();i++){
            cachedRoationIndex.put(rotations.get(i),i);
        }
        int currentIndex = cachedRoationIndex.get(currentSelectedImg.getRotation());
        int nextIndex = (currentIndex +nextStep)%rotations.size();
        return rotations.get(nextIndex);
    }

    //给EditImgInfo中的旋转信息下一步
    private void rotateCurrentImgInfo(EditImgInfo currentSelectedImg){
        currentSelectedImg.setRotation(getNextRotation(currentSelectedImg,1));
    }

    /**
     * Frees only the cached bitmap; the view, the engine and the lists are left as they are.
     */
    public void release() {
        BitmapUtils.free(currBitmap);
    }
}
