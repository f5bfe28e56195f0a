/*
 * Carries a list item between screens as a Parcelable. The Parcel constructor reads the fields
 * back in exactly the order writeToParcel writes them, and CREATOR lets the framework rebuild
 * single instances and arrays. Fields that only the server fills have getters alone. The setters
 * cover the names, sex, photo, school and the two guide values, which screens fill or change
 * themselves.
 */
package com.lw.a59wrong_s.model.wrongBook;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One list item from the class lists (subjects, grades, education phases, students). Each list
 * fills only its own keys. guideTime/guideDay are set locally for the study-guide detail screen.
 * A new field must be added to the Parcel constructor and to writeToParcel at the same position.
 */
public class StudentInfo implements Parcelable {

    /**
     * Unset ints stay 0 and unset Strings stay null. A null String survives the parcel round trip,
     * because writeString accepts null and readString returns it.
     */
    private int subject_id;
    private String subject_name;
    private int grade_number;
    private String grade_name;
    private int education_id;
    private String education_name;
    private String student_name;
    private int sex;//1 male, 2 female
    private String pic_path;
    private String school_name;
    private String guideTime;
    private String guideDay;

    public StudentInfo() {
    }

    /**
     * Each read must match the kind and position of the corresponding write. Swapping two reads of
     * the same kind silently puts values in the wrong fields, and a mismatch of kinds shifts every
     * later read.
     */
    protected StudentInfo(Parcel in) {
        subject_id = in.readInt();
        subject_name = in.readString();
        grade_number = in.readInt();
        grade_name = in.readString();
        education_id = in.readInt();
        education_name = in.readString();
        student_name = in.readString();
        sex = in.readInt();
        pic_path = in.readString();
        school_name = in.readString();
        guideTime = in.readString();
        guideDay = in.readString();
    }

    /**
     * flags is ignored: every field is written the same way whatever the flags say.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subject_id);
        dest.writeString(subject_name);
        dest.writeInt(grade_number);
        dest.writeString(grade_name);
        dest.writeInt(education_id);
        dest.writeString(education_name);
        dest.writeString(student_name);
        dest.writeInt(sex);
        dest.writeString(pic_path);
        dest.writeString(school_name);
        dest.writeString(guideTime);
        dest.writeString(guideDay);
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field. The framework calls createFromParcel, which goes through the
     * protected constructor, and newArray to build typed arrays.
     */
    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel in) {
            return new StudentInfo(in);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };

    /**
     * subject_id, grade_number and education_id have no setters, so only a parsed reply or a
     * parcel fills them.
     */
    public int getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getGrade_number() {
        return grade_number;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getEducation_id() {
        return education_id;
    }

    /**
     * Display name of an education phase item (小学, 初中, 高中).
     */
    public String getEducation_name() {
        return education_name;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    /**
     * 0 here means the reply gave no sex value. The valid codes are noted on the field.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    /**
     * guideTime and guideDay are the last two values written to the parcel, so they travel with
     * the item when it is passed to another screen.
     */
    public String getGuideTime() {
        return guideTime;
    }

    public void setGuideTime(String guideTime) {
        this.guideTime = guideTime;
    }

    public String getGuideDay() {
        return guideDay;
    }

    public void setGuideDay(String guideDay) {
        this.guideDay = guideDay;
    }
}
