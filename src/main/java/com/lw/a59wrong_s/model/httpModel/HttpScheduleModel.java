/*
 * Holds one schedule entry: three time-related strings and a list of HttpScheduleItemModel items,
 * each with a plain getter and setter and no validation or parsing.
 */
package com.lw.a59wrong_s.model.httpModel;

import java.util.ArrayList;

public class HttpScheduleModel {
    private String school_time;
    private String school_time_day;
    private String week_time;
    private ArrayList<HttpScheduleItemModel> timetableDetailList;

    public String getSchool_time() {
        return school_time;
    }

    public void setSchool_time(String school_time) {
        this.school_time = school_time;
    }

    public String getSchool_time_day() {
        return school_time_day;
    }

    public void setSchool_time_day(String school_time_day) {
        this.school_time_day = school_time_day;
    }

    public String getWeek_time() {
        return week_time;
    }

    public void setWeek_time(String week_time) {
        this.week_time = week_time;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setTimetableDetailList
     * runs. The class has no toString override, so printing it shows only the class name and hash.
     */
    public ArrayList<HttpScheduleItemModel> getTimetableDetailList() {
        return timetableDetailList;
    }

    public void setTimetableDetailList(ArrayList<HttpScheduleItemModel> timetableDetailList) {
        this.timetableDetailList = timetableDetailList;
    }
}
