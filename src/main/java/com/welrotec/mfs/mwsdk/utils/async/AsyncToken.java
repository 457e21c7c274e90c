package com.welrotec.mfs.mwsdk.utils.async;

/** Handle of a started asynchronous SDK call. */
public class AsyncToken<T> {
}
