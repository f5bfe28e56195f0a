/*
 * Builds the error-photo upload screen: it inflates the layout, binds its views through
 * ButterKnife, and manages a DragGridView of image thumbnails that ends with a fixed "add" tile.
 * Each thumbnail view is mapped to its EditImgInfo in cachedViewAndImgs, and
 * currentEditImgInfoCount counts the shown images so the add tile can be removed once maxCropCount
 * is reached and put back when room frees up. Clicks all go to the one listener set through
 * setOnClickGoOnPic: the add tile asks for more pictures, a thumbnail reports itself for editing,
 * and the two buttons send either the grid-ordered image list or the current selection with its
 * index. changBottomLayout swaps the save bar for the find-existing bar with a two-step slide.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.bucket.EditImgInfo;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.log.L;
import com.lw.a59wrong_s.widget.DragGridView;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SaveErrorPhotoActivityView implements View.OnClickListener {

    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.dragGridView)
    DragGridView dragGridView;
    @BindView(R.id.imgAdd)
    ImageView imgAdd;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.btnSave)
    TextView btnSave;
    @BindView(R.id.layoutSave)
    LinearLayout layoutSave;
    @BindView(R.id.layoutFindExistsPhotos)
    LinearLayout layoutFindExistsPhotos;
    @BindView(R.id.btnFindExistsPhotos)
    Button btnFindExistsPhotos;

    private Activity activity;

    private View rootView;

    /**
     * Both default to 5; maxPicCount only decides whether the add tile opens the picker (it must
     * be above 0), while maxCropCount caps how many thumbnails may be shown.
     */
    private int maxPicCount = 5, maxCropCount = 5;
    private ImageLoader imageLoader;

    /**
     * Keys are thumbnail root views inflated in addImg, and the add tile is never stored; a
     * HashMap keeps no order, so ordered results are read from dragGridView.getFinalViewList()
     * instead.
     */
    private HashMap<View, EditImgInfo> cachedViewAndImgs = new HashMap<>();

    private OnClickSaveErrorPhotoActivityViewListener onClickSaveErrorPhotoActivityViewListener;

    //当前绘制的图片信息的个数(不包含添加图片的项)
    private int currentEditImgInfoCount = 0;

    // 传入当前空间 中有多少图是可编辑的
    public void setMaxPicCount(int maxPicCount) {
        this.maxPicCount = maxPicCount;
    }

    // 初始控件最多裁剪的数量
    public void setMaxCropCount(int maxCropCount) {
        this.maxCropCount = maxCropCount;
    }

    /**
     * ButterKnife.bind must run before initHeader and initDragView, because both use the bound
     * fields.
     */
    public SaveErrorPhotoActivityView(Activity activity) {
        this.activity = activity;
        imageLoader = new ImageLoader();
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_save_error_photo, null);
        ButterKnife.bind(this, rootView);
        initHeader();
        initDragView();
        btnSave.setOnClickListener(this);
        btnFindExistsPhotos.setOnClickListener(this);
    }

    //初始化DragView
    private void initDragView() {
        // Only takes effect if imgAdd's parent is dragGridView itself; resetImgLayoutSize returns
        // early otherwise.
        resetImgLayoutSize(imgAdd);
        // checkImgAddVisible and setDragViewEditableDisabled switch this between 1 and 0 as the
        // add tile is added to or removed from the end of the grid.
        dragGridView.setEndFixedNum(1);
        dragGridView.setOnClickByIndex(new DragGridView.OnClickByIndex() {
            @Override
            public void onClickByIndex(DragGridView parent, View clickView, int index) {
                onClickDragGridView(dragGridView, clickView, index);
            }
        });
    }

    //返回缓存的view和图片映射集合
    public HashMap<View, EditImgInfo> getCachedViewAndImgs() {
        return cachedViewAndImgs;
    }

    //获取还可以裁剪的图片数量
    public int getCurentCanCropSize() {
        // Example: with maxCropCount 5 and 3 images shown this returns 2; it can go negative if
        // more images were set than the maximum.
        return maxCropCount - currentEditImgInfoCount;
    }

    //DragGridView的Item点击事件
    private void onClickDragGridView(DragGridView dragGridView, View clickView, int index) {
        int canCropCount = getCurentCanCropSize();
        int canPicCount = maxPicCount;
        // The add tile only asks the listener for pictures when maxPicCount is positive; otherwise
        // a toast reports the remaining crop count. Any other child is treated as an edited image.
        if (imgAdd.equals(clickView)) {
            if (canPicCount > 0) {
                clickAddPhoto(clickView, canCropCount);
            } else {
                T.t("最多可上传" + (canCropCount) + "张照片");
            }
        } else {
            if (onClickSaveErrorPhotoActivityViewListener != null) {
                onClickSaveErrorPhotoActivityViewListener.onclickEditImgInfoView(clickView);
            }
        }
    }

    //通过点击的View删除DragGridView中的View
    public void deleteByClickedView(View clickView) {
        if (imgAdd.equals(clickView)) {
            return;
        }
        // 如果没有与原图一样则删除
        EditImgInfo editImgInfo = cachedViewAndImgs.get(clickView);
        // The file at newPath is deleted only when it differs from originalPath, so an unedited
        // source image is kept on disk.
        if (!editImgInfo.getOriginalPath().equals(editImgInfo.getNewPath())) {
            FileUtils.deleteFile(editImgInfo.getNewPath());
        }
        currentEditImgInfoCount--;
        cachedViewAndImgs.remove(clickView);
        dragGridView.removeView(clickView);
        // Lowering the count may free a slot, so the add tile can reappear here.
        checkImgAddVisible();
    }

    //去裁剪单击事件,通知续写图片样式点击
    public void setOnClickGoOnPic(OnClickSaveErrorPhotoActivityViewListener onClickSaveErrorPhotoActivityViewListener) {
        this.onClickSaveErrorPhotoActivityViewListener = onClickSaveErrorPhotoActivityViewListener;
    }

    private void clickAddPhoto(View clickView, int canCropCount) {
        if (onClickSaveErrorPhotoActivityViewListener != null) {
            onClickSaveErrorPhotoActivityViewListener.onClickGoOnPic(clickView, canCropCount);
        }
    }

    //重新设置图片布局的大小
    private void resetImgLayoutSize(View view) {
        // Views that are not direct children of dragGridView are left at their current size.
        if (view == null || view.getParent() == null || !view.getParent().equals(dragGridView)) {
            return;
        }
        //行（屏幕宽度除以一行的数量）
        int row, width;
        row = 3;
        // Three tiles per row, after 28dp of padding, with an extra 5% spacing factor; e.g. if
        // screen width minus padding is 996px, 996 / 3.15 ≈ 316.2, cast to a 316px square.
        width = (int) (((SimpleTools.getScreenWidth() - SimpleTools.dip2px(28.0F)) / (row * 1.05)));
        // The cast requires the view's layout params, if any, to be AbsoluteLayout.LayoutParams.
        AbsoluteLayout.LayoutParams absoluteParams = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        if (absoluteParams == null) {
            // Position 0,0 is only a placeholder; only width and height are set here.
            absoluteParams = new AbsoluteLayout.LayoutParams(width, width, 0, 0);
        } else {
            absoluteParams.width = width;
            absoluteParams.height = width;
        }
        view.setLayoutParams(absoluteParams);
    }

    private void initHeader() {
        headerTitleLayout.setTitle("错题上传");
        headerTitleLayout.setRightBtnVisible(false);
    }

    public void onClickImageBack(View.OnClickListener onClickListener) {
        headerTitleLayout.onClickImgBack(onClickListener);
    }

    public void setTtile(String title){
        headerTitleLayout.setTitle(title);
    }

    public View getRootView() {
        return rootView;
    }

    // 情况所有old的视图
    private void clearOldViews() {
        int childViewSize = dragGridView.getChildCount();
        // Walks backwards so removing a child does not shift the indices of children not yet
        // visited; the add tile is kept.
        for (int i = childViewSize - 1; i >= 0; i--) {
            if (!imgAdd.equals(dragGridView.getChildAt(i)) && dragGridView.getChildAt(i) != null) {
                dragGridView.removeView(dragGridView.getChildAt(i));
            }
        }
        cachedViewAndImgs.clear();
        currentEditImgInfoCount = 0;
    }

    public void setSubject(CharSequence txt) {
        tvSubject.setText(txt == null ? "" : txt);
    }

    /**
     * editImgInfos must not be null, because size() is called before addImg's null check. Without
     * clearing, images are appended: 2 shown plus 3 new makes 5, and with maxCropCount 5 the add
     * tile is then removed.
     */
    public void setImgsData(ArrayList<EditImgInfo> editImgInfos, boolean clearOldDataFlag) {
        if (clearOldDataFlag) {
            clearOldViews();
            currentEditImgInfoCount = 0;
        }
        currentEditImgInfoCount += editImgInfos.size();
        addImg(editImgInfos);
        checkImgAddVisible();
    }

    /**
     * Debug output only: logs the file name of each image's newPath between markers.
     */
    private void printEditImgInfos(ArrayList<EditImgInfo> editImgInfos) {
        L.i("--");
        for (EditImgInfo editImgInfo : editImgInfos) {
            L.i("editImgInfo:" + new File(editImgInfo.getNewPath()).getName());
        }
        L.i("--end");
    }

    /**
     * Callbacks for the screen's user actions; the listener is optional, and each call site checks
     * it for null.
     */
    public interface OnClickSaveErrorPhotoActivityViewListener {

        void onClickSave(View saveView, ArrayList<EditImgInfo> editImgInfos);

        void onClickGoOnPic(View addImgView, int canCropCount);//点击去裁剪

        void onClickFindExistPhoto(View reViewSelectedView, int index);//点击去找已存在的图片

        void onclickEditImgInfoView(View clickView);//点击了编辑过的图片
    }

    //设置编辑图片信息view Selected
    public void setEditImgInfoViewSelected(View dragViewChild) {
        // A view that is not in the map gives null, which deselects every image.
        setEditImgInfoViewSelected(cachedViewAndImgs.get(dragViewChild));
    }

    public void setEditImgInfoViewSelected(EditImgInfo selectedEditImgInfo) {
        Iterator<View> iterator = cachedViewAndImgs.keySet().iterator();
        while (iterator.hasNext()) {
            View key = iterator.next();
            EditImgInfo editImgInfo = cachedViewAndImgs.get(key);
            // Compares with EditImgInfo.equals, so exactly the matching entries get the flag;
            // passing null clears every flag and hides every marker.
            editImgInfo.setSelected(cachedViewAndImgs.get(key).equals(selectedEditImgInfo));
            View selectedView = key.findViewById(R.id.viewSelected);
            selectedView.setVisibility(editImgInfo.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    //获取当前选择的view
    public View getCurrentSelectedView() {
        // Returns the first selected entry in hash order, or null when none is selected.
        Iterator<View> iterator = cachedViewAndImgs.keySet().iterator();
        while (iterator.hasNext()) {
            View key = iterator.next();
            if (cachedViewAndImgs.get(key).isSelected()) {
                return key;
            }
        }
        return null;
    }

    //获取当前选择的view的角标
    public int getCurrentSelectedViewIndex() {
        // Stays -1 when nothing is selected or the selected view is not in the grid's final list.
        int index = -1;
        View selectedView = getCurrentSelectedView();
        if (selectedView != null) {
            index = getDragViewChildIndex(selectedView);
        }
        return index;
    }

    //获取dragGridView中的child的索引
    public int getDragViewChildIndex(View dragViewChild) {
        int index = -1;
        if (dragViewChild != null) {
            List<View> orderedViewList = dragGridView.getFinalViewList();
            // There is no break, so the last match would win, but distinct views can match at most
            // once.
            for (int i = 0; i < orderedViewList.size(); i++) {
                if (dragViewChild.equals(orderedViewList.get(i))) {
                    index = i;
                }
            }
        }
        return index;
    }

    //检测图片插入是否可见
    private void checkImgAddVisible() {
        // Once no crop slots are left, the add tile is removed; otherwise it is re-added at the
        // very end if it is missing.
        if (getCurentCanCropSize() <= 0) {
            if (imgAdd.getParent() != null) {
                dragGridView.removeView(imgAdd);
                dragGridView.setEndFixedNum(0);
            }
        } else {
            if (imgAdd.getParent() == null) {
                dragGridView.addView(imgAdd, dragGridView.getChildCount());
                dragGridView.setEndFixedNum(1);
            }
        }
    }

    //添加编辑图片信息
    private void addImg(ArrayList<EditImgInfo> editablePicInfos) {
        if (editablePicInfos == null || editablePicInfos.isEmpty()) {
            return;
        }
        View rootView;
        for (EditImgInfo editImgInfo : editablePicInfos) {
            rootView = activity.getLayoutInflater().inflate(R.layout.item_crop_recyclerview_editpic_item, dragGridView, false);
            ImageView img = (ImageView) rootView.findViewById(R.id.img);
            View selectedView = rootView.findViewById(R.id.viewSelected);
            selectedView.setVisibility(View.GONE);
            imageLoader.getRequestMgrWithObject(img).load(editImgInfo.getNewPath()).fitCenter().into(img);
            // Inserts before the add tile so that tile stays last; e.g. two thumbnails plus the
            // add tile give 3 children, and the new view goes to index 2.
            int lastIndex = dragGridView.getChildCount();
            if (imgAdd.getParent() != null) {
                lastIndex -= 1;
            }
            dragGridView.addView(rootView, lastIndex);
            // Runs after addView, because resetImgLayoutSize needs dragGridView as the parent.
            resetImgLayoutSize(rootView);
            cachedViewAndImgs.put(rootView, editImgInfo);
        }
    }

    //获取当前的编辑图片信息list
    public ArrayList<EditImgInfo> getCurrentEditImgInfo() {
        ArrayList<EditImgInfo> mEditImgInfos = new ArrayList<>();
        // The result follows the grid's current (possibly dragged) order; children with no
        // mapping, such as the add tile, are skipped.
        List<View> orderedViewList = dragGridView.getFinalViewList();
        if (orderedViewList == null || orderedViewList.isEmpty() || cachedViewAndImgs == null || cachedViewAndImgs.isEmpty()) {
            return mEditImgInfos;
        }
        EditImgInfo currEditImgInfo;
        for (View view : orderedViewList) {
            currEditImgInfo = cachedViewAndImgs.get(view);
            if (currEditImgInfo != null) {
                mEditImgInfos.add(currEditImgInfo);
            }
        }
        return mEditImgInfos;
    }

    public void notifyItemViewDataChanged(View taregetView, EditImgInfo editImgInfo) {
        // Returns without change for null, for views that are not in the grid, and for the add
        // tile.
        if (taregetView == null || (!taregetView.getParent().equals(dragGridView)) || taregetView.equals(imgAdd)) {
            return;
        }
        ImageView img = (ImageView) taregetView.findViewById(R.id.img);
        taregetView.findViewById(R.id.viewSelected).setVisibility(View.GONE);
        ImageLoader.displayImage(img, editImgInfo.getNewPath());
        // Replaces the view's mapping in place, so currentEditImgInfoCount is not changed.
        cachedViewAndImgs.put(taregetView, editImgInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                if (onClickSaveErrorPhotoActivityViewListener != null) {
                    onClickSaveErrorPhotoActivityViewListener.onClickSave(v, getCurrentEditImgInfo());
                }
                break;
            case R.id.btnFindExistsPhotos:
                if (onClickSaveErrorPhotoActivityViewListener != null) {
                    View selectedDragView = getCurrentSelectedView();
                    // With no selection the listener gets a null view and index -1.
                    onClickSaveErrorPhotoActivityViewListener.onClickFindExistPhoto(selectedDragView, getDragViewChildIndex(selectedDragView));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes the add tile and passes the image count to setStartFixedNum, marking the current
     * thumbnails as the leading fixed children.
     */
    public void setDragViewEditableDisabled() {
        if (imgAdd.getParent() != null) {
            dragGridView.removeView(imgAdd);
            dragGridView.setEndFixedNum(0);
        }
        dragGridView.setStartFixedNum(currentEditImgInfoCount);
    }

    public void changBottomLayout() {
        // Slides the save bar down by its own height over 200ms, accelerating.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutSave, "translationY", 0f, layoutSave.getHeight()).setDuration(200);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The height is read before hiding, so the find-existing bar starts that same
                // distance down and decelerates up into place.
                int h = layoutSave.getHeight();
                layoutSave.setVisibility(View.GONE);
                layoutFindExistsPhotos.setVisibility(View.VISIBLE);
                ObjectAnimator showAnimator = ObjectAnimator.ofFloat(layoutFindExistsPhotos, "translationY", h, 0f).setDuration(200);
                showAnimator.setInterpolator(new DecelerateInterpolator());
                showAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

}
