package com.lw.a59wrong_s.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView used for html problems and answers. JavaScript is on, pages open inside the view, and
 * scrolling can be switched off so the view only grows with its content.
 */
public class CustomWebView extends WebView {
    private boolean cannotScroll;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // The asset pages call back into the app through addJavascriptInterface.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        setWebViewClient(new WebViewClient());
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * true: the content is not dragged; touches still reach the page (taps, long presses).
     */
    public void setCannotScroll(boolean cannotScroll) {
        this.cannotScroll = cannotScroll;
    }

    /**
     * Loads a file from src/main/assets. path starts with "/", e.g. "/LwSimilarErrorDetails.html".
     */
    public void loadAssetUrl(String path) {
        loadUrl("file:///android_asset" + path);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cannotScroll && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Let the parent (a scroll view or the pager) take the drag.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (cannotScroll) {
            super.scrollTo(0, 0);
        } else {
            super.scrollTo(x, y);
        }
    }
}
