package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.util.List;

/**
 * The knowledge points of a subject and phase: {code, msg, data:[KnowledgePosition]}, one flat row
 * per point with its level-1/2/3 ids and names; a parent row comes before its children.
 */
public class KnowLedgeInfo implements IHttpResult2 {
    private String code;
    private String msg;
    private List<KnowledgePosition> data;

    public List<KnowledgePosition> getData() {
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
