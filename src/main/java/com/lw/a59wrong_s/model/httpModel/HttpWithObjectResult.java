/*
 * The single-object counterpart of HttpWithArrayResult. It has the same IHttpResult2 status
 * accessors, and data can only be read. Subclasses such as WrongDetailInfo fix T to a concrete
 * type.
 */
package com.lw.a59wrong_s.model.httpModel;

/**
 * Reply whose data is one object: {code, msg, data:{...}}. "+1000" is success.
 */
public class HttpWithObjectResult<T> implements IHttpResult2 {
    private String code;
    private String msg;
    private T data;

    public T getData() {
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
