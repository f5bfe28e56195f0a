package com.lw.a59wrong_s.model.wrongBook;

import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;

/**
 * The question types of a subject and phase: {code, msg, data:[{question_type, question_name}]}.
 */
public class ErrorTypesInfo extends HttpWithArrayResult<ErrorTypesInfo.DataBean> {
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
