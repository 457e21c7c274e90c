package com.welrotec.mfs.mwsdk.utils.async;

/** Receives the outcome of an asynchronous SDK call. */
public abstract class AbstractAsyncHandler<T> {
    public abstract void onComplete(AsyncResult<T> asyncResult);
}
