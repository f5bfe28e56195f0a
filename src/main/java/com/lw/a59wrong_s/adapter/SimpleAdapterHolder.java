/*
 * Wraps one row view and caches child lookups by resource id, so each child is found with
 * findViewById only once per row.
 */
package com.lw.a59wrong_s.adapter;

import android.util.SparseArray;
import android.view.View;

/**通用简化viewHolder**/
public class SimpleAdapterHolder {
	public View itemView;
    /**
     *  缓存itemView中已查找过的子View
     */
    private SparseArray<View> cachedView;
    public SimpleAdapterHolder(View itemView){
        this.itemView = itemView;
        this.cachedView = new SparseArray<View>();
    }
    public< T extends View> T getView(int resId){
        T t = (T) cachedView.get(resId);
        // A null lookup result is stored too, but reads as a miss, so it is searched again on the
        // next call.
        if (t == null){
            t = (T) itemView.findViewById(resId);
            cachedView.put(resId, t);
        }
        return t;
    }
}
