package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;

/**
 * Reply of the staff-number lookup and of the binding: {code, msg, data:{errorCode, student_id,
 * student_name, nianji}}. errorCode "-1000" means no student has that number; nianji is the
 * grade's name.
 */
public class BindingStudentInfo extends HttpWithObjectResult<BindingStudentInfo.DataBean> {
    public static class DataBean {
        private String errorCode;
        private String student_id;
        private String student_name;
        private String nianji;

        public String getErrorCode() {
            return errorCode;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getNianji() {
            return nianji;
        }
    }
}
