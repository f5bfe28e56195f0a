/*
 * Serializes, with Gson, a Status carrying the message and either a success or an unknown-error
 * code, chosen by the flag.
 */
package com.lw.a59wrong_s.utils.json;

import com.google.gson.Gson;
import com.lw.a59wrong_s.customHttp.base.Status;

public class APIJson {
    public static String getStatus(boolean success,String msg){
        return new Gson().toJson(new Status(msg,success ? Status.CODE_SUCCESS : Status.CODE_UNKONWN_ERROR));
    }
    public static String getStatus(boolean success){
        return getStatus(success,null);
    }
}
