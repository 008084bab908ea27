/*
 * Fragment base with the same contract as BaseActivity. onCreateView stores the host activity and
 * the ModelHttpManager, inflates the layout without attaching it to the container, binds the views
 * to this fragment and calls init before returning the view. Request parameters come from the
 * host, so the fragment sends the same saved session.
 */
package com.brinerex.mm.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brinerex.mm.model.ModelHttpManager;
import com.brinerex.mm.utils.PublicUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Base of the tab fragments: inflates getContentView(), binds it and calls init(); requests work as
 * in BaseActivity, with answers coming back to this fragment.
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity activity;
    protected ModelHttpManager mModelHttpManager;

    protected abstract int getContentView();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        activity = (BaseActivity) getActivity();
        mModelHttpManager = ModelHttpManager.getInstance();
        View view = inflater.inflate(getContentView(), container, false);
        // The inflated view is passed as the root because the fragment's own view is not set until
        // this method returns.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    protected RequestParams getRequestParams() {
        return activity.getRequestParams();
    }

    /**
     * Kept separate from the activity's handler so that answers reach this fragment's overrides
     * rather than the host's.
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
        PublicUtils.dimissProgress();
    }
}
