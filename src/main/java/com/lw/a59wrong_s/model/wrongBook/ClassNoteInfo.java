/*
 * Holds one class-note record: course, student, teacher, grade and subject fields, two counts and
 * several int status codes, all behind plain getters and setters. Instances can cross Android
 * component boundaries by Java serialization or as a Parcelable. For the Parcelable path,
 * writeToParcel flattens the nineteen instance fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. No setter checks or
 * converts its input.
 */
package com.lw.a59wrong_s.model.wrongBook;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ClassNoteInfo implements Serializable, Parcelable {

    /**
     * Checked only when a serialized ClassNoteInfo is read back; changing it makes copies
     * serialized earlier fail with InvalidClassException. The same number appears in other classes
     * here, which has no effect because the check is made per class.
     */
    private static final long serialVersionUID = 3963571027579133461L;

    /**
     * One of the two long fields, with course_version_id. Both go through writeLong and readLong,
     * and writing either with writeInt would shift every field after it on read.
     */
    private long course_id;

    private String course_name;

    private String student_pic;

    private int student_id;

    private String student_name;

    private int grade;

    private String grade_name;

    private int subject_id;

    private String subject_name;

    private String create_time;

    private int course_status;

    private long course_version_id;

    private int wrong_count;

    private int similar_count;

    private String teacher_pic;

    private int teacher_id;

    private String teacher_name;

    private int assessment_status;

    private int create_type;

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one; every
     * field starts at 0 or null.
     */
    public ClassNoteInfo() {

    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getStudent_pic() {
        return student_pic;
    }

    public void setStudent_pic(String student_pic) {
        this.student_pic = student_pic;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCourse_status() {
        return course_status;
    }

    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    public long getCourse_version_id() {
        return course_version_id;
    }

    public void setCourse_version_id(long course_version_id) {
        this.course_version_id = course_version_id;
    }

    public int getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(int wrong_count) {
        this.wrong_count = wrong_count;
    }

    public int getSimilar_count() {
        return similar_count;
    }

    public void setSimilar_count(int similar_count) {
        this.similar_count = similar_count;
    }

    public String getTeacher_pic() {
        return teacher_pic;
    }

    public void setTeacher_pic(String teacher_pic) {
        this.teacher_pic = teacher_pic;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getAssessment_status() {
        return assessment_status;
    }

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
        this.create_type = create_type;
    }

    public void setAssessment_status(int assessment_status) {
        this.assessment_status = assessment_status;
    }

    /**
     * Reads the fields in exactly the order and with the same types that writeToParcel writes
     * them. A Parcel carries no field names, so inserting, removing or reordering a field on one
     * side only misaligns every value after it.
     */
    protected ClassNoteInfo(Parcel in) {
        course_id = in.readLong();
        course_name = in.readString();
        student_pic = in.readString();
        student_id = in.readInt();
        student_name = in.readString();
        grade = in.readInt();
        grade_name = in.readString();
        subject_id = in.readInt();
        subject_name = in.readString();
        create_time = in.readString();
        course_status = in.readInt();
        course_version_id = in.readLong();
        wrong_count = in.readInt();
        similar_count = in.readInt();
        teacher_pic = in.readString();
        teacher_id = in.readInt();
        teacher_name = in.readString();
        assessment_status = in.readInt();
        create_type = in.readInt();
    }

    /**
     * Android finds this field by name when rebuilding objects from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ClassNoteInfo> CREATOR = new Creator<ClassNoteInfo>() {
        @Override
        public ClassNoteInfo createFromParcel(Parcel in) {
            return new ClassNoteInfo(in);
        }

        @Override
        public ClassNoteInfo[] newArray(int size) {
            // Supplies a typed array of the requested size with every slot null, for when the
            // framework unparcels an array of these objects.
            return new ClassNoteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write pairs with the read at the same position in the Parcel constructor. A new
        // field has to be added to both methods at the same place.
        dest.writeLong(course_id);
        dest.writeString(course_name);
        dest.writeString(student_pic);
        dest.writeInt(student_id);
        dest.writeString(student_name);
        dest.writeInt(grade);
        dest.writeString(grade_name);
        dest.writeInt(subject_id);
        dest.writeString(subject_name);
        dest.writeString(create_time);
        dest.writeInt(course_status);
        dest.writeLong(course_version_id);
        dest.writeInt(wrong_count);
        dest.writeInt(similar_count);
        dest.writeString(teacher_pic);
        dest.writeInt(teacher_id);
        dest.writeString(teacher_name);
        dest.writeInt(assessment_status);
        dest.writeInt(create_type);
    }
    @Override
    public String toString() {
        // Debug text listing all nineteen fields. String fields are wrapped in single quotes, and
        // a null one prints as 'null'.
        return "ClassNoteInfo{" +
                "course_id=" + course_id +
                ", course_name='" + course_name + '\'' +
                ", student_pic='" + student_pic + '\'' +
                ", student_id=" + student_id +
                ", student_name='" + student_name + '\'' +
                ", grade=" + grade +
                ", grade_name='" + grade_name + '\'' +
                ", subject_id=" + subject_id +
                ", subject_name='" + subject_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", course_status=" + course_status +
                ", course_version_id=" + course_version_id +
                ", wrong_count=" + wrong_count +
                ", similar_count=" + similar_count +
                ", teacher_pic='" + teacher_pic + '\'' +
                ", teacher_id=" + teacher_id +
                ", teacher_name='" + teacher_name + '\'' +
                ", assessment_status=" + assessment_status +
                ", create_type=" + create_type +
                '}';
    }
}
