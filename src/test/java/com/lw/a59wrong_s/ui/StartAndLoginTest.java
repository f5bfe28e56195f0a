package com.lw.a59wrong_s.ui;

import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.activity.LoginActivity;
import com.lw.a59wrong_s.ui.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends AppTestBase {

    @Test
    public void firstStartOpensLoginAndAGoodPasswordOpensHome() {
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.login_et_account, "13800000001");
        type(login, R.id.login_et_password, "123456");
        click(login, R.id.login_bt_login);
        HomeActivity home = next(HomeActivity.class);
        assertTrue(login.isFinishing());
    }
}
