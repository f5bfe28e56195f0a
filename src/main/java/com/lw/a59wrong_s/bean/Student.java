/*
 * Holds one user account's profile, counters and login flags as a Realm-persisted record that can
 * also be passed around through Java serialization. Each public getter and setter delegates to the
 * matching realmGet$ or realmSet$ method from StudentRealmProxyInterface, and in this class those
 * methods just read or write the backing field. On an instance made with new, the data therefore
 * lives only in the Java fields. When Realm returns a managed object, its proxy subclass overrides
 * the realmGet$/realmSet$ pair, so the same getters and setters read and write the database
 * instead. user_id is the primary key that identifies the stored record.
 */
package com.lw.a59wrong_s.bean;

import io.realm.RealmObject;
import io.realm.StudentRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Extending RealmObject makes every non-static field a persisted column, including the public ones
 * and the flags declared further down. Serializable lets an unmanaged copy travel in a Bundle or
 * Intent; a deserialized copy is a detached object, not a live database row.
 */
public class Student extends RealmObject implements Serializable, StudentRealmProxyInterface {

    /**
     * Realm keeps one row per user_id value. Copying a second object with an id already stored
     * throws unless an update-style insert is used. An int key defaults to 0, so an object saved
     * before setUser_id is called is stored under key 0.
     */
    @PrimaryKey
    private int user_id;
    /**
     * Plain int with no range check here; an unset value reads as 0.
     */
    private int user_type;
    private String real_name;//姓名
    public String sex;
    /**
     * Two columns declared on one line; both are public like the other String fields marked public
     * in this class.
     */
    public String mobile,user_code;
    public String email;//邮箱
    /**
     * Counter stored as given; nothing in this class increments it or keeps it consistent with
     * other counts.
     */
    private int course_count;

    private String identification_id;
    /**
     * Kept exactly as setPassword receives it; this class applies no hashing or transformation
     * before the value is persisted or serialized.
     */
    private String password;

    private String pic_path;
    /**
     * Stored as an int rather than a boolean, so callers compare it against numeric values; an
     * unset value is 0.
     */
    private int is_binding;
    private String access;
    /**
     * Boxed Boolean, so the column is nullable and its default is null. Assigning
     * getNo_encryption() to a primitive boolean while it is null throws NullPointerException on
     * unboxing.
     */
    private Boolean no_encryption;

    /**
     * The overall status is a String, while mobile_status and email_status below are ints; the
     * three are set independently and nothing here derives one from another.
     */
    private String status;
    private int mobile_status;
    private int email_status;
    private int im_flg;
    private String staff_id;
    private int subject_id;

    /**
     * Like every public accessor below, this goes through realmGet$ rather than the field, so on a
     * managed object it returns the stored column value.
     */
    public String getStaff_id() {
        return realmGet$staff_id();
    }

    public void setStaff_id(String staff_id) {
        realmSet$staff_id(staff_id);
    }

    public int getIm_flg() {
        return realmGet$im_flg();
    }

    public void setIm_flg(int im_flg) {
        realmSet$im_flg(im_flg);
    }

    /**
     * Fields can be declared between methods; Realm builds its columns from the field names, not
     * from where they appear in the source.
     */
    public String subject_name;//科目名称

    public String getSubject_name() {
        return realmGet$subject_name();
    }

    public void setSubject_name(String subject_name) {
        realmSet$subject_name(subject_name);
    }

    /**
     * Defaults to 0 on a fresh instance until setWrong_count is called.
     */
    private int wrong_count;//错题本错题总数
    private int paper_count;//已保存试卷数
    public String school_name;

    public String getSchool_name() {
        return realmGet$school_name();
    }

    public void setSchool_name(String school_name) {
        realmSet$school_name(school_name);
    }

    public String account_number;

    public String getAccount_number() {
        return realmGet$account_number();
    }

    public void setAccount_number(String account_number) {
        realmSet$account_number(account_number);
    }

    public String smallpic_path;

    public String getSmallpic_path() {
        return realmGet$smallpic_path();
    }

    public void setSmallpic_path(String smallpic_path) {
        realmSet$smallpic_path(smallpic_path);
    }

    /**
     * school_id and school_name are separate columns; setting one does not update the other.
     */
    private int school_id;
    private int teach_subjectid;

    public int getWrong_count() {
        return realmGet$wrong_count();
    }

    public void setWrong_count(int wrong_count) {
        realmSet$wrong_count(wrong_count);
    }

    public int getPaper_count() {
        return realmGet$paper_count();
    }

    public void setPaper_count(int paper_count) {
        realmSet$paper_count(paper_count);
    }

    /**
     * The numeric grade and grade_name are stored independently, so a caller that changes one must
     * also set the other if both are to match.
     */
    private int grade;
    public String grade_name;
    public String teacher_name;
    public String primary_card;

    public String getGrade_name() {
        return realmGet$grade_name();
    }

    public void setGrade_name(String grade_name) {
        realmSet$grade_name(grade_name);
    }

    public String getTeacher_name() {
        return realmGet$teacher_name();
    }

    public void setTeacher_name(String teacher_name) {
        realmSet$teacher_name(teacher_name);
    }

    public String getPrimary_card() {
        return realmGet$primary_card();
    }

    public void setPrimary_card(String primary_card) {
        realmSet$primary_card(primary_card);
    }

    public int getCourse_count() {
        return realmGet$course_count();
    }

    public void setCourse_count(int course_count) {
        realmSet$course_count(course_count);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getSex() {
        return realmGet$sex();
    }

    public void setSex(String sex) {
        realmSet$sex(sex);
    }

    public String getMobile() {
        return realmGet$mobile();
    }

    public void setMobile(String mobile) {
        realmSet$mobile(mobile);
    }

    public String getUser_code() {
        return realmGet$user_code();
    }

    public void setUser_code(String user_code) {
        realmSet$user_code(user_code);
    }

    /**
     * Reads the String field declared further down; this flag is unrelated to the boolean
     * needAutoLogin, and nothing in this class keeps the two in step.
     */
    public String getUserAutoLoginFlag() {
        return realmGet$userAutoLoginFlag();
    }

    public void setUserAutoLoginFlag(String userAutoLoginFlag) {
        realmSet$userAutoLoginFlag(userAutoLoginFlag);
    }

    /**
     * Boolean-style getter named with "is" over a primitive field, so it never returns null and
     * reads false until set.
     */
    public boolean isNeedAutoLogin() {
        return realmGet$needAutoLogin();
    }

    public void setNeedAutoLogin(boolean needAutoLogin) {
        realmSet$needAutoLogin(needAutoLogin);
    }


    /**
     * Declared after its accessors; Java resolves the field regardless of position.
     */
    private String userAutoLoginFlag;

    public int getEmail_status() {
        return realmGet$email_status();
    }

    public void setEmail_status(int email_status) {
        realmSet$email_status(email_status);
    }

    public int getSchool_id() {
        return realmGet$school_id();
    }

    public void setSchool_id(int school_id) {
        realmSet$school_id(school_id);
    }

    public int getTeach_subjectid() {
        return realmGet$teach_subjectid();
    }

    public void setTeach_subjectid(int teach_subjectid) {
        realmSet$teach_subjectid(teach_subjectid);
    }

    public int getGrade() {
        return realmGet$grade();
    }

    public void setGrade(int grade) {
        realmSet$grade(grade);
    }

    /**
     * The three ints read here and in the next two getters are declared just below them; each
     * defaults to 0.
     */
    public int getEducation_phase() {
        return realmGet$education_phase();
    }

    public void setEducation_phase(int education_phase) {
        realmSet$education_phase(education_phase);
    }

    public int getCooperation_id() {
        return realmGet$cooperation_id();
    }

    public void setCooperation_id(int cooperation_id) {
        realmSet$cooperation_id(cooperation_id);
    }

    public int getCurrency_num() {
        return realmGet$currency_num();
    }

    public void setCurrency_num(int currency_num) {
        realmSet$currency_num(currency_num);
    }

    private int education_phase;
    private int cooperation_id;
    private int currency_num;

    public int getSubject_id() {
        return realmGet$subject_id();
    }

    public void setSubject_id(int subject_id) {
        realmSet$subject_id(subject_id);
    }
    /**
     * The matching setter, setStatus, appears after the mobile_status accessors rather than next
     * to this getter.
     */
    public String getStatus() {
        return realmGet$status();
    }

    public int getMobile_status() {
        return realmGet$mobile_status();
    }

    public void setMobile_status(int mobile_status) {
        realmSet$mobile_status(mobile_status);
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    /**
     * newlogin and login are two separate primitive flags; setting one has no effect on the other.
     */
    public boolean isNewlogin() {
        return realmGet$newlogin();
    }

    public void setNewlogin(boolean newlogin) {
        realmSet$newlogin(newlogin);
    }

    public boolean isLogin() {
        return realmGet$login();
    }

    public void setLogin(boolean login) {
        realmSet$login(login);
    }

    /**
     * Primitive boolean, false on a fresh instance until setLogin(true) is called.
     */
    private boolean login;

    private boolean newlogin;

    /**
     * Backing field for isNeedAutoLogin and setNeedAutoLogin; false by default.
     */
    private boolean needAutoLogin;

    public String getReal_name() {
        return realmGet$real_name();
    }

    public void setReal_name(String real_name) {
        realmSet$real_name(real_name);
    }

    /**
     * Returns the primary key; it reads 0 when no id has been assigned.
     */
    public int getUser_id() {
        return realmGet$user_id();
    }

    /**
     * Realm rejects changing the primary key of an object it already manages, so call this before
     * the object is first copied into Realm.
     */
    public void setUser_id(int user_id) {
        realmSet$user_id(user_id);
    }

    public int getUser_type() {
        return realmGet$user_type();
    }

    public void setUser_type(int user_type) {
        realmSet$user_type(user_type);
    }

    public String getIdentification_id() {
        return realmGet$identification_id();
    }

    public void setIdentification_id(String identification_id) {
        realmSet$identification_id(identification_id);
    }

    public String getPic_path() {
        return realmGet$pic_path();
    }

    public void setPic_path(String pic_path) {
        realmSet$pic_path(pic_path);
    }

    public int getIs_binding() {
        return realmGet$is_binding();
    }

    public void setIs_binding(int is_binding) {
        realmSet$is_binding(is_binding);
    }

    public String getAccess() {
        return realmGet$access();
    }

    public void setAccess(String access) {
        realmSet$access(access);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    /**
     * May return null, because the underlying column is a nullable Boolean.
     */
    public Boolean getNo_encryption() {
        return realmGet$no_encryption();
    }

    public void setNo_encryption(Boolean no_encryption) {
        realmSet$no_encryption(no_encryption);
    }

    /**
     * Start of the StudentRealmProxyInterface implementations: each realmGet$ returns its field
     * directly, and the public getters above are their only callers in this class.
     */
    @Override
    public String realmGet$access() {
        return access;
    }

    @Override
    public String realmGet$account_number() {
        return account_number;
    }

    @Override
    public int realmGet$cooperation_id() {
        return cooperation_id;
    }

    @Override
    public int realmGet$course_count() {
        return course_count;
    }

    @Override
    public int realmGet$currency_num() {
        return currency_num;
    }

    @Override
    public int realmGet$education_phase() {
        return education_phase;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public int realmGet$email_status() {
        return email_status;
    }

    @Override
    public int realmGet$grade() {
        return grade;
    }

    @Override
    public String realmGet$grade_name() {
        return grade_name;
    }

    @Override
    public String realmGet$identification_id() {
        return identification_id;
    }

    @Override
    public int realmGet$im_flg() {
        return im_flg;
    }

    @Override
    public int realmGet$is_binding() {
        return is_binding;
    }

    @Override
    public boolean realmGet$login() {
        return login;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public int realmGet$mobile_status() {
        return mobile_status;
    }

    @Override
    public boolean realmGet$needAutoLogin() {
        return needAutoLogin;
    }

    @Override
    public boolean realmGet$newlogin() {
        return newlogin;
    }

    /**
     * Returns the boxed value as-is, so null passes straight through to getNo_encryption.
     */
    @Override
    public Boolean realmGet$no_encryption() {
        return no_encryption;
    }

    @Override
    public int realmGet$paper_count() {
        return paper_count;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$pic_path() {
        return pic_path;
    }

    @Override
    public String realmGet$primary_card() {
        return primary_card;
    }

    @Override
    public String realmGet$real_name() {
        return real_name;
    }

    @Override
    public int realmGet$school_id() {
        return school_id;
    }

    @Override
    public String realmGet$school_name() {
        return school_name;
    }

    @Override
    public String realmGet$sex() {
        return sex;
    }

    @Override
    public String realmGet$smallpic_path() {
        return smallpic_path;
    }

    @Override
    public String realmGet$staff_id() {
        return staff_id;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$subject_id() {
        return subject_id;
    }

    @Override
    public String realmGet$subject_name() {
        return subject_name;
    }

    @Override
    public int realmGet$teach_subjectid() {
        return teach_subjectid;
    }

    @Override
    public String realmGet$teacher_name() {
        return teacher_name;
    }

    @Override
    public String realmGet$userAutoLoginFlag() {
        return userAutoLoginFlag;
    }

    @Override
    public String realmGet$user_code() {
        return user_code;
    }

    /**
     * Direct read of the key field; on a managed object the proxy's override supplies the stored
     * key instead.
     */
    @Override
    public int realmGet$user_id() {
        return user_id;
    }

    @Override
    public int realmGet$user_type() {
        return user_type;
    }

    @Override
    public int realmGet$wrong_count() {
        return wrong_count;
    }

    /**
     * Start of the realmSet$ implementations: each assigns its argument to the field with no
     * validation, null check or range check.
     */
    @Override
    public void realmSet$access(String access) {
        this.access = access;
    }

    @Override
    public void realmSet$account_number(String account_number) {
        this.account_number = account_number;
    }

    @Override
    public void realmSet$cooperation_id(int cooperation_id) {
        this.cooperation_id = cooperation_id;
    }

    @Override
    public void realmSet$course_count(int course_count) {
        this.course_count = course_count;
    }

    @Override
    public void realmSet$currency_num(int currency_num) {
        this.currency_num = currency_num;
    }

    @Override
    public void realmSet$education_phase(int education_phase) {
        this.education_phase = education_phase;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$email_status(int email_status) {
        this.email_status = email_status;
    }

    @Override
    public void realmSet$grade(int grade) {
        this.grade = grade;
    }

    @Override
    public void realmSet$grade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    @Override
    public void realmSet$identification_id(String identification_id) {
        this.identification_id = identification_id;
    }

    @Override
    public void realmSet$im_flg(int im_flg) {
        this.im_flg = im_flg;
    }

    @Override
    public void realmSet$is_binding(int is_binding) {
        this.is_binding = is_binding;
    }

    @Override
    public void realmSet$login(boolean login) {
        this.login = login;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void realmSet$mobile_status(int mobile_status) {
        this.mobile_status = mobile_status;
    }

    @Override
    public void realmSet$needAutoLogin(boolean needAutoLogin) {
        this.needAutoLogin = needAutoLogin;
    }

    @Override
    public void realmSet$newlogin(boolean newlogin) {
        this.newlogin = newlogin;
    }

    /**
     * Accepts null, which clears the nullable column on save.
     */
    @Override
    public void realmSet$no_encryption(Boolean no_encryption) {
        this.no_encryption = no_encryption;
    }

    @Override
    public void realmSet$paper_count(int paper_count) {
        this.paper_count = paper_count;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$pic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    @Override
    public void realmSet$primary_card(String primary_card) {
        this.primary_card = primary_card;
    }

    @Override
    public void realmSet$real_name(String real_name) {
        this.real_name = real_name;
    }

    @Override
    public void realmSet$school_id(int school_id) {
        this.school_id = school_id;
    }

    @Override
    public void realmSet$school_name(String school_name) {
        this.school_name = school_name;
    }

    @Override
    public void realmSet$sex(String sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$smallpic_path(String smallpic_path) {
        this.smallpic_path = smallpic_path;
    }

    @Override
    public void realmSet$staff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$subject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    @Override
    public void realmSet$subject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    @Override
    public void realmSet$teach_subjectid(int teach_subjectid) {
        this.teach_subjectid = teach_subjectid;
    }

    @Override
    public void realmSet$teacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    @Override
    public void realmSet$userAutoLoginFlag(String userAutoLoginFlag) {
        this.userAutoLoginFlag = userAutoLoginFlag;
    }

    @Override
    public void realmSet$user_code(String user_code) {
        this.user_code = user_code;
    }

    /**
     * Writes the key field directly; the restriction on changing the key of a managed object
     * applies here as well.
     */
    @Override
    public void realmSet$user_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public void realmSet$user_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * Last setter; like the others it overwrites the counter with the given value rather than
     * adding to it.
     */
    @Override
    public void realmSet$wrong_count(int wrong_count) {
        this.wrong_count = wrong_count;
    }
}
