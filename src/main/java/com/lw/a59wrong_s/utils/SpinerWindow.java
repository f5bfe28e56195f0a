/*
 * Builds a popup that wraps its content and holds one ListView. The list's adapter, the selection
 * listener and the target TextView are all set after construction. showAsDropDown refreshes the
 * rows before it opens the popup. A tap on a row closes the popup, then passes the row position
 * and the stored TextView to the listener.
 */
package com.lw.a59wrong_s.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.SpinerAdapter;

/**
 * Drop-down list under a TextView (a PopupWindow holding a ListView). Picking a row tells the
 * listener, with the TextView set by setTextView, and closes the window.
 */
public class SpinerWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    private SpinerAdapter adapter;
    private SpinerAdapter.IOnItemSelectListener itemListener;
    private TextView textView;

    public SpinerWindow(Context context) {
        super(context);
        // The layout is inflated without a parent, so the popup's own wrap-content width and
        // height set its size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_spiner_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take touches and the back key. Outside touch, together
        // with the background set below, lets a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
    }

    /**
     * The adapter is kept so that showAsDropDown can refresh it.
     */
    public void setAdatper(SpinerAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setItemListener(SpinerAdapter.IOnItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * The rows are refreshed first, since the caller may have refilled the adapter's list.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes first. The TextView passed on is null if setTextView was never called.
        dismiss();
        if (itemListener != null) {
            itemListener.onItemClick(position, textView);
        }
    }
}
