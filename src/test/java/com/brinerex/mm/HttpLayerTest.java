/*
 * Checks ModelHttpManager against the stub server. Its raw POST and GET helpers must reach the
 * server, and execute with a POST id and no request data must end in onError. Both raw requests
 * record into answers through one TextHttpResponseHandler, which logs the status with either the
 * JSON body or the word media.
 */
package com.brinerex.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinerex.mm.base.BaseApplication;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.ModelCallback;
import com.brinerex.mm.model.ModelData;
import com.brinerex.mm.model.ModelHttpManager;
import com.brinerex.mm.model.ModelParams;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import cz.msebera.android.httpclient.Header;

/**
 * ModelHttpManager.
 */
public class HttpLayerTest extends AppTestCase {
    private final List<String> answers = new ArrayList<>();

    @Test
    public void postAndGetReachTheServerAndExecuteEndsInOnError() {
        ModelHttpManager manager = ModelHttpManager.getInstance();
        RequestParams params = new RequestParams();
        params.put("version", "0.9");
        // Posts the version form; its logged body is compared below with the same form posted
        // directly.
        manager.asyncHttpPost(new HttpBean("http://api.example/index.php/WebApi/AppVersion/checkVersion.html", params, handler()));
        // Fetches an image from the server's media base; a body that is not JSON is logged as
        // "media".
        manager.asyncHttpGet(new HttpBean(server.mediaBase + "pink.png", new RequestParams(), handler()));
        waitFor(() -> answers.size() == 2);
        // The two answers may arrive in either order, so contains is used rather than an index.
        assertTrue(answers.toString(), answers.contains("200 " + post("AppVersion/checkVersion", "version", "0.9")));

        manager.execute(new ModelParams(ModelHttpManager.ID_HTTP_POST, null, new ModelCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(ModelData modelData) {
                answers.add("finish");
            }

            @Override
            public void onError(int errorCode, String message) {
                answers.add(errorCode + " " + message);
            }
        }));
        // The third answer must be error code -1 with the app's asyn_error message.
        waitFor(() -> answers.size() == 3);
        assertEquals("-1 " + BaseApplication.getApplication().getString(R.string.asyn_error), answers.get(2));
    }

    private TextHttpResponseHandler handler() {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A leading "{" tells JSON answers from media, keeping image bytes out of the log.
                answers.add(statusCode + " " + (responseString.startsWith("{") ? responseString : "media"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                answers.add("failure " + statusCode);
            }
        };
    }
}
