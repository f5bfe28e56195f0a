package com.lw.a59wrong_s.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lw.a59wrong_s.model.wrongBook.StudentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins and splits the comma-separated lists of the wrong-book filters (knowledge ids, types,
 * phases). A join of a null or empty list gives null, which callers test for.
 */
public class Stringutils {

    private static final String SEPARATOR = ",";

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public String appendStrByStrList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return TextUtils.join(SEPARATOR, list);
    }

    /**
     * Joins the phase names of the items.
     */
    public String appendStrByList(List<StudentInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (StudentInfo info : list) {
            names.add(info.getEducation_name());
        }
        return TextUtils.join(SEPARATOR, names);
    }

    /**
     * Joins the phase ids of the items.
     */
    public String appendStrByListInt(List<StudentInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (StudentInfo info : list) {
            ids.add(String.valueOf(info.getEducation_id()));
        }
        return TextUtils.join(SEPARATOR, ids);
    }

    /**
     * Splits at commas; empty parts are left out. A null or empty text gives an empty list.
     */
    public ArrayList<String> splitStrToStrList(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        for (String s : str.split(SEPARATOR)) {
            if (!TextUtils.isEmpty(s.trim())) {
                list.add(s.trim());
            }
        }
        return list;
    }
}
