/*
 * Carries one wrong-question record: image paths, title and type, grade and subject,
 * knowledge-point ids and name, and a few int flags. It can travel between Android components as a
 * Parcelable and also through Java serialization. writeToParcel writes the sixteen fields in a
 * fixed order, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that exact order. A field added to one list must therefore be added to the other at the same
 * position. Getters and setters store and return values unchanged.
 */
package com.lw.a59wrong_s.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The only constructor is private and takes a Parcel, so other classes cannot call new on it; the
 * shown ways to get an instance are CREATOR and Java deserialization.
 */
public class WrongsInfo implements Serializable,Parcelable {

    /**
     * id : 1
     * pic_path : teacherName/testType/fileName.png
     * titletype : 0
     * titlename : 题目1
     * is_remark_ken : 1
     * smallpic_path : teacherName/testType/fileName.png
     * emphases_flg : 1
     * capture : 1
     * grade : 10
     * grade_name : 一年级
     * subject_id : 1
     * subject_name : 数学
     * education_phase : 1
     * ken_ids : 1,2
     */

    private long id;
    private String create_time;
    private String pic_path;
    private int titletype;//1:选择题，2：填空题,3:解答题,4：综合
    private String titlename;
    private int is_remark_ken;
    private String smallpic_path;
    private int emphases_flg;
    private int capture;//截图
    private String ken_name;//知识点最后一个
    private int grade;
    private String grade_name;
    private int subject_id;
    private String subject_name;//年级科目，id名，名称
    private int education_phase;
    /**
     * Kept as one joined string, as in the sample 1,2; nothing here splits it, so callers parse it
     * themselves.
     */
    private String ken_ids; //多个知识点连接串

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public int getTitletype() {
        return titletype;
    }

    public void setTitletype(int titletype) {
        this.titletype = titletype;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public int getIs_remark_ken() {
        return is_remark_ken;
    }

    public void setIs_remark_ken(int is_remark_ken) {
        this.is_remark_ken = is_remark_ken;
    }

    public String getSmallpic_path() {
        return smallpic_path;
    }

    public void setSmallpic_path(String smallpic_path) {
        this.smallpic_path = smallpic_path;
    }

    public int getEmphases_flg() {
        return emphases_flg;
    }

    public void setEmphases_flg(int emphases_flg) {
        this.emphases_flg = emphases_flg;
    }

    public int getCapture() {
        return capture;
    }

    public void setCapture(int capture) {
        this.capture = capture;
    }

    public String getKen_name() {
        return ken_name;
    }

    public void setKen_name(String ken_name) {
        this.ken_name = ken_name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getEducation_phase() {
        return education_phase;
    }

    public void setEducation_phase(int education_phase) {
        this.education_phase = education_phase;
    }

    public String getKen_ids() {
        return ken_ids;
    }

    public void setKen_ids(String ken_ids) {
        this.ken_ids = ken_ids;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<WrongsInfo> CREATOR = new Creator<WrongsInfo>() {
        @Override
        public WrongsInfo createFromParcel(Parcel parcel) {
            return new WrongsInfo(parcel);
        }

        @Override
        public WrongsInfo[] newArray(int size) {
            return new WrongsInfo[size];
        }
    };

    static Map<String,Field> filedMap = new HashMap<>();
    /**
     * A fixed serial version keeps Java serialization compatible when fields are added, as long as
     * existing fields keep their names and types.
     */
    private static final long serialVersionUID = 3963571027579133461L;

    /**
     * Reads must match writeToParcel type by type and in order. For id 1 and titletype 2 the
     * parcel holds the long 1, two strings, then the int 2, and reading in any other order would
     * shift every later field.
     */
    private WrongsInfo(Parcel in) {
    id = in.readLong();
    create_time = in.readString();
    pic_path = in.readString();
        titletype= in.readInt();
    titlename = in.readString();
        is_remark_ken= in.readInt();
    smallpic_path = in.readString();
        emphases_flg= in.readInt();
        capture= in.readInt();
    ken_name = in.readString();
        grade= in.readInt();
    grade_name = in.readString();
        subject_id= in.readInt();
    subject_name = in.readString();
        education_phase= in.readInt();
    ken_ids = in.readString();
    }

    @Override
    public String toString() {
        return "WrongsInfo{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", pic_path='" + pic_path + '\'' +
                ", titletype=" + titletype +
                ", titlename='" + titlename + '\'' +
                ", is_remark_ken=" + is_remark_ken +
                ", smallpic_path='" + smallpic_path + '\'' +
                ", emphases_flg=" + emphases_flg +
                ", capture=" + capture +
                ", ken_name='" + ken_name + '\'' +
                ", grade=" + grade +
                ", grade_name='" + grade_name + '\'' +
                ", subject_id=" + subject_id +
                ", subject_name='" + subject_name + '\'' +
                ", education_phase=" + education_phase +
                ", ken_ids=" + ken_ids +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(create_time);
        parcel.writeString(pic_path);
        parcel.writeInt(titletype);
        parcel.writeString(titlename);
        parcel.writeInt(is_remark_ken);
        parcel.writeString(smallpic_path);
        parcel.writeInt(emphases_flg);
        parcel.writeInt(capture);
        parcel.writeString(ken_name);
        parcel.writeInt(grade);
        parcel.writeString(grade_name);
        parcel.writeInt(subject_id);
        parcel.writeString(subject_name);
        parcel.writeInt(education_phase);
        parcel.writeString(ken_ids);

    }
}
