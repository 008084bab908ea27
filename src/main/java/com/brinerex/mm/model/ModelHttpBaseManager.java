/*
 * Adds an HTTP client to the base manager. The client it owns builds each request by first asking
 * the overridable getHttpRequest hook, and it falls back to the library's default when the hook
 * returns null. Subclasses override the hook to customise request objects. setAsyncHttpClient can
 * replace the client, after which the hook is consulted only if the new client calls it itself.
 */
package com.brinerex.mm.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

public abstract class ModelHttpBaseManager extends ModelBaseManager{
    /**
     * Anonymous subclass created with each manager instance; it is the only place where
     * getHttpRequest is wired into request creation.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient(){
        @Override
        protected  AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client,
                                                        HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
                                                        ResponseHandlerInterface responseHandler, Context context) {
            //返回一个AsyncHttpRequest对象，其中包含了DefaultHttpClient，HttpContext，HttpUriRequest，ResponseHandlerInterface等引用。
            AsyncHttpRequest httpRequest = getHttpRequest(client,httpContext,uriRequest,contentType,responseHandler,context);//getHttpRequest的实现优先
            if(httpRequest == null){
                httpRequest = super.newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
            }
            return httpRequest;
        }
    };
    public AsyncHttpClient getAsyncHttpClient(){
        return asyncHttpClient;
    }

    protected AsyncHttpRequest getHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                                              HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
        // Null here makes the client use its default newAsyncHttpRequest.
        return null;
    }
    public void setAsyncHttpClient(AsyncHttpClient asyncHttpClient) {
        this.asyncHttpClient = asyncHttpClient;
    }
}
