package util.mobile.wallet.result;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/** An error of the device card-holder verification, as the SDK reports it. */
public class ErrorResult<T> extends SDKError<T> {
    public ErrorResult(T errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
