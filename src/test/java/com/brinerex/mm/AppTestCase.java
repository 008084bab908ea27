/*
 * Base for the app's Robolectric tests. It starts one stub backend server per test class and
 * offers helpers that drive the main looper, tap views, start activities and read the next started
 * screen. Tests reach the server in two ways: by posting forms to its WebApi URLs as the app does,
 * or directly through its member and session lookups. signIn uses both: it creates an account over
 * HTTP and stores the credentials in shared preferences for the app to read. The waiting helpers
 * run the looper in small steps until a condition holds.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinerex.mm.activity.MainActivity;
import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Member;

/**
 * Runs the app under Robolectric against the backend stand-in of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances Robolectric's main looper by 60 ms of simulated time so posted and delayed
            // work runs; the real sleep below gives background network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that becomes true
            // on the last pass still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps the view once the screen is laid out, then runs what the tap posted. */
    protected static void click(View view) {
        // Idling first lets pending layout and posted work finish, so the view is attached and
        // clickable when tapped.
        idle();
        assertTrue(view.performClick());
        idle();
    }

    /** The list's refresh header row is laid out and no longer shows a refresh. */
    protected static boolean refreshEnded(RecyclerView list) {
        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
        // Position 0 holds the refresh header row; null means the list is not laid out yet, and
        // INVISIBLE means no refresh is showing.
        return header != null && header.itemView.getVisibility() == View.INVISIBLE;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(BaseApplication.getApplication(), activityClass));
    }

    /** The next screen the activity started, checked to be of the given class. */
    protected static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The failure message is the class name actually started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return intent;
    }

    /** Taps a tab of the main screen and returns its fragment. */
    protected static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> type) {
        // After the tap, returns the first fragment of the given type among the support fragment
        // manager's fragments, so the tab's fragment must already be added once the looper has
        // idled.
        click(main.findViewById(tabId));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Posts a form to the stand-in server as the app would and returns the answer. */
    protected static JsonObject post(String action, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            // Arguments come in key, value pairs; only values are URL-encoded, so ("a", "1", "b",
            // "x y") becomes a=1&b=x+y, and an odd count fails on the missing value.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            // The action is a path under WebApi, so "Login/login" posts to
            // .../WebApi/Login/login.html.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example/index.php/WebApi/" + action + ".html").openConnection();
            // Turning on output makes HttpURLConnection send the form as a POST body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return new Gson().fromJson(body, JsonObject.class);
        } catch (Exception e) {
            // Any network or parse failure becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Makes a new account with sex and age set; returns its session. */
    protected static String newAccount(String sex, String age) {
        // A random robotid makes each call register a fresh account; the answer's data object
        // carries its uid and password.
        JsonObject account = post("Register/getZhanghao", "robotid", UUID.randomUUID().toString()).getAsJsonObject("data");
        // Logging in with those credentials yields the PHPSESSID session that later posts send.
        String session = post("Login/login", "username", account.get("uid").getAsString(),
                "password", account.get("password").getAsString()).get("PHPSESSID").getAsString();
        post("Mine/setSexAge", "PHPSESSID", session, "sex", sex, "age", age);
        return session;
    }

    /** Makes a new account and saves it as a login does. */
    protected static Member signIn(String sex, String age) {
        String session = newAccount(sex, age);
        // Looks up the server's member record for the session so tests can read and change its
        // fields directly.
        Member member = server.sessionMember(session);
        BaseApplication app = BaseApplication.getApplication();
        // Stored under the same keys the app reads, so screens started afterwards act as this
        // signed-in member.
        SharedPreferencesUtils.setParam(app, "username", member.uid);
        SharedPreferencesUtils.setParam(app, "password", member.password);
        SharedPreferencesUtils.setParam(app, "PHPSESSID", session);
        return member;
    }

    protected static String session() {
        // Returns "" when no session has been saved.
        return (String) SharedPreferencesUtils.getParam(BaseApplication.getApplication(), "PHPSESSID", "");
    }
}
