/*
 * Static checks on the two parsed result shapes, IHttpResult (status text and error code) and
 * IHttpResult2 (code and msg). isSuccess compares the code with Status.CODE_SUCCESS.
 * shouldDisplayMsg reads the numeric code to decide whether the server text is shown, and toast
 * passes that text to T.tOnTop only then.
 */
package com.lw.a59wrong_s.customHttp.base;

import android.text.TextUtils;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;

public class HttpHelper {


    /**
     * For this shape a null error code also counts as success, but a null result never does.
     */
    public static boolean isSuccess(IHttpResult iHttpResult) {
        boolean isSuccess = false;

        if (iHttpResult != null) {
            isSuccess = Status.CODE_SUCCESS.equals(iHttpResult.getErrorCode()) || iHttpResult.getErrorCode() == null;
        }

        return isSuccess;
    }

    /**
     * Unlike the IHttpResult overload, a null code fails here.
     */
    public static boolean isSuccess(IHttpResult2 iHttpResult) {


        return iHttpResult != null && Status.CODE_SUCCESS.equals(iHttpResult.getCode());
    }

    public static boolean toast(IHttpResult iHttpResult) {
        boolean isfind = false;

        isfind = shouldDisplayMsg(iHttpResult);
        if (isfind) {
            T.tOnTop(iHttpResult.getStatus());
        }

        return isfind;
    }

    public static boolean shouldDisplayMsg(IHttpResult iHttpResult) {
        boolean isfind = false;

        if (iHttpResult != null && !TextUtils.isEmpty(iHttpResult.getStatus()) && !TextUtils.isEmpty(iHttpResult.getErrorCode())) {

            int errorCode = SimpleTools.getInt(iHttpResult.getErrorCode());
            // Shown codes are -1999 through -1000 inclusive, or anything below -9900. Example:
            // -1500 and -9901 pass, while -2000 and -9900 don't.
            isfind = (errorCode > -2000 && errorCode <= -1000) || errorCode < -9900;
        }

        return isfind;
    }

    public static boolean shouldDisplayMsg(IHttpResult2 iHttpResult) {
        boolean isfind = false;

        // Both the code and the message text must be non-empty before the code is parsed.
        if (iHttpResult != null && !TextUtils.isEmpty(iHttpResult.getCode()) && !TextUtils.isEmpty(iHttpResult.getMsg())) {

            int errorCode = SimpleTools.getInt(iHttpResult.getCode());
            isfind = (errorCode > -2000 && errorCode <= -1000) || errorCode < -9900;
        }

        return isfind;
    }

    public static boolean toast(IHttpResult2 iHttpResult) {
        boolean isfind = false;

        isfind = shouldDisplayMsg(iHttpResult);
        if (isfind) {
            T.tOnTop(iHttpResult.getMsg());
        }

        return isfind;
    }
}
