/*
 * Declares a realmGet$ getter and a realmSet$ setter for each of thirty-nine fields, each method
 * named with the prefix followed by the field name exactly as spelled. All getters come first, and
 * the setters then repeat them in the same order with matching types. Nineteen fields are String
 * and sixteen are primitive int. Three are primitive boolean, and one, no_encryption, is a boxed
 * Boolean. As an interface it holds no state, so how values are stored and in what order calls may
 * come is left to the implementing class.
 */
package io.realm;

public interface StudentRealmProxyInterface {
    /**
     * String return types allow null, unlike the int and boolean getters further down.
     */
    public String realmGet$user_code();
    public String realmGet$real_name();
    public String realmGet$access();
    public String realmGet$staff_id();
    public String realmGet$subject_name();
    public String realmGet$mobile();
    public String realmGet$email();
    public String realmGet$identification_id();
    public String realmGet$sex();
    public String realmGet$status();
    /**
     * Primitive int getters cannot return null, so any absent value has to be expressed as some
     * int chosen by the implementation.
     */
    public int realmGet$user_id();
    public int realmGet$grade();
    public int realmGet$teach_subjectid();
    public int realmGet$subject_id();
    public String realmGet$primary_card();
    public int realmGet$wrong_count();
    public int realmGet$paper_count();
    public String realmGet$smallpic_path();
    public String realmGet$school_name();
    public String realmGet$grade_name();
    public int realmGet$user_type();
    public int realmGet$school_id();
    public String realmGet$account_number();
    public int realmGet$im_flg();
    public int realmGet$mobile_status();
    public int realmGet$email_status();
    public int realmGet$course_count();
    public int realmGet$currency_num();
    public int realmGet$education_phase();
    public String realmGet$pic_path();
    /**
     * These three use primitive boolean, so each holds only true or false.
     */
    public boolean realmGet$needAutoLogin();
    public boolean realmGet$login();
    public boolean realmGet$newlogin();
    public int realmGet$is_binding();
    public int realmGet$cooperation_id();
    public String realmGet$userAutoLoginFlag();
    /**
     * The only boxed Boolean field: it can be true, false or null, and unboxing a null result into
     * a boolean throws NullPointerException.
     */
    public Boolean realmGet$no_encryption();
    public String realmGet$teacher_name();
    public String realmGet$password();
    /**
     * Setters mirror the getter list in the same order with the same parameter types, so each
     * field keeps one getter and one setter.
     */
    public void realmSet$user_code(String value);
    public void realmSet$real_name(String value);
    public void realmSet$access(String value);
    public void realmSet$staff_id(String value);
    public void realmSet$subject_name(String value);
    public void realmSet$mobile(String value);
    public void realmSet$email(String value);
    public void realmSet$identification_id(String value);
    public void realmSet$sex(String value);
    public void realmSet$status(String value);
    public void realmSet$user_id(int value);
    public void realmSet$grade(int value);
    public void realmSet$teach_subjectid(int value);
    public void realmSet$subject_id(int value);
    public void realmSet$primary_card(String value);
    public void realmSet$wrong_count(int value);
    public void realmSet$paper_count(int value);
    public void realmSet$smallpic_path(String value);
    public void realmSet$school_name(String value);
    public void realmSet$grade_name(String value);
    public void realmSet$user_type(int value);
    public void realmSet$school_id(int value);
    public void realmSet$account_number(String value);
    public void realmSet$im_flg(int value);
    public void realmSet$mobile_status(int value);
    public void realmSet$email_status(int value);
    public void realmSet$course_count(int value);
    public void realmSet$currency_num(int value);
    public void realmSet$education_phase(int value);
    public void realmSet$pic_path(String value);
    public void realmSet$needAutoLogin(boolean value);
    public void realmSet$login(boolean value);
    public void realmSet$newlogin(boolean value);
    public void realmSet$is_binding(int value);
    public void realmSet$cooperation_id(int value);
    public void realmSet$userAutoLoginFlag(String value);
    /**
     * Accepts null because the parameter is boxed, while a primitive boolean argument is
     * autoboxed.
     */
    public void realmSet$no_encryption(Boolean value);
    public void realmSet$teacher_name(String value);
    public void realmSet$password(String value);
}
