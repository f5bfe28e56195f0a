/*
 * Models a server reply that carries a message string, a code string and a nested record of three
 * wrong-answer counts: per week, per month and per term. It implements IHttpResult2, so callers
 * that only know that interface can still read and write msg and code. The nested counts are
 * reached through getData and are separate from the message fields.
 */
package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

public class CourseWrongClassCount implements IHttpResult2 {
    /**
     * Private, unlike msg and code, so it is reached only through getData and setData. It stays
     * null until setData is called.
     */
    private RealData data;
    public String msg;
    public String code;

    @Override
    public String toString() {
        // The data part is printed with RealData.toString, so a filled reply shows all three
        // counts inline. When no data was ever set, it prints "data=null".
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
     * Static nested, so a RealData can be built on its own without an enclosing reply object.
     */
    public static class RealData {
        /**
         * month_wrong_count : 0
         * week_wrong_count : 0
         * term_wrong_count : 0
         */

        private int month_wrong_count;
        /**
         * Each count is a primitive int, so an absent value reads as 0 rather than null.
         */
        private int week_wrong_count;
        private int term_wrong_count;

        @Override
        public String toString() {
            return "RealData{" +
                    "month_wrong_count=" + month_wrong_count +
                    ", week_wrong_count=" + week_wrong_count +
                    ", term_wrong_count=" + term_wrong_count +
                    '}';
        }

        public int getMonth_wrong_count() {
            return month_wrong_count;
        }

        public void setMonth_wrong_count(int month_wrong_count) {
            this.month_wrong_count = month_wrong_count;
        }

        public int getWeek_wrong_count() {
            return week_wrong_count;
        }

        public void setWeek_wrong_count(int week_wrong_count) {
            this.week_wrong_count = week_wrong_count;
        }

        public int getTerm_wrong_count() {
            return term_wrong_count;
        }

        public void setTerm_wrong_count(int term_wrong_count) {
            this.term_wrong_count = term_wrong_count;
        }
    }
}
