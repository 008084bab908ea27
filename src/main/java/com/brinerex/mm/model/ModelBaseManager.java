/*
 * Base for model managers: each instance takes the application context at construction and offers
 * two ways to run work. execute runs the subclass's AsyncdoInBackground on a background thread and
 * then reports through the ModelParams callback on the UI thread. call instead hands the params
 * straight to callOnUiThread on the caller's own thread. executeSample posts a request through a
 * supplied AsyncHttpClient, and notNull checks arguments.
 */
package com.brinerex.mm.model;

import android.content.Context;
import android.os.AsyncTask;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

//基本管理类
public abstract class ModelBaseManager implements IModleResult {

    protected Context mContext;

    /**
     * The application context lives as long as the process, so mContext.getString in onPostExecute
     * works whenever the task finishes.
     */
    public ModelBaseManager() {
        mContext = BaseApplication.getApplication();
    }

    /**
     * 执行业务用AsyncTask
     */
    protected void execute(final ModelParams modelParams) {
        // 执行过程中会调用到 AsyncdoInBackground  这个方法，然后拿到一个返回值，根据返回值判断是否成功
        //父类实现总体操作，子类实现回调方法
        new AsyncTask<ModelParams,Integer,Integer>(){

            @Override
            protected Integer doInBackground(ModelParams... params) {
                // Uses the captured modelParams; the varargs params is empty because execute()
                // below passes no arguments.
                return AsyncdoInBackground(modelParams);
            }

            /**
             *
             * @param sval
             * 当doInBackground执行完毕后会调用到这个方法，如果返回不是NONE的话，会接着执行Callback的onFinish方法
             * 如果失败，会接着执行onError方法
             */
            @Override
            protected void onPostExecute(Integer sval) {
                // Null is tested first, because unboxing a null Integer to compare it with NONE
                // would throw; both cases call onError with NONE and the asyn_error string.
                if (sval == null || sval == NONE) {
                    modelParams.mCallback.onError(NONE, mContext.getString(R.string.asyn_error));
                } else {
                    // Any other value, OK included, counts as success; the ModelData passed on
                    // carries modelParams.type in its result field, for example 1 for a type 1
                    // request.
                    modelParams.mCallback.onFinish(new ModelData(modelParams.type));
                }
            }
        }.execute();
    }

    protected void call(final ModelParams modelParams) {
        callOnUiThread(modelParams);
    }

    protected abstract void callOnUiThread(ModelParams modelParams);

    /***
     * 重写这里可完成本地数据的增删改查
     */
    protected abstract Integer AsyncdoInBackground(final ModelParams modelParams);

    /**
     * post执行方法
     */
    public RequestHandle executeSample(Context context, AsyncHttpClient client, RequestParams params, String URL, ResponseHandlerInterface responseHandler) {

        return client.post(context, URL, params, responseHandler);//异步
    }
    /**
     * Returns the argument unchanged so it can be checked inline; for example, notNull(url, "url")
     * throws with the message "url should not be null!" when url is null.
     */
    public <T> T notNull(T argument, String name) {

        if (argument == null) {
            throw new IllegalArgumentException(name + " should not be null!");
        }
        return argument;
    }



}
