/*
 * Models the home page response: code, msg and a DataBean holding the next class, the latest
 * return visit with its teacher and entries, a report of wrong-question counts, and a list of
 * picture strings. The two transport forms carry different amounts: Java serialization carries the
 * whole tree, because every nested bean implements Serializable, but the Parcelable form carries
 * only code and msg. An instance rebuilt through CREATOR therefore always has data null, while one
 * read from an object stream keeps it.
 */
package com.lw.a59wrong_s.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageInfo implements Serializable, Parcelable {

    /**
     * Neither written to nor read from a Parcel; only Java serialization or setData fills it.
     */
    private DataBean data;
    private String code;
    private String msg;

    /**
     * Used only by CREATOR; it reads code then msg, the same order writeToParcel writes them, so
     * changing the order in one method without the other swaps the two values.
     */
    protected HomePageInfo(Parcel in) {
        code = in.readString();
        msg = in.readString();
    }


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 0 declares that the parcel holds no file descriptors, which is true here because only two
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; each new field to be parcelled must be added here and read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }
    /**
     * Android looks up this public static field named CREATOR to rebuild instances; newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<HomePageInfo> CREATOR = new Parcelable.Creator<HomePageInfo>() {

        @Override
        public HomePageInfo createFromParcel(Parcel source) {
            return new HomePageInfo(source);
        }

        @Override
        public HomePageInfo[] newArray(int size) {
            return new HomePageInfo[size];
        }

    };

    @Override
    public String toString() {
        return "HomePageInfo{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Fixes this class's stream version so compatible field additions still read older data, but
     * the nested beans have no such field, so their computed versions change with any member edit
     * and break older streams.
     */
    private static final long serialVersionUID = 3963571027579133461L;



    /**
     * Groups the four parts of the home page; its fields are declared after the accessors.
     */
    public static class DataBean implements Serializable {
        public NextClassInfoBean getNextClassInfo() {
            return nextClassInfo;
        }

        public void setNextClassInfo(NextClassInfoBean nextClassInfo) {
            this.nextClassInfo = nextClassInfo;
        }

        public ReturnVisitLastInfoBean getReturnVisitLastInfo() {
            return returnVisitLastInfo;
        }

        public void setReturnVisitLastInfo(ReturnVisitLastInfoBean returnVisitLastInfo) {
            this.returnVisitLastInfo = returnVisitLastInfo;
        }

        public ReportBean getReport() {
            return report;
        }

        public void setReport(ReportBean report) {
            this.report = report;
        }

        public List<String> getHome_pic() {
            return home_pic;
        }

        public void setHome_pic(List<String> home_pic) {
            this.home_pic = home_pic;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "nextClassInfo=" + nextClassInfo +
                    ", returnVisitLastInfo=" + returnVisitLastInfo +
                    ", report=" + report +
                    ", home_pic=" + home_pic +
                    '}';
        }

        private NextClassInfoBean nextClassInfo;
        private ReturnVisitLastInfoBean returnVisitLastInfo;
        private ReportBean report;
        /**
         * Declared as List, so serialization succeeds only if the assigned list instance is itself
         * Serializable, such as an ArrayList; the same holds for returnVisitLast.
         */
        private List<String> home_pic;

        /**
         * All six values, including the three time fields, are kept as raw Strings; nothing here
         * parses or checks them.
         */
        public static class NextClassInfoBean implements Serializable {

            private String name;
            private String school_time;
            private String start_time;
            private String end_time;
            private String grade_name;
            private String subject_name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSchool_time() {
                return school_time;
            }

            public void setSchool_time(String school_time) {
                this.school_time = school_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            @Override
            public String toString() {
                return "NextClassInfoBean{" +
                        "name='" + name + '\'' +
                        ", school_time='" + school_time + '\'' +
                        ", start_time='" + start_time + '\'' +
                        ", end_time='" + end_time + '\'' +
                        ", grade_name='" + grade_name + '\'' +
                        ", subject_name='" + subject_name + '\'' +
                        '}';
            }
        }

        /**
         * return_visit_id here and returnvisit_id on each entry are stored independently; this
         * class does not relate or check them.
         */
        public static class ReturnVisitLastInfoBean implements Serializable {

            private String tea_name;
            private String tea_pic;
            private String teaSmall_pic;
            private int return_visit_id;
            private List<ReturnVisitLastBean> returnVisitLast;

            public String getTea_name() {
                return tea_name;
            }

            public void setTea_name(String tea_name) {
                this.tea_name = tea_name;
            }

            public String getTea_pic() {
                return tea_pic;
            }

            public void setTea_pic(String tea_pic) {
                this.tea_pic = tea_pic;
            }

            public String getTeaSmall_pic() {
                return teaSmall_pic;
            }

            public void setTeaSmall_pic(String teaSmall_pic) {
                this.teaSmall_pic = teaSmall_pic;
            }

            public int getReturn_visit_id() {
                return return_visit_id;
            }

            public void setReturn_visit_id(int return_visit_id) {
                this.return_visit_id = return_visit_id;
            }

            public List<ReturnVisitLastBean> getReturnVisitLast() {
                return returnVisitLast;
            }

            public void setReturnVisitLast(List<ReturnVisitLastBean> returnVisitLast) {
                this.returnVisitLast = returnVisitLast;
            }

            @Override
            public String toString() {
                return "ReturnVisitLastInfoBean{" +
                        "tea_name='" + tea_name + '\'' +
                        ", tea_pic='" + tea_pic + '\'' +
                        ", teaSmall_pic='" + teaSmall_pic + '\'' +
                        ", return_visit_id=" + return_visit_id +
                        ", returnVisitLast=" + returnVisitLast +
                        '}';
            }

            /**
             * One entry of a return visit; type is an int whose values are not interpreted here.
             */
            public static class ReturnVisitLastBean implements Serializable {

                private int id;
                private int returnvisit_id;
                private String content;
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getReturnvisit_id() {
                    return returnvisit_id;
                }

                public void setReturnvisit_id(int returnvisit_id) {
                    this.returnvisit_id = returnvisit_id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                @Override
                public String toString() {
                    return "ReturnVisitLastBean{" +
                            "id=" + id +
                            ", returnvisit_id=" + returnvisit_id +
                            ", content='" + content + '\'' +
                            ", type=" + type +
                            '}';
                }
            }
        }

        /**
         * The three counts default to 0 when never set, so 0 may mean either an empty report or a
         * missing one.
         */
        public static class ReportBean implements Serializable {

            private int month_wrong_count;
            private int week_wrong_count;
            private int term_wrong_count;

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

            @Override
            public String toString() {
                return "ReportBean{" +
                        "month_wrong_count=" + month_wrong_count +
                        ", week_wrong_count=" + week_wrong_count +
                        ", term_wrong_count=" + term_wrong_count +
                        '}';
            }
        }
    }

    /**
     * Static fields are skipped by Java serialization and never written to the Parcel, so entries
     * in this map exist only in the running process and are shared by every instance.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();
}
