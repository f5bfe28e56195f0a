/*
 * Gives list replies the code and msg accessors of IHttpResult2, so code written against that
 * interface can read the status without knowing T. data is null when the reply has no data key.
 */
package com.lw.a59wrong_s.model.httpModel;

import java.util.ArrayList;

/**
 * Reply whose data is a list: {code, msg, data:[...]}. "+1000" is success.
 */
public class HttpWithArrayResult<T> implements IHttpResult2 {
    private String code;
    private String msg;
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
