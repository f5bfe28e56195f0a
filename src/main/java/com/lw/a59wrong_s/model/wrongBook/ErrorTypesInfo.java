package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.util.List;

/**
 * The question types of a subject and phase: {code, msg, data:[{question_type, question_name}]}.
 */
public class ErrorTypesInfo implements IHttpResult2 {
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

    /**
     * checked is the row's state in the type dialog, set locally.
     */
    public static class DataBean {
        private int question_type;
        private String question_name;
        private boolean checked;

        public int getQuestion_type() {
            return question_type;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
