/*
 * Keeps the locally stored Student records in a Realm database in step with login state and
 * profile data. Every query and write uses the Realm from DbUtils.getInstance(), and each write
 * opens and commits its own transaction. The current user is the record with login set.
 * setLoginSuccess clears that flag on all stored records before setting it on the new one.
 * Updaters that start from getCurrentUser expect a logged-in record to exist.
 */
package com.lw.a59wrong_s.dao;

import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.model.StudentInfo;
import com.lw.a59wrong_s.utils.db.DbUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class UserDao {

    /**
     * A null t, or one with no stored match, changes nothing.
     */
    public static void setUserNoLogin(Student t){
        Student colleague = findRealmObject(t);
        if (colleague != null) {
            Realm realm = DbUtils.getInstance();
            realm.beginTransaction();
            colleague.setLogin(false);
            realm.commitTransaction();
        }
    }

    /**
     * A valid managed object is returned as is. An unmanaged or invalid one is looked up again by
     * user_id, which gives null if no row matches. Callers' setters only persist because the
     * result is managed and changed inside a transaction.
     */
    private static Student findRealmObject(Student t) {
        if (t != null ) {
            if (!t.isValid()) {
                return DbUtils.getInstance().where(Student.class).equalTo("user_id", t.getUser_id()).findFirst();
            }
        }
        return t;
    }

    public static void setAutoLoginInvalid(Student t) {
        Student colleague = findRealmObject(t);
        if (colleague != null) {
            Realm realm = DbUtils.getInstance();
            realm.beginTransaction();
            colleague.setNeedAutoLogin(false);
            colleague.setUserAutoLoginFlag(null);
            realm.commitTransaction();
        }
    } 
     
    /**
     * The two calls open separate transactions, so the login flag and the auto-login fields are
     * committed one after the other.
     */
    public static void setUserLogout() {
        Student currentColleague = getCurrentUser();
        if (currentColleague != null) {

            setUserNoLogin(currentColleague);
            setAutoLoginInvalid(currentColleague);
        }
    }

    /**
     * All stored records lose the login, newlogin and needAutoLogin flags before t gets them, so
     * afterwards t holds them alone. copyToRealmOrUpdate inserts t or overwrites the row with the
     * same primary key. Callers should keep the managed copy it returns, not t.
     */
    public static Student setLoginSuccess(Student t) {
        Realm realm = DbUtils.getInstance();
        realm.beginTransaction();
        RealmResults<Student> all = realm.where(Student.class).findAll();
        if (all != null && !all.isEmpty()) {
            for (Student colleague : all) {
                colleague.setLogin(false);
                colleague.setNewlogin(false);
                colleague.setNeedAutoLogin(false);
            }
        }
        t.setLogin(true);
        t.setNewlogin(true);
        t.setNeedAutoLogin(true);
        Student student = realm.copyToRealmOrUpdate(t);
        realm.commitTransaction();
        return student;
    }

    /**
     * The list is a plain copy, but its elements are still managed Realm objects.
     */
    public static ArrayList<Student> findAll() {
        Realm realm = DbUtils.getInstance();
        ArrayList<Student> rs = new ArrayList<>();
        RealmResults<Student> dbRs = realm.where(Student.class).findAll();
        rs.addAll(dbRs);
        return rs;
    }

    /**
     * Only setLoginSuccess sets newlogin, and logout leaves it alone, so this still finds the
     * latest login after a logout.
     */
    public static Student findLastLoginedUser() {
        return DbUtils.getInstance().where(Student.class).equalTo("newlogin", true).findFirst();
    }

    public static Student getCurrentUser() {
        return DbUtils.getInstance().where(Student.class).equalTo("login", true).findFirst();
    }

    public  static boolean isLogined(){
        if (DbUtils.getInstance().where(Student.class).equalTo("login", true).findFirst()!=null){
            return true;
        }else {
            return false;
        }

    }

    /**
     * The name and sex are set on the managed copy inside the same transaction, which is what
     * saves them.
     */
    public static Student updateUserInfo(Student colleague, String realName, String sex) {
        Realm realm = DbUtils.getInstance();
        realm.beginTransaction();
        Student t = realm.copyToRealmOrUpdate(colleague);
        t.setReal_name(realName);
        t.setSex(sex);
        realm.commitTransaction();
        return t;
    }

    public static void setUserRegedHx(int img_flg) {
        Student teacher = getCurrentUser();
        if (teacher != null) {
            Realm realm = DbUtils.getInstance();
            realm.beginTransaction();
            teacher.setIm_flg(img_flg);
            realm.copyToRealmOrUpdate(teacher);
            realm.commitTransaction();
        }
    }
    /**
     * Copies the profile fields from info.getData() onto the current user's record and returns the
     * managed copy.
     */
    public static Student updateStudentInfo(StudentInfo info) {
        Student t = getCurrentUser();

        Realm realm = DbUtils.getInstance();
        realm.beginTransaction();
        Student colleagueT = realm.copyToRealmOrUpdate(t);
        colleagueT.setPic_path(info.getData().getPic_path());
        colleagueT.setSmallpic_path(info.getData().getSmallpic_path());
        colleagueT.setSchool_name(info.getData().getSchool_name());
        colleagueT.setWrong_count(info.getData().getWrong_count());
        colleagueT.setPaper_count(info.getData().getPaper_count());
        colleagueT.setCourse_count(info.getData().getCourse_count());
        colleagueT.setIs_binding(info.getData().getIs_binding());
        colleagueT.setAccount_number(info.getData().getAccount_number());
        colleagueT.setGrade_name(info.getData().getGrade_name());
        colleagueT.setSchool_name(info.getData().getSchool_name());
        colleagueT.setSubject_name(info.getData().getSubject_name());
        colleagueT.setTeacher_name(info.getData().getTeacher_name());
        colleagueT.setReal_name(info.getData().getReal_name());
        colleagueT.setUser_code(info.getData().getUser_code());
        colleagueT.setPrimary_card(info.getData().getPrimary_card());
        realm.commitTransaction();
        return colleagueT;
    }

    /**
     * getCurrentUser returns a managed object, so setting the field between begin and commit
     * writes it through; updateGrad works the same way.
     */
    public static Student updateStaffId(String StaffId) {
        Student user= getCurrentUser();
        Realm realm = DbUtils.getInstance();
        realm.beginTransaction();
        user.setStaff_id(StaffId);
        realm.commitTransaction();
        return user;
    }

    public static Student updateGrad(String gradname,int id) {
        Student user= getCurrentUser();
        Realm realm = DbUtils.getInstance();
        realm.beginTransaction();
        user.setGrade_name(gradname);
        user.setGrade(id);
        realm.commitTransaction();
        return user;
    }
}
