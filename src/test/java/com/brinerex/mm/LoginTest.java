/*
 * Exercises login, the settings screen and the password change on accounts made with signIn, whose
 * saved credentials prefill the login form. An account's first login leads to
 * RecommendDailyActivity and a later one to MainActivity. A wrong password keeps the screen open
 * and shows the server's message. A password change must reach both the saved preference and the
 * server.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.brinerex.mm.activity.LoginActivity;
import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.activity.RecommendDailyActivity;
import com.brinerex.mm.activity.RegisterActivity;
import com.brinerex.mm.activity.SettingActivity;
import com.brinerex.mm.activity.UpdatePwdActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.utils.APPUtils;
import com.brinerex.mm.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Member;

/**
 * Login, settings and the password change.
 */
public class LoginTest extends AppTestCase {

    @Test
    public void loginOpensTheDailyRecommendationFirstThenTheMainScreen() {
        Member member = signIn("1", "28");
        LoginActivity login = start(LoginActivity.class);
        // The username saved by signIn prefills the form.
        assertEquals(member.uid, ((EditText) login.findViewById(R.id.login_edit_username)).getText().toString());
        click(login.findViewById(R.id.login_btn));
        // The login screen finishes itself once the server has answered.
        waitFor(login::isFinishing);
        next(login, RecommendDailyActivity.class);

        // A second login of the same account goes straight to the main screen.
        LoginActivity later = start(LoginActivity.class);
        click(later.findViewById(R.id.login_btn));
        waitFor(later::isFinishing);
        next(later, MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signIn("2", "22");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("wrong");
        // The wrong password typed above replaces the saved one only in the form.
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertTrue(!login.isFinishing());
        // The back button of the login screen leads to registration.
        click(login.findViewById(R.id.login_back));
        next(login, RegisterActivity.class);
    }

    @Test
    public void settingsShowTheVersionAndChangeThePassword() {
        Member member = signIn("1", "35");
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("当前版本 " + APPUtils.getAppVersion(), ((TextView) setting.findViewById(R.id.tv_version)).getText());
        click(setting.findViewById(R.id.rl_update));
        // Started from the intent that settings sent, so the screen gets the same extras.
        UpdatePwdActivity update = start(UpdatePwdActivity.class, next(setting, UpdatePwdActivity.class));
        assertEquals(member.uid, ((TextView) update.findViewById(R.id.tv_username)).getText().toString());
        EditText password = update.findViewById(R.id.edit_password);
        // A single space is refused on the screen as an empty password.
        password.setText(" ");
        click(update.findViewById(R.id.btn_save));
        assertEquals("密码不能为空...", toast());

        password.setText("newpass1");
        click(update.findViewById(R.id.btn_save));
        // Waits for the success dialog, which appears only after the server answers.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertEquals("密码修改成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Confirming the success dialog finishes the screen.
        assertTrue(update.isFinishing());
        assertEquals("newpass1", SharedPreferencesUtils.getParam(BaseApplication.getApplication(), "password", ""));
        // The server accepts the new password.
        assertEquals(200, post("Login/login", "username", member.uid, "password", "newpass1").get("code").getAsInt());
    }
}
