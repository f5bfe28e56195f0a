/*
 * Contract for objects carrying a string code and a message, both readable and writable.
 */
package com.lw.a59wrong_s.model.httpModel;

public interface IHttpResult2 {
    String getCode();

    String getMsg();

    void setCode(String code);

    void setMsg(String msg);
}
