package util.wallet.sdk.token;

import com.welrotec.mfs.mwsdk.utils.async.AsyncToken;

/** The handle of an asynchronous call the SDK runs on its own thread. */
public class AsyncTokenImpl<T> extends AsyncToken<T> {
}
