/*
 * Static helpers that reach the app through BaseApplication.getApplication(), so most of them need
 * BaseApplication.onCreate to have run. They cover the version name, a device id, the session
 * cookie kept by loopj, top drawables, inflation and dp conversion.
 */
package com.brinerex.mm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brinerex.mm.base.BaseApplication;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.UUID;

public class APPUtils {

    /**
     * The versionName of the manifest.
     */
    public static String getAppVersion() {
        Context context = BaseApplication.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Stable for a device: ANDROID_ID, else an id made once and kept in preferences.
     */
    public static String getDeviceId() {
        Context context = BaseApplication.getApplication();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, falls back to a random UUID stored under deviceId, so
        // later calls return the same value while the app's preferences remain.
        if (TextUtils.isEmpty(id)) {
            id = (String) SharedPreferencesUtils.getParam(context, "deviceId", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SharedPreferencesUtils.setParam(context, "deviceId", id);
            }
        }
        return id;
    }

    /**
     * The PHPSESSID the server set, as kept in loopj's cookie store; null when there is none.
     */
    public static String getCookieValue(Context context) {
        // A new PersistentCookieStore is built on each call and reads the cookies loopj saved; the
        // first PHPSESSID found is returned.
        for (Cookie cookie : new PersistentCookieStore(context).getCookies()) {
            if ("PHPSESSID".equals(cookie.getName())) {
                L.d("cookie PHPSESSID: " + cookie.getValue());
                return cookie.getValue();
            }
        }
        return null;
    }

    public static void setTextTopDrawable(TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        // setCompoundDrawables draws nothing without explicit bounds, so the drawable is given its
        // intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static View inflate(int layoutId) {
        // With no parent, the root's layout params from XML are not applied, and the application
        // context supplies the app theme rather than an activity's theme.
        return LayoutInflater.from(BaseApplication.getApplication()).inflate(layoutId, null);
    }

    public static int dip2px(float dp) {
        float density = BaseApplication.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 2.0,
        // so 2 px; 12 dp at density 2.75 gives 33.5, so 33 px.
        return (int) (dp * density + 0.5f);
    }
}
