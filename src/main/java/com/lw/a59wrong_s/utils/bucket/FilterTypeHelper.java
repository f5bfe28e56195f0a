/*
 * Builds the fixed list of filter choices for a filter picker. Each FilterInfo pairs a
 * MagicFilterType with a display label, a thumbnail drawable and a selected flag, and only the
 * first entry, NONE, starts selected.
 */
package com.lw.a59wrong_s.utils.bucket;

import com.lw.a59wrong_s.R;
import com.ixnono.magicfilter.filter.helper.MagicFilterType;

import java.util.ArrayList;

public class FilterTypeHelper {

    /**
     * Plain holder; its fields are package-private and are read and set directly inside this
     * package.
     */
    public static class FilterInfo {
        MagicFilterType type;
        String name;
        int imgResource;
        boolean selected;
    }

    /**
     * Builds a new list on every call, so a caller toggling selected does not affect later calls.
     */
    public static ArrayList<FilterInfo> getDefaultFilterInfo() {
        ArrayList<FilterInfo> filterInfos = new ArrayList<>();
        filterInfos.add(getFilterInfo(MagicFilterType.NONE, "原始", R.drawable.filter_thumb_original, true));
        filterInfos.add(getFilterInfo(MagicFilterType.INKWELL, "黑白", R.drawable.filter_thumb_inkwell));
        filterInfos.add(getFilterInfo(MagicFilterType.SKINWHITEN, "美白", R.drawable.filter_thumb_beauty));
        filterInfos.add(getFilterInfo(MagicFilterType.SKETCH, "素描", R.drawable.filter_thumb_sketch));
        filterInfos.add(getFilterInfo(MagicFilterType.ANTIQUE, "复古", R.drawable.filter_thumb_antique));
        filterInfos.add(getFilterInfo(MagicFilterType.NOSTALGIA, "怀旧", R.drawable.filter_thumb_nostalgia));
        return filterInfos;
    }


    /**
     * Overload for the entries that start unselected.
     */
    private static FilterInfo getFilterInfo(MagicFilterType type, String name, int imgResource) {
        return getFilterInfo(type, name, imgResource, false);
    }

    private static FilterInfo getFilterInfo(MagicFilterType type, String name, int imgResource, boolean selected) {
        FilterInfo filterInfo = new FilterInfo();
        filterInfo.type = type;
        filterInfo.name = name;
        filterInfo.imgResource = imgResource;
        filterInfo.selected = selected;
        return filterInfo;
    }

}
