package com.welrotec.mfs.mwsdk.payment.cdcvm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationManager;
import com.welrotec.mfs.mwsdk.payment.chverification.CHVerificationResult;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

/**
 * Told when the user unlocks the device (USER_PRESENT): with the device keyguard as the wallet's CVM, the unlock is
 * the card-holder verification of the activated payment (a pre-entry for its next tap).
 */
public class DeviceCVMPreEntryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }
        CHVerificationResult<CHVerificationMethod> method = CHVerificationManager.INSTANCE.getCVMethod();
        if (!method.isSuccessful() || method.getResult() != CHVerificationMethod.DEVICE_KEYGUARD) {
            return;
        }
        PaymentService service = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();
        if (service == null) {
            return;
        }
        Object verifier = service.getCHVerifier(CHVerificationMethod.DEVICE_KEYGUARD);
        if (verifier instanceof DeviceCVMVerifier) {
            ((DeviceCVMVerifier) verifier).onDelegatedAuthPerformed(System.currentTimeMillis());
        }
    }
}
