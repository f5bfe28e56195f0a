/*
 * Holds the result of a login request, with status fields (msg, code, errorCode, identifying_code)
 * at the top level and the user's profile in the nested RealData. The msg and code accessors
 * fulfil IHttpResult2, so this type can be handled through that interface alongside other results.
 * toStudent copies profile fields out of RealData into a new Student, and both classes override
 * toString to print their fields.
 */
package com.lw.a59wrong_s.bean;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

public class LoginBean implements IHttpResult2 {
    /**
     * The profile stays null until setData is called. Both toStudent and toString read it, and
     * toString prints it as null when it is unset.
     */
    private RealData data;
    public String msg;
    public String code;
    /**
     * Kept beside code but not part of IHttpResult2, so code that only sees the interface cannot
     * read it.
     */
    public String errorCode;
    /**
     * This one is a String, while RealData has both an int identifying_code and a String
     * identifyingCode; toStudent carries none of the three into Student.
     */
    public String identifying_code;


    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'. data is not
     * quoted: it expands through RealData.toString, or prints as null when unset.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", identifying_code='" + identifying_code + '\'' +
                '}';
    }

    //把实体类转化成Student
    public Student toStudent() {
        // Requires data to be set, because getData() is called again for each field and the first
        // line would throw NullPointerException if it were null. The new Student gets only the
        // profile fields copied below; msg, code, errorCode and the identifying codes are left
        // out.
        Student student = new Student();
        student.setEmail(this.getData().getEmail());
        student.setSex(this.getData().getSex());
        student.setMobile(this.getData().getMobile());
        student.setUser_code(this.getData().getUser_code());
        student.setReal_name(this.getData().getReal_name());
        student.setIdentification_id(this.getData().getIdentification_id());
        student.setPic_path(this.getData().getPic_path());
        student.setUser_id(this.getData().getUser_id());
        student.setUser_type(this.getData().getUser_type());
        student.setStatus(this.getData().getStatus());
        student.setMobile_status(this.getData().getMobile_status());
        student.setEmail_status(this.getData().getEmail_status());
        student.setSchool_id(this.getData().getSchool_id());
        student.setTeach_subjectid(this.getData().getTeach_subjectid());
        student.setGrade(this.getData().getGrade());
        student.setEducation_phase(this.getData().getEducation_phase());
        student.setCooperation_id(this.getData().getCooperation_id());
        student.setCurrency_num(this.getData().getCurrency_num());
        student.setSubject_id(this.getData().getSubject_id());
        student.setIs_binding(this.getData().getIs_binding());
        // im_flg is copied even though RealData.toString leaves it out, so it reaches the Student
        // but never appears in the printed text.
        student.setIm_flg(this.getData().getIm_flg());
        return student;
    }

    /**
     * Returns the live nested object, not a copy, so changes made through it show up in later
     * toStudent calls.
     */
    public RealData getData() {
        return data;
    }

    public void setData(RealData data) {
        this.data = data;
    }

    public String getIdentifying_code() {
        return identifying_code;
    }

    public void setIdentifying_code(String identifying_code) {
        this.identifying_code = identifying_code;
    }

    /**
     * This getter and the three accessors after it implement IHttpResult2. msg and code are also
     * public fields, so they can be read or written directly as well.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }





    /**
     * A static nested class, so it can be created without a LoginBean. Every field but im_flg is
     * public and also has a getter and setter; im_flg is private and reachable only through its
     * accessors.
     */
    public static class RealData {


        public String email;
        public String sex;
        public String mobile;
        public String user_code;
        /**
         * The int fields hold 0 until set, so an unset id, type or status flag reads as 0 rather
         * than as missing, and toStudent passes that 0 on.
         */
        public int user_id;
        public String real_name;
        public String identification_id;
        public int user_type;
        public String status;
        public int mobile_status;
        public int email_status;
        public int school_id;
        public int teach_subjectid;
        public int grade;
        public String pic_path;
        public int education_phase;
        public int cooperation_id;
        public int currency_num;
        public int subject_id;
        public int is_binding;
        /**
         * identifying_code (int) and identifyingCode (String) are separate fields with separate
         * accessors, and setting one does not change the other.
         */
        public int identifying_code;
        public String identifyingCode;
        private int im_flg;

        /**
         * Prints every field except im_flg. String fields are quoted, so a null one shows as
         * 'null', while ints print bare.
         */
        @Override
        public String toString() {
            return "RealData{" +
                    "email='" + email + '\'' +
                    ", sex='" + sex + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", user_code='" + user_code + '\'' +
                    ", user_id=" + user_id +
                    ", real_name='" + real_name + '\'' +
                    ", identification_id='" + identification_id + '\'' +
                    ", user_type=" + user_type +
                    ", status='" + status + '\'' +
                    ", mobile_status=" + mobile_status +
                    ", email_status=" + email_status +
                    ", school_id=" + school_id +
                    ", teach_subjectid=" + teach_subjectid +
                    ", grade=" + grade +
                    ", pic_path='" + pic_path + '\'' +
                    ", education_phase=" + education_phase +
                    ", cooperation_id=" + cooperation_id +
                    ", currency_num=" + currency_num +
                    ", subject_id=" + subject_id +
                    ", is_binding=" + is_binding +
                    ", identifying_code=" + identifying_code +
                    ", identifyingCode='" + identifyingCode + '\'' +
                    '}';
        }

        public int getIm_flg() {
            return im_flg;
        }

        public void setIm_flg(int im_flg) {
            this.im_flg = im_flg;
        }

        public String getIdentifyingCode() {
            return identifyingCode;
        }

        public void setIdentifyingCode(String identifyingCode) {
            this.identifyingCode = identifyingCode;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdentification_id() {
            return identification_id;
        }

        public void setIdentification_id(String identification_id) {
            this.identification_id = identification_id;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getMobile_status() {
            return mobile_status;
        }

        public void setMobile_status(int mobile_status) {
            this.mobile_status = mobile_status;
        }

        public int getEmail_status() {
            return email_status;
        }

        public void setEmail_status(int email_status) {
            this.email_status = email_status;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public int getTeach_subjectid() {
            return teach_subjectid;
        }

        public void setTeach_subjectid(int teach_subjectid) {
            this.teach_subjectid = teach_subjectid;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public int getEducation_phase() {
            return education_phase;
        }

        public void setEducation_phase(int education_phase) {
            this.education_phase = education_phase;
        }

        public int getCooperation_id() {
            return cooperation_id;
        }

        public void setCooperation_id(int cooperation_id) {
            this.cooperation_id = cooperation_id;
        }

        public int getCurrency_num() {
            return currency_num;
        }

        public void setCurrency_num(int currency_num) {
            this.currency_num = currency_num;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getIs_binding() {
            return is_binding;
        }

        public void setIs_binding(int is_binding) {
            this.is_binding = is_binding;
        }

        /**
         * Unrelated to LoginBean.getIdentifying_code, which reads the outer String field of the
         * same name.
         */
        public int getIdentifying_code() {
            return identifying_code;
        }

        public void setIdentifying_code(int identifying_code) {
            this.identifying_code = identifying_code;
        }


    }
}
