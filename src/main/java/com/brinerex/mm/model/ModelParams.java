/*
 * Carries one piece of business work: a type code, data objects, an optional callback and a URL.
 * Each constructor fills a different subset and leaves the rest at null or 0.
 */
package com.brinerex.mm.model;

//业务都用ModelParams来传输数据
public class ModelParams {
    public int type;//业务类别
    public Object data;
    public Object data1;//从任意个数点 保持扩展
    public ModelCallback mCallback;

    public String url;

    public ModelParams(String url) {
        this.url = url;
    }

    public ModelParams(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public ModelParams(String url, Object data) {
        this.url = url;
        this.data = data;
    }

    public ModelParams(int type, ModelCallback mCallback) {

        this.type = type;
        if (mCallback != null) {
            this.mCallback = mCallback;
        }
    }
    public ModelParams(int type, Object data, ModelCallback mCallback) {

        this.type = type;
        this.data = data;
        if (mCallback != null) {
            this.mCallback = mCallback;
        }
    }


}
