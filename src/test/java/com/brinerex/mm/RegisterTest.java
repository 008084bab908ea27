package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.brinerex.mm.activity.IndexActivity;
import com.brinerex.mm.activity.LoginActivity;
import com.brinerex.mm.activity.RecommendDailyActivity;
import com.brinerex.mm.activity.RegisterActivity;
import com.brinerex.mm.activity.RegisterRequestActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.brinerex.mm.view.wheelview.MyWheelView;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.Member;

/**
 * The launcher and the quick register.
 */
public class RegisterTest extends AppTestCase {

    @Test
    public void launcherShowsButtonsAndGoesOnToAutoLoginWithASavedAccount() {
        IndexActivity index = start(IndexActivity.class);
        assertEquals("注册", ((TextView) index.findViewById(R.id.btn_register)).getText());
        assertEquals("登录", ((TextView) index.findViewById(R.id.btn_login)).getText());
        assertFalse(index.isFinishing());
        click(index.findViewById(R.id.btn_login));
        next(index, LoginActivity.class);

        signIn("1", "30");
        IndexActivity again = start(IndexActivity.class);
        assertTrue(again.isFinishing());
        Intent intent = next(again, LoginActivity.class);
        assertTrue(intent.getBooleanExtra("isAutoLogin", false));
        LoginActivity login = start(LoginActivity.class, intent);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, RecommendDailyActivity.class);
    }

    @Test
    public void quickRegisterMakesAnAccountAndOpensTheQuestionnaire() {
        Settings.Secure.putString(BaseApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        RegisterActivity register = start(RegisterActivity.class);
        click(register.findViewById(R.id.image_girl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(5, ((MyWheelView) dialog.findViewById(R.id.dialog_wheel)).getCurrentItem());
        click(dialog.findViewById(R.id.tv_sure));
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        next(register, RegisterRequestActivity.class);
        Member member = server.byUid(username());
        assertEquals("2", member.sex);
        assertEquals("23", member.age);
        assertEquals(member.password, SharedPreferencesUtils.getParam(BaseApplication.getApplication(), "password", ""));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(member.password)));

        // the same device again (407): logs in with the saved account
        RegisterActivity again = start(RegisterActivity.class);
        click(again.findViewById(R.id.image_boy));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitFor(() -> "您已注册".equals(toast()));
        assertEquals(member.uid, username());
        click(again.findViewById(R.id.tv_login));
        next(again, LoginActivity.class);
    }

    private static String username() {
        return (String) SharedPreferencesUtils.getParam(BaseApplication.getApplication(), "username", "");
    }
}
