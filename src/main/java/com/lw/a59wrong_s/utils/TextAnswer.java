/*
 * Static, mutable lists shared across the app: the paper's big-question entries and the list of
 * each small test item.
 */
package com.lw.a59wrong_s.utils;

import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;

import java.util.List;

public class TextAnswer {
    public static List<GetPaperDetailAllInfo.testList> paperTestListVO; // 大题集合信息
    public static List<GetPaperDetailAllInfo.eachTest>  EachTestList; //每小题的集合
}
