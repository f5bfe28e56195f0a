package com.lw.a59wrong_s.dao;

import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.utils.db.DbUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login state that the start, log-in and log-out paths keep in the app's store. */
public class UserDaoTest extends AppTestBase {

    private static Student student(int id, String access) {
        Student s = new Student();
        s.setUser_id(id);
        s.setAccess(access);
        s.setPassword("123456");
        return s;
    }

    @Test
    public void onlyTheLastLoginIsCurrentAndLogoutEndsAutoLogin() throws Exception {
        assertNull(UserDao.findLastLoginedUser());
        Student first = UserDao.setLoginSuccess(student(1, "a"));
        UserDao.setLoginSuccess(student(2, "b"));
        assertFalse(first.isLogin() || first.isNewlogin() || first.isNeedAutoLogin());
        assertEquals("b", UserDao.getCurrentUser().getAccess());
        assertEquals("b", UserDao.findLastLoginedUser().getAccess());

        // logging in again as the first student updates its row instead of adding one
        Student again = UserDao.setLoginSuccess(student(1, "a"));
        assertEquals(2, UserDao.findAll().size());
        assertEquals("a", UserDao.getCurrentUser().getAccess());
        assertTrue(again.isNeedAutoLogin());

        // a refused auto-login keeps the user as the last one, without auto-login
        UserDao.setAutoLoginInvalid(again);
        assertTrue(UserDao.isLogined());
        assertFalse(UserDao.findLastLoginedUser().isNeedAutoLogin());

        UserDao.setLoginSuccess(student(1, "a"));
        UserDao.setUserLogout();
        assertFalse(UserDao.isLogined());

        // the next start reads the store anew from its file
        java.lang.reflect.Field realm = DbUtils.class.getDeclaredField("realm");
        realm.setAccessible(true);
        realm.set(null, null);
        Student last = UserDao.findLastLoginedUser();
        assertEquals("a", last.getAccess());
        assertEquals("123456", last.getPassword());
        assertFalse(last.isLogin() || last.isNeedAutoLogin());
        assertFalse(UserDao.isLogined());
    }
}
