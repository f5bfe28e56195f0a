package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

/**
 * One wrong question in full: {code, msg, data:WrongsInfo}.
 */
public class WrongDetailInfo implements IHttpResult2 {
    private String code;
    private String msg;
    private WrongsInfo data;

    public WrongsInfo getData() {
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
