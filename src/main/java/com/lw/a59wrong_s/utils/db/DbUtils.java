/*
 * Stores the logged-in Student in a Realm database through one shared static Realm instance.
 * getInstance builds that instance on first use, setting a default configuration that deletes the
 * database file when the schema needs migration. setUserLogin writes in an asynchronous
 * transaction, while getUserLogin and the update methods run on the caller's thread. The update
 * methods read the static field directly, so getInstance must have run first, and they change only
 * the first Student row.
 */
package com.lw.a59wrong_s.utils.db;

import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.ui.application.MyApplication;
import com.lw.a59wrong_s.utils.log.L;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public class DbUtils {
    /**
     * Set only by getInstance and reused afterwards; the update methods read it without a null
     * check.
     */
    private static Realm realm = null;
    private DBHelper dbHelper;

    /**
     * The first call builds the configuration and opens the default Realm; later calls return the
     * cached instance.
     */
    public static Realm getInstance() {
        if (realm == null) {
            // Create RealmConfiguration; let Realm delete the Realm file in case of schema changes
            RealmConfiguration realmConfig = new RealmConfiguration.Builder(MyApplication.getInstance())
                    .deleteRealmIfMigrationNeeded()
                    .build();
            Realm.setDefaultConfiguration(realmConfig);
            // Get an instance of the Realm with the above configuration
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    /**
     * Each call writes the Student row of user_id (its primary key) asynchronously, creating it
     * only when none exists, so logging in again reuses that row. The update methods below touch
     * the first row. access and password keep their previous value when null, while the other
     * strings are written as given.
     */
    public void setUserLogin(final String access,
                             final String password,
                             final boolean login,
                             final String real_name,
                             final String identification_id,
                             final String pic_path,
                             final int user_id,
                             final int user_type,
                             final String status,
                             final int mobile_status,
                             final int email_status,
                             final int school_id,
                             final int teach_subjectid,
                             final int grade,
                             final int education_phase,
                             final int cooperation_id,
                             final int currency_num,
                             final int subject_id,
                             final int is_binding) {

        // The transaction block receives its own Realm parameter and uses it, not the static
        // field, for the reads and writes.
        getInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Looks the row up by user_id; a new object is created only when no row matches.
                Student student = realm.where(Student.class).equalTo("user_id", user_id).findFirst();
                if (student == null) {
                    student = realm.createObject(Student.class);
                }
                if (access != null) {
                    student.setAccess(access);
                }
                if (password != null) {
                    student.setPassword(password);
                }
                student.setLogin(login);
                student.setReal_name(real_name);
                student.setIdentification_id(identification_id);
                student.setPic_path(pic_path);
                student.setUser_id(user_id);
                student.setUser_type(user_type);
                student.setStatus(status);
                student.setMobile_status(mobile_status);
                student.setEmail_status(email_status);
                student.setSchool_id(school_id);
                student.setTeach_subjectid(teach_subjectid);
                student.setGrade(grade);
                student.setEducation_phase(education_phase);
                student.setCooperation_id(cooperation_id);
                student.setCurrency_num(currency_num);
                student.setSubject_id(subject_id);
                student.setIs_binding(is_binding);
                L.i("saved!!");
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Logs how many Student rows exist once the write has completed.
                RealmResults<Student> students = DbUtils.getInstance().where(Student.class).findAll();
                L.i("size:" + students.size());
            }
        });
    }

    /**
     * Returns every Student row as a live query result on the shared instance.
     */
    public RealmResults<Student> getUserLogin() {

        return getInstance().where(Student.class).findAll();
    }

    /**
     * Synchronous write on the static realm; findFirst returns null when no Student exists, so at
     * least one row must already be saved.
     */
    public void updateLogin(boolean login) {
        realm.beginTransaction();
        Student student = realm.where(Student.class).findFirst();
        student.setLogin(login);
        realm.commitTransaction();
    }

    /**
     * Same pattern as updateLogin: replaces the access value of the first row.
     */
    public void updateaccount(String account) {
        realm.beginTransaction();
        Student student = realm.where(Student.class).findFirst();
        student.setAccess(account);
        realm.commitTransaction();
    }

    /**
     * Replaces the password of the first row, with the same preconditions as updateLogin.
     */
    public void updatepassword(String password) {
        realm.beginTransaction();
        Student student = realm.where(Student.class).findFirst();
        student.setPassword(password);
        realm.commitTransaction();
    }

    public void update(final String real_name,
                       final String identification_id,
                       final String pic_path,
                       final int user_id,
                       final int user_type,
                       final String status,
                       final int mobile_status,
                       final int email_status,
                       final int school_id,
                       final int teach_subjectid,
                       final int grade,
                       final int education_phase,
                       final int cooperation_id,
                       final int currency_num,
                       final int subject_id,
                       final int is_binding) {
        // Overwrites every profile field of the first row in one transaction; unlike setUserLogin
        // it does not select by user_id, and it rewrites user_id itself.
        realm.beginTransaction();
        Student student = realm.where(Student.class).findFirst();
        student.setReal_name(real_name);
        student.setIdentification_id(identification_id);
        student.setPic_path(pic_path);
        student.setUser_id(user_id);
        student.setUser_type(user_type);
        student.setStatus(status);
        student.setMobile_status(mobile_status);
        student.setEmail_status(email_status);
        student.setSchool_id(school_id);
        student.setTeach_subjectid(teach_subjectid);
        student.setGrade(grade);
        student.setEducation_phase(education_phase);
        student.setCooperation_id(cooperation_id);
        student.setCurrency_num(currency_num);
        student.setSubject_id(subject_id);
        student.setIs_binding(is_binding);
        realm.commitTransaction();
    }
}
