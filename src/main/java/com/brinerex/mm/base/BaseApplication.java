package com.brinerex.mm.base;

import android.app.Application;

/**
 * Registered in the manifest; keeps the running Application for code without a Context of its own.
 */
public class BaseApplication extends Application {
    private static BaseApplication sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    public static BaseApplication getApplication() {
        return sApplication;
    }
}
