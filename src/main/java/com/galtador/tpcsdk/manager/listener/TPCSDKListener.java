package com.galtador.tpcsdk.manager.listener;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.model.TPCResult;

/**
 * Callback of every asynchronous TPC SDK call.
 */
public interface TPCSDKListener<T> {
    void onStart();

    void onSuccess(TPCResult<T> result);

    void onError(TPCSDKException exception);
}
