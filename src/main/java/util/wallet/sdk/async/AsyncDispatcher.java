package util.wallet.sdk.async;

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import com.welrotec.mfs.mwsdk.utils.async.AsyncToken;

import util.secure.core.app.AppContext;

/** Hands the result of an asynchronous call to its handler on the main thread. */
public final class AsyncDispatcher {
    private AsyncDispatcher() {
    }

    public static <T> void dispatch(AbstractAsyncHandler<T> handler, AsyncToken<T> token, AsyncResult<T> result) {
        if (handler != null) {
            AppContext.getInstance().runOnMainThread(() -> handler.onComplete(result));
        }
    }
}
