/*
 * Calls TPCManager and the payment helpers directly, as an app would, to pin down where each
 * Google Pay, Huawei and proxy path ends under Robolectric. Answers records each listener outcome
 * in call order: the result on success or the exception type on error, so a test can read both
 * from one list. assertThrownIn checks that an exception's stack passes through a given class and
 * method, and each test uses it to state the point where a path stops. The tests that use
 * TpcServerStandIn also check that its request count stays zero, showing that those paths end
 * before any request reaches the server.
 */
package com.solmeno.silkpay.tpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import com.galtador.tpcsdk.manager.TPCManager;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.Config;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import com.galtador.tpcsdk.provisioning.PushProvisioning;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.huawei.wallet.OpenServiceStandIn;
import com.solmeno.silkpay.DartSide;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tpc.server.TpcServerStandIn;
import util.payment.TpcPaymentHandler;
import util.payment.googlepay.GooglePayManager;

/** TPCManager's Google Pay and Huawei paths and the TPC server proxy, called as an app would (no channel reaches them). */
@RunWith(RobolectricTestRunner.class)
public class TpcManagerPathsTest {
    /** Records what a TPC SDK call answered. */
    static final class Answers<T> implements TPCSDKListener<T> {
        /**
         * Results and exception types, mixed in arrival order; onStart adds nothing, so an empty
         * list means no outcome yet.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(TPCResult<T> result) {
            got.add(result.getResult());
        }

        @Override
        public void onError(TPCSDKException exception) {
            got.add(exception.getExceptionType());
        }
    }

    /**
     * Builds a Config for the given wallet type; the issuer and service ids match visa() and the
     * Samsung Pay tests.
     */
    static Config config(Activity activity, OEMPayType type, String url) {
        Config c = new Config();
        c.setActivity(activity);
        c.setIssuerId("issuer-7");
        c.setOemPayType(type);
        c.setUrl(url);
        c.setServiceId("svc-42");
        return c;
    }

    /**
     * A card whose issuer app id matches the issuer id that config() sets.
     */
    static CardInfo visa() {
        CardInfo card = new CardInfo();
        card.setScheme("VISA");
        card.setIssuerAppId("issuer-7");
        card.setLast4PanDigits("4242");
        card.setEncryptedPayload("enc");
        return card;
    }

    /**
     * Passes as soon as one stack frame matches both the class and the method exactly; otherwise
     * the AssertionError carries the exception as its cause, so its trace is kept.
     */
    static void assertThrownIn(Throwable e, String className, String method) {
        for (StackTraceElement f : e.getStackTrace()) {
            if (f.getClassName().equals(className) && f.getMethodName().equals(method)) return;
        }
        throw new AssertionError("not thrown in " + className + "." + method, e);
    }

    @Test
    public void googlePayCallsStopInPushProvisionersStringDecoder() throws Exception {
        try (TpcServerStandIn tpc = new TpcServerStandIn()) {
            DartSide dart = DartSide.start();
            try {
                // For Google Pay, config itself throws synchronously from the decoder, before any
                // listener answer.
                TPCManager.getInstance().config(config(dart.activity, OEMPayType.GOOGLE_PAY, tpc.url()), new Answers<>());
                fail();
            } catch (StringIndexOutOfBoundsException e) {
                assertThrownIn(e, "util.payment.PushProvisioner", "decode");
            }
            // The Google Pay provisioner can still be fetched after config threw, and its calls
            // throw from the same decoder.
            PushProvisioning google = TPCManager.getInstance().getPushProvisioning(OEMPayType.GOOGLE_PAY);
            try {
                google.isCardDigitized(visa(), new Answers<>());
                fail();
            } catch (StringIndexOutOfBoundsException e) {
                assertThrownIn(e, "util.payment.PushProvisioner", "decode");
            }
            try {
                google.addCard(visa(), new Answers<>());
                fail();
            } catch (StringIndexOutOfBoundsException e) {
                assertThrownIn(e, "util.payment.PushProvisioner", "decode");
            }
            // None of the three calls sent a request to the TPC server.
            assertEquals(0, tpc.requests);
        }
    }

    @Test
    public void googlePayManagerReadsTheTokenStatesGooglePayHolds() {
        DartSide dart = DartSide.start();
        // The manager is handed the TapAndPay client directly, and tok-1 is tokenized into that
        // client first, so syncTokens has a token state to read.
        GooglePayManager manager = GooglePayManager.getInstance(dart.activity);
        TapAndPayClient client = TapAndPayClient.getClient(dart.activity);
        manager.setTapAndPayClient(client);
        client.tokenize(dart.activity, "tok-1", TapAndPay.TOKEN_PROVIDER_VISA, "A Holder", TapAndPay.CARD_NETWORK_VISA, 3);
        Token token = new Token();
        token.setId("tok-1");
        Answers<CardDigitizationStatus> answers = new Answers<>();
        manager.syncTokens(visa(), new Token[]{token}, answers);
        // Polls up to 100 times, pumping 20 each time, until the listener answers; get(0) throws
        // if nothing came.
        for (int i = 0; i < 100 && answers.got.isEmpty(); i++) dart.pump(20);
        CardDigitizationStatus status = (CardDigitizationStatus) answers.got.get(0);
        assertEquals(OEMPayType.GOOGLE_PAY, status.getOemPayType());
        assertEquals(TapAndPay.TOKEN_STATE_ACTIVE, status.getGpayDigitizationStatus());
        assertEquals("tok-1", status.getTokenReferenceId());

        // push tokenize: Google Pay's push activity starts with the card, with or without the holder's details; its
        // result stops in the manager's decoder
        manager.pushTokenize(visa(), new byte[]{1, 2, 3}, new Answers<>());
        // Without user details, the push still starts an activity for result with request code 2;
        // getNextStartedActivityForResult takes it off the queue, so the next read sees the second
        // push.
        assertEquals(2, shadowOf(dart.activity).getNextStartedActivityForResult().requestCode);
        CardInfo card = visa();
        com.galtador.tpcsdk.model.UserDetails holder = new com.galtador.tpcsdk.model.UserDetails();
        holder.setName("A Holder");
        card.setUserDetails(holder);
        manager.pushTokenize(card, new byte[]{1, 2, 3}, new Answers<>());
        org.robolectric.shadows.ShadowActivity.IntentForResult push = shadowOf(dart.activity).getNextStartedActivityForResult();
        assertEquals(2, push.requestCode);
        // The token id that the push intent carries is one the client reports as active.
        String pushed = push.intent.getStringExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID);
        assertEquals(TapAndPay.TOKEN_STATE_ACTIVE, client.getTokenStatus(TapAndPay.TOKEN_PROVIDER_VISA, pushed).getResult().getTokenState());
        try {
            // Handing the push's own intent back as the activity result throws from the manager's
            // decodeChars.
            manager.onActivityResult(2, Activity.RESULT_OK, push.intent);
            fail();
        } catch (ArrayIndexOutOfBoundsException e) {
            assertThrownIn(e, "util.payment.googlepay.GooglePayManager", "decodeChars");
        }
    }

    @Test
    public void huaweiOpenServiceStopsInTheConnectionsStringDecoder() throws Exception {
        DartSide dart = DartSide.start();
        Intent open = new Intent(TpcPaymentHandler.OPEN_SERVICE_ACTION).setPackage(TpcPaymentHandler.WALLET_PACKAGE);
        shadowOf(dart.activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(open,
                new ComponentName(TpcPaymentHandler.WALLET_PACKAGE, OpenServiceStandIn.class.getName()),
                OpenServiceStandIn.binder(dart.activity));
        Answers<Boolean> init = new Answers<>();
        TPCManager.getInstance().config(config(dart.activity, OEMPayType.HUAWEI_PAY, "https://127.0.0.1:1/tpc/"), init);
        // The failure comes out while the main looper is pumped, after config has returned.
        try {
            dart.pump(20);
            fail();
        } catch (IllegalStateException e) {
            assertThrownIn(e, "util.payment.WalletOpenServiceConnection", "decodeString");
        }
        // The init listener never answered.
        assertTrue(init.got.isEmpty());
        // without the device info the card check cannot ask the TPC server
        Answers<CardDigitizationStatus> check = new Answers<>();
        // The check answers only the device-info error type, which the list's toString prints in
        // brackets.
        TPCManager.getInstance().getPushProvisioning(OEMPayType.HUAWEI_PAY).isCardDigitized(visa(), check);
        assertEquals("[TPC_HPAY_DEVICE_INFO_ERROR]", check.got.toString());
    }

    @Test
    public void theTpcServerProxyStopsAtTheCertificatePin() throws Exception {
        try (TpcServerStandIn tpc = new TpcServerStandIn()) {
            DartSide dart = DartSide.start();
            // Config for Samsung Pay returns here; the failure comes only when the proxy is
            // requested.
            TPCManager.getInstance().config(config(dart.activity, OEMPayType.SAMSUNG_PAY, tpc.url()), new Answers<>());
            try {
                // Building the proxy's HTTP client throws from okhttp's
                // CertificatePinner.Builder.add, called from ApiClientFactory.buildClient.
                TPCManager.getInstance().getTSHProxy();
                fail();
            } catch (IllegalArgumentException e) {
                assertThrownIn(e, "okhttp3.CertificatePinner$Builder", "add");
                assertThrownIn(e, "util.common.network.ApiClientFactory", "buildClient");
            }
            // No request reached the server.
            assertEquals(0, tpc.requests);
        }
    }
}
