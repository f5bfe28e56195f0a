/*
 * Shared constants: page sizes of 50, 20, 15 and 10 for paged loading, user-facing empty and
 * failure messages, the success code string, the log parameter key, a dialog title, and an HTML
 * prefix.
 */
package com.lw.a59wrong_s.utils;

public class MyConfigs {
    /*查询失败描述*/
    public static final String FAILURE_INFO = "数据查询失败~";
    /*分页加载数据*/
    public static final int PAGRSIZE_FOR_LOAD_DATA = 50;
    public static final int PAGRSIZE_FOR_LOAD_DATA_TWENTY = 20;
    public static final int PAGRSIZE_FOR_LOAD_DATA_TEN = 10;

    public static final int PAGRSIZE_FOR_LOAD_DATA_FIFTEEN = 15;
    public static final String NO_DATA = "暂无数据哦~";
    public static final String NO_DATA_WITH_ERROR = "加载数据出错哦~";
    public static final String NO_DATA_WITH_CONDITIONS = "暂无符合该条件的数据...";
    public static final String NO_DATA_WITH_CALLBACK = "您还没有回访数据哦~";
    public static final String CODE_SUCESS = "+1000";
    public static final String KET_LOG_PARAMS = "params";
    public static final String TITLE = "温馨小提示";
    /**
     * Sets a 30px body font and opens a body tag without closing it, so content is appended after
     * this prefix.
     */
    public static final String coursehtml="<style>body { font-size: 30px; }</style><body>";
}
