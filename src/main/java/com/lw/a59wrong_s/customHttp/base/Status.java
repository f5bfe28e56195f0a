/*
 * Carries a code and message for an HTTP result and defines the shared code constants:
 * CODE_SUCCESS is the one success value, and the negative codes name failures such as no network,
 * a timeout or a JSON parse error. The static helpers compare a result's code against these
 * constants, and getDefaultMsgByCode supplies fallback text for a code.
 */
package com.lw.a59wrong_s.customHttp.base;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.io.Serializable;

public class Status implements Serializable, IHttpResult2 {
    public Status() {
    }

    public static String CODE_SUCCESS = "+1000";
    public static String CODE_NO_NET = "-9999";
    public static String CODE_TIME_OUT = "-9998";
    public static String CODE_BAD_URL = "-9997";
    public static String CODE_SAVE_FILE_ERROR = "-9996";
    public static String CODE_JSON_PARSE_ERROR = "-9995";
    public static String CODE_UNNKOWN_HOST = "-9994";
    public static String CODE_CONNECT_FAILED = "-9993";
    public static String CODE_UNKONWN_ERROR = "-9992";

    /**
     * Returns false for a null result or a null code, because equals is called on the constant
     * rather than on the result's code.
     */
    public static boolean isNoNet(IHttpResult2 status) {
        return status != null && CODE_NO_NET.equals(status.getCode());
    }

    public static String getDefaultMsgByCode(String code) {
        // Tests each failure constant in turn. CODE_SUCCESS, CODE_UNKONWN_ERROR, null and any
        // unlisted code all fall through to the last message; for example, "-9998" gives the
        // timeout text.
        return CODE_NO_NET.equals(code) ? "当前无网络~" :
                CODE_TIME_OUT.equals(code) ? "请求超时~" :
                        CODE_BAD_URL.equals(code) ? "请检查url是否有误" :
                                CODE_SAVE_FILE_ERROR.equals(code) ? "保存文件失败" :
                                        CODE_JSON_PARSE_ERROR.equals(code) ? "数据解析失败" :
                                                CODE_UNNKOWN_HOST.equals(code) ? "未知的接口" :
                                                        CODE_CONNECT_FAILED.equals(code) ? "连接失败" :
                                                                "未知错误";
    }

    public Status(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }

    private String code;

    public String getCode() {
        return this.code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    private String msg;

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "code:" + code + ",msg:" + msg;
    }
}
