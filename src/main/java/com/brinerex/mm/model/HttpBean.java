/*
 * Bundles a request URL, its loopj RequestParams and the response handler, which ModelHttpManager
 * unpacks to send a GET or POST.
 */
package com.brinerex.mm.model;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class HttpBean {
    public String url;
    public RequestParams params;
    public ResponseHandlerInterface handler;

    public HttpBean(String url,RequestParams params, ResponseHandlerInterface handler){
        this.url=url;
        this.params = params;
        this.handler = handler;
    }
}
