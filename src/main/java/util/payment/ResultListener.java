/*
 * Last stage of the add-card flow: it forwards push-tokenize callbacks to the caller's listener
 * held by the parent SchemeCheckListener, handing on the success value as a String.
 */
package util.payment;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

final class ResultListener implements TPCSDKListener {

    final SchemeCheckListener parent;

    ResultListener(SchemeCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        parent.listener.onStart();
    }

    @Override
    public void onSuccess(TPCResult result) {
        parent.listener.onSuccess(() -> (String) result.getResult());
    }

    @Override
    public void onError(TPCSDKException error) {
        parent.listener.onError(error);
    }

}
