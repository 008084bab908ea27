package com.brinerex.mm.model;

import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.utils.L;
import com.loopj.android.http.PersistentCookieStore;

public class ModelHttpManager extends ModelHttpBaseManager implements IModleResult {
    private static ModelHttpManager sInstance;
    public static final int ID_HTTP_POST = 1;
    public static final int ID_HTTP_GET = 2;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ModelHttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new ModelHttpManager();
        }
        return sInstance;
    }

    @Override
    protected Integer AsyncdoInBackground(ModelParams modelParams) {
        // Returns null, so execute() on this manager always ends in onError.
        return null;
    }

    @Override
    protected void callOnUiThread(final ModelParams modelParams) {
        // data must be an HttpBean, or the cast throws ClassCastException.
        HttpBean bean = (HttpBean) modelParams.data;
        // Types other than ID_HTTP_POST and ID_HTTP_GET send nothing.
        switch (modelParams.type) {
            case ID_HTTP_POST:
                getAsyncHttpClient().post(mContext, bean.url, bean.params, bean.handler);
                PersistentCookieStore myCookieStore = new PersistentCookieStore(BaseApplication.getApplication());
                getAsyncHttpClient().setCookieStore(myCookieStore);
                break;
            case ID_HTTP_GET:
                getAsyncHttpClient().get(mContext, bean.url, bean.params, bean.handler);
                PersistentCookieStore getCookieStore = new PersistentCookieStore(BaseApplication.getApplication());
                getAsyncHttpClient().setCookieStore(getCookieStore);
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
        // bean.params must be non-null, or toString throws here.
        L.d("HttpBean params: " + bean.params.toString());
        // No ModelCallback is set; the response reaches only bean.handler.
        ModelParams modelParams = new ModelParams(ID_HTTP_POST, bean, null);
        call(modelParams);
    }

    public void asyncHttpGet(HttpBean bean) {
        ModelParams modelParams = new ModelParams(ID_HTTP_GET, bean, null);
        call(modelParams);
    }

}
