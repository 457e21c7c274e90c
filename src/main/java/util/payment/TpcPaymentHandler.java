package util.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.galtador.tpcsdk.manager.TPCManager;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import com.galtador.tpcsdk.provisioning.PushProvisioning;

import util.common.network.ApiClientFactory;
import util.nfc.ipc.OpenService;

/**
 * Huawei wallet: binds the wallet's NFC open service (WalletOpenServiceConnection), which hands back the device info
 * (OpenServiceCallback), and checks a card's TPC tokens against this device (DeviceTokenCheckListener).
 * No anonymous classes here: javac would name them like the pieces.
 */
public class TpcPaymentHandler extends PushProvisioning<String> {
    /** The Huawei wallet app that hosts the open service. */
    public static final String WALLET_PACKAGE = "com.huawei.wallet";
    public static final String OPEN_SERVICE_ACTION = "com.huawei.nfc.sdk.service.IUMPSOpenService";

    private Activity activity;
    private String deviceId;
    private OpenService openService;
    private final IBinder.DeathRecipient deathRecipient = () -> openService = null;
    private ProvisioningService provisioningService;

    public void initialize(Activity activity, TPCSDKListener<Boolean> listener) {
        this.activity = activity;
        listener.onStart();
        Intent intent = new Intent(OPEN_SERVICE_ACTION).setPackage(WALLET_PACKAGE);
        if (!activity.bindService(intent, new WalletOpenServiceConnection(this, listener), Context.BIND_AUTO_CREATE)) {
            listener.onSuccess(() -> Boolean.FALSE);
        }
    }

    /** Whether this device holds a TPC token of the card; needs the device info from initialize. */
    @Override
    public void isCardDigitized(CardInfo cardInfo, TPCSDKListener<CardDigitizationStatus> listener) {
        if (cardInfo == null || listener == null) {
            if (listener != null) {
                listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM));
            }
            return;
        }
        if (deviceId == null) {
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_HPAY_DEVICE_INFO_ERROR));
            return;
        }
        if (provisioningService == null) {
            provisioningService = new ProvisioningService(ApiClientFactory.create(TPCManager.getInstance().getConfig().getUrl()));
        }
        provisioningService.getTokenList(cardInfo, new DeviceTokenCheckListener(this, listener));
    }

    /** Called by the open service's callback with the device info. */
    void onDeviceInfo(String deviceInfo) {
        this.deviceId = deviceInfo;
    }

    static Activity access$7200(TpcPaymentHandler handler) {
        return handler.activity;
    }

    static String access$7500(TpcPaymentHandler handler) {
        return handler.deviceId;
    }

    static void access$7600(TpcPaymentHandler handler, OpenService service) {
        handler.openService = service;
    }

    /** True when already on the UI thread, so the listener is told directly. */
    static boolean access$7700(TpcPaymentHandler handler) {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    static OpenService access$8000(TpcPaymentHandler handler) {
        return handler.openService;
    }

    static IBinder.DeathRecipient access$8100(TpcPaymentHandler handler) {
        return handler.deathRecipient;
    }
}
