package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.util.List;

/**
 * Reply of the answer-picture upload: {code, msg, data:[{id, answer_pic_path}]}, one item per
 * stored picture.
 */
public class UploadPaperAnswerPic implements IHttpResult2 {
    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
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

    public static class DataBean {
        private int id;
        private String answer_pic_path;

        public int getId() {
            return id;
        }

        public String getAnswer_pic_path() {
            return answer_pic_path;
        }
    }
}
