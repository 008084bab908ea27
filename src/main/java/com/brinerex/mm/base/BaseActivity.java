/*
 * Abstract base for screens. onCreate stores this activity and the shared ModelHttpManager, sets
 * and binds the layout, and only then calls init, so init can use bound views and
 * mModelHttpManager. Each response handler carries the url it was made for, which lets one
 * subclass tell several requests apart in one callback. Saved login values are read through
 * SharedPreferencesUtils.
 */
package com.brinerex.mm.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.brinerex.mm.model.ModelHttpManager;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.SharedPreferencesUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Base of every screen: sets the layout of getContentView() (0 means none), binds it and calls
 * init(). Requests go through mModelHttpManager; their answers come back to onSuccessResponse or
 * onFailResponse with the url they were made for.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected BaseActivity activity;
    protected ModelHttpManager mModelHttpManager;

    protected abstract int getContentView();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mModelHttpManager = ModelHttpManager.getInstance();
        // getContentView is called twice here, so it has to return the same id both times.
        if (getContentView() != 0) {
            setContentView(getContentView());
            // Binding comes after setContentView because ButterKnife looks views up in the content
            // just set; with 0 nothing is bound.
            ButterKnife.bind(this);
        }
        init();
    }

    /**
     * Passes its arguments straight on to processToUI, which does nothing unless a subclass
     * overrides it.
     */
    public void onNetTask(Object... args) {
        processToUI(args);
    }

    protected void processToUI(Object... args) {
    }

    /**
     * Carries the saved session, so hosts that did not set the cookie still know the user.
     */
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // An empty string is sent when no session has been saved.
        params.put("PHPSESSID", (String) SharedPreferencesUtils.getParam(this, "PHPSESSID", ""));
        return params;
    }

    /**
     * Each request needs its own handler so that the url captured here comes back with its answer.
     */
    protected AsyncHttpResponseHandler getResponseHandler(final String url) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onSuccessResponse(statusCode, headers, responseString, url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailResponse(statusCode, headers, responseString, throwable, url);
            }
        };
    }

    protected void onSuccessResponse(int statusCode, Header[] headers, String responseString, String url) {
    }

    protected void onFailResponse(int statusCode, Header[] headers, String responseString, Throwable throwable, String url) {
        // Every failure hides the shared progress dialog; an override that skips super leaves the
        // dialog showing.
        PublicUtils.dimissProgress();
    }

    /**
     * This method and getPassword both return an empty string when nothing has been saved under
     * the key.
     */
    protected String getUsername() {
        return (String) SharedPreferencesUtils.getParam(this, "username", "");
    }

    protected String getPassword() {
        return (String) SharedPreferencesUtils.getParam(this, "password", "");
    }
}
