/*
 * Models a server reply that carries a message string, a code string and a nested record of class,
 * course and wrong-problem totals. It implements IHttpResult2 so that msg and code can be handled
 * through that interface. The nested totals are reached through getData.
 */
package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

public class CourseWrongClassCount2 implements IHttpResult2 {
    /**
     * Stays null until setData is called, so callers of getData must handle a reply that has no
     * totals.
     */
    private RealData data;
    public String msg;
    public String code;

    @Override
    public String toString() {
        return "CourseWrongClassCount{" +
                "data=" + data +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    public RealData getData() {
        return data;
    }

    public void setData(RealData data) {
        this.data = data;
    }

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

    /**
     * Static nested, so it can be created without a reply instance around it.
     */
    public static class RealData {

        /**
         * class_count : 1.0
         * course_count : 3
         * wrong_count : 1
         */

        private float class_count;
        /**
         * course_count and wrong_count are ints, while class_count above is a float, so only the
         * class figure can hold a fraction.
         */
        private int course_count;
        private int wrong_count;

        /**
         * Returns a float. A whole figure such as the documented 1.0 prints with its decimal part
         * in toString.
         */
        public float getClass_count() {
            return class_count;
        }

        public void setClass_count(float class_count) {
            this.class_count = class_count;
        }

        public int getCourse_count() {
            return course_count;
        }

        public void setCourse_count(int course_count) {
            this.course_count = course_count;
        }

        public int getWrong_count() {
            return wrong_count;
        }

        public void setWrong_count(int wrong_count) {
            this.wrong_count = wrong_count;
        }

        /**
         * Uses Java's default float formatting, so a class_count of 1 prints as "class_count=1.0"
         * while the int counts print with no decimals.
         */
        @Override
        public String toString() {
            return "RealData{" +
                    "class_count=" + class_count +
                    ", course_count=" + course_count +
                    ", wrong_count=" + wrong_count +
                    '}';
        }
    }
}
