/*
 * RecyclerView holder that caches child views by id, so findViewById runs once per id per holder.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SimpleRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> cachedView = new SparseArray<View>();

    public SimpleRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id stores null and is searched again next call; the unchecked cast fails at
        // the caller on a wrong type.
        View view = cachedView.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            cachedView.put(viewId, view);
        }
        return (T) view;
    }
}
