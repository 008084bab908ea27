/*
 * Callback a caller places in ModelParams; ModelBaseManager.execute reports through onFinish or
 * onError.
 */
package com.brinerex.mm.model;

public interface ModelCallback {

    void onStart();

    void onFinish(ModelData modelData);

    void onError(int errorCode, String message);
}
