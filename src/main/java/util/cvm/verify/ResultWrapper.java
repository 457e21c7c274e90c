package util.cvm.verify;

import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationResult;

/** A verification result as the CVM verifier builds it. */
final class ResultWrapper<T> extends CHVerificationResult<T> {
    ResultWrapper(boolean successful, T result, String errorMessage) {
        super(successful, result, errorMessage);
    }
}
