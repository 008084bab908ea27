/*
 * Sends HTTP GET and POST requests through one shared manager. asyncHttpPost and asyncHttpGet wrap
 * an HttpBean in ModelParams with type ID_HTTP_POST or ID_HTTP_GET and pass them to call, which
 * runs callOnUiThread directly on the caller's thread. That method installs a cookie store built
 * on the application context and starts the request. Results therefore reach only the HttpBean's
 * own response handler, never a ModelCallback.
 */
package com.brinerex.mm.model;

import android.content.Context;

import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.utils.L;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class ModelHttpManager extends ModelHttpBaseManager implements IModleResult {
    private static ModelHttpManager sInstance;
    public static final int ID_HTTP_POST = 1;
    public static final int ID_HTTP_GET = 2;

    /**
     * Created on the first call and reused afterwards, so every caller shares one client and its
     * cookie store.
     */
    public static ModelHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new ModelHttpManager();
        }
        return sInstance;
    }

    /**
     * Each request runs in its own context over the shared one (which holds the cookie store), so
     * requests sent at the same time no longer overwrite each other's connection in it.
     */
    @Override
    protected AsyncHttpRequest getHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                                              HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
        return new AsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, responseHandler);
    }

    @Override
    protected Integer AsyncdoInBackground(ModelParams modelParams) {
        // Returns null, which execute's onPostExecute treats as failure.
        return null;
    }

    @Override
    protected void callOnUiThread(final ModelParams modelParams) {
        HttpBean bean = (HttpBean) modelParams.data;
        // A type other than the two IDs matches no case, so nothing is sent and no handler is
        // called.
        switch (modelParams.type) {
            case ID_HTTP_POST:
                // A new PersistentCookieStore is set before every request; it is backed by the
                // application's stored preferences, so cookies saved by earlier requests are
                // loaded again.
                PersistentCookieStore myCookieStore = new PersistentCookieStore(BaseApplication.getApplication());
                getAsyncHttpClient().setCookieStore(myCookieStore);
                getAsyncHttpClient().post(mContext, bean.url, bean.params, bean.handler);
                break;
            case ID_HTTP_GET:
                PersistentCookieStore getCookieStore = new PersistentCookieStore(BaseApplication.getApplication());
                getAsyncHttpClient().setCookieStore(getCookieStore);
                getAsyncHttpClient().get(mContext, bean.url, bean.params, bean.handler);
                break;
        }
    }

    @Override
    public void execute(ModelParams modelParams) {
        super.execute(modelParams);
    }

    @Override
    protected void call(ModelParams modelParams) {
        super.call(modelParams);
    }

    public void asyncHttpPost(HttpBean bean) {
        L.d("HttpBean url: " + bean.url);
        // No ModelCallback is set; replies go to bean.handler.
        ModelParams modelParams = new ModelParams(ID_HTTP_POST, bean, null);
        call(modelParams);
    }

    public void asyncHttpGet(HttpBean bean) {
        ModelParams modelParams = new ModelParams(ID_HTTP_GET, bean, null);
        call(modelParams);
    }

}
