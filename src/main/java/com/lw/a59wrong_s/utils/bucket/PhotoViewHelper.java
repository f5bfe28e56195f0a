package com.lw.a59wrong_s.utils.bucket;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer laid over the activity's content. It pages through the given
 * pictures; a tap on a picture or the back key (forwarded through onKeyDown) closes it. When asked
 * to, it offers to turn the picture in 90 degree steps and hands the result to OnClickSavePic.
 */
public class PhotoViewHelper implements View.OnClickListener {
    private Activity activity;
    private FrameLayout rootView;
    private ViewPager viewPager;
    private TextView tvIndex;
    private LinearLayout layoutSaveRotate;
    private TextView tvRotate;
    private TextView tvSavePic;

    private ArrayList<PicUrlWrapper> picUrlWrappers = new ArrayList<>();
    /**
     * The page views by position, so the rotate button can turn the page being shown.
     */
    private SparseArray<ImageView> pageViews = new SparseArray<>();
    /**
     * Degrees the user turned each page by, 0 when untouched.
     */
    private SparseArray<Float> pageDegrees = new SparseArray<>();
    private boolean isShowing = false;
    private OnClickSavePic onClickSavePic;

    /**
     * Called with the shown picture and the degrees the user turned it by (a multiple of 90).
     */
    public interface OnClickSavePic {
        void onClickSavePic(PicUrlWrapper picUrlWrapper, float degree);
    }

    /**
     * A picture's url with whatever the caller wants to get back from OnClickSavePic.
     */
    public static class PicUrlWrapper {
        private String url;
        private Object data;

        public PicUrlWrapper(String url, Object data) {
            this.url = url;
            this.data = data;
        }

        public String getUrl() {
            return url;
        }

        public Object getData() {
            return data;
        }
    }

    public PhotoViewHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The overlay is built on first use, so creating a helper costs nothing.
     */
    private void initView() {
        if (rootView != null) {
            return;
        }
        rootView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.layout_photo_view_helper, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tvIndex = (TextView) rootView.findViewById(R.id.tvIndex);
        layoutSaveRotate = (LinearLayout) rootView.findViewById(R.id.layoutSaveRotate);
        tvRotate = (TextView) rootView.findViewById(R.id.tvRotate);
        tvSavePic = (TextView) rootView.findViewById(R.id.tvSavePic);
        tvRotate.setOnClickListener(this);
        tvSavePic.setOnClickListener(this);
        // Taps on the dark background must not reach the screen below.
        rootView.setOnClickListener(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return picUrlWrappers.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setRotation(getDegree(position));
                imageView.setOnClickListener(PhotoViewHelper.this);
                ImageLoader.displayImageFitCenter(imageView, picUrlWrappers.get(position).getUrl());
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pageViews.put(position, imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pageViews.remove(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt whenever new pictures are shown.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
    }

    public void show(List<String> urls, int index) {
        show(urls, index, null);
    }

    /**
     * Shows the pictures starting at index; fromView, when given, is where the viewer grows from.
     */
    public void show(List<String> urls, int index, View fromView) {
        ArrayList<PicUrlWrapper> wrappers = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                wrappers.add(new PicUrlWrapper(url, null));
            }
        }
        showWrappers(wrappers, index, fromView, false);
    }

    public void show(String url, View fromView) {
        show(url, fromView, false);
    }

    public void show(String url, View fromView, boolean canShowSaveRotateImg) {
        showWithData(new PicUrlWrapper(url, null), fromView, canShowSaveRotateImg);
    }

    /**
     * Shows one picture; with canShowSaveRotateImg the rotate and save buttons are offered.
     */
    public void showWithData(PicUrlWrapper picUrlWrapper, View fromView, boolean canShowSaveRotateImg) {
        ArrayList<PicUrlWrapper> wrappers = new ArrayList<>();
        wrappers.add(picUrlWrapper);
        showWrappers(wrappers, 0, fromView, canShowSaveRotateImg);
    }

    private void showWrappers(ArrayList<PicUrlWrapper> wrappers, int index, View fromView, boolean canShowSaveRotateImg) {
        if (wrappers.isEmpty()) {
            return;
        }
        initView();
        picUrlWrappers.clear();
        picUrlWrappers.addAll(wrappers);
        pageDegrees.clear();
        viewPager.getAdapter().notifyDataSetChanged();
        int currentIndex = Math.max(0, Math.min(index, wrappers.size() - 1));
        viewPager.setCurrentItem(currentIndex, false);
        updateIndex(currentIndex);
        layoutSaveRotate.setVisibility(canShowSaveRotateImg ? View.VISIBLE : View.GONE);

        if (!isShowing) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            isShowing = true;
            startShowAnim(fromView);
        }
    }

    /**
     * Grows the viewer from the centre of fromView, or fades it in when there is none.
     */
    private void startShowAnim(View fromView) {
        rootView.setAlpha(0f);
        if (fromView != null && fromView.getWidth() > 0) {
            int[] from = new int[2];
            int[] to = new int[2];
            fromView.getLocationOnScreen(from);
            rootView.getLocationOnScreen(to);
            rootView.setPivotX(from[0] - to[0] + fromView.getWidth() / 2f);
            rootView.setPivotY(from[1] - to[1] + fromView.getHeight() / 2f);
            rootView.setScaleX(0.3f);
            rootView.setScaleY(0.3f);
        }
        rootView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    private void updateIndex(int position) {
        // The "2/5" mark is shown only for more than one picture.
        if (picUrlWrappers.size() > 1) {
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText((position + 1) + "/" + picUrlWrappers.size());
        } else {
            tvIndex.setVisibility(View.GONE);
        }
    }

    private float getDegree(int position) {
        Float degree = pageDegrees.get(position);
        return degree == null ? 0f : degree;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void dismiss() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        rootView.animate().cancel();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * Returns true when the viewer was open and the back key closed it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing) {
            dismiss();
            return true;
        }
        return false;
    }

    public void setOnClickSavePic(OnClickSavePic onClickSavePic) {
        this.onClickSavePic = onClickSavePic;
    }

    @Override
    public void onClick(View v) {
        if (v == tvRotate) {
            int position = viewPager.getCurrentItem();
            float degree = (getDegree(position) + 90) % 360;
            pageDegrees.put(position, degree);
            ImageView pageView = pageViews.get(position);
            if (pageView != null) {
                pageView.setRotation(degree);
            }
        } else if (v == tvSavePic) {
            int position = viewPager.getCurrentItem();
            if (onClickSavePic != null && position < picUrlWrappers.size()) {
                onClickSavePic.onClickSavePic(picUrlWrappers.get(position), getDegree(position));
            }
        } else if (v instanceof ImageView) {
            // A tap on the picture closes the viewer.
            dismiss();
        }
    }
}
