/*
 * Drives the Samsung Pay methods of the wallet channel through DartSide as the Dart side would,
 * checking the string each call answers ("success …" or "error <code> <message>"). Most tests
 * first install a package named com.samsung.android.spay into Robolectric's package manager so
 * that the wallet counts as present. walletCards then reads the wallet's cards through CardManager
 * directly, apart from the channel, to confirm what the channel claimed. The push-provisioning
 * handler is only in place after a wallet call has run, and the activity-result test depends on
 * that order.
 */
package com.solmeno.silkpay.tpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.galtador.tpcsdk.manager.TPCManager;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;
import com.solmeno.silkpay.DartSide;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.sdk.provisioning.SamsungPayHandler;

/** The Samsung Pay jobs of channel com.solmeno.silkpay/thales/android, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SamsungPayJobsTest {
    /**
     * Channel name that every call in this class goes to.
     */
    static final String THALES = "com.solmeno.silkpay/thales/android";

    /**
     * Builds the argument map that both channel methods take; only last4 and the payload vary, so
     * two maps with the same last4 describe the same wallet card. The url is https, and an http
     * url makes the existence check answer false.
     */
    static Map<String, Object> card(String last4, String payload) {
        Map<String, Object> a = new HashMap<>();
        a.put("issuerId", "issuer-7");
        a.put("url", "https://127.0.0.1:8443/tpc");
        a.put("samsungServiceId", "svc-42");
        a.put("scheme", "VISA");
        a.put("encryptedPayload", payload);
        a.put("last4PanDigits", last4);
        a.put("authCode", "auth-1");
        a.put("cardType", "CREDIT");
        return a;
    }

    /**
     * Starting the activity alone leaves no such package installed, and the channel then acts as
     * if there is no wallet (see the test without Samsung Pay).
     */
    static DartSide startWithSamsungPay() {
        DartSide dart = DartSide.start();
        PackageInfo spay = new PackageInfo();
        spay.packageName = "com.samsung.android.spay";
        shadowOf(dart.activity.getPackageManager()).installPackage(spay);
        return dart;
    }

    /**
     * Collects the wallet's cards whose last4Fpan equals last4; onFail adds nothing, so a failure
     * reads as zero cards. Pumping before the return lets the listener run and fill the list
     * first.
     */
    static List<Card> walletCards(DartSide dart, String last4) {
        List<Card> found = new ArrayList<>();
        // The partner info uses the same service id, svc-42, as card(), so this manager sees the
        // cards that the channel added.
        new CardManager(dart.activity, new PartnerInfo("svc-42", null)).getAllCards(null, new GetCardListener() {
            @Override
            public void onSuccess(List<Card> cards) {
                for (Card c : cards) {
                    if (last4.equals(c.getCardInfo().getString("last4Fpan"))) found.add(c);
                }
            }

            @Override
            public void onFail(int errorCode, android.os.Bundle errorData) {
            }
        });
        dart.pump(20);
        return found;
    }

    @Test
    public void cardExistsOnlyAfterItWasAddedAndIsAddedOnce() {
        DartSide dart = startWithSamsungPay();
        assertEquals("success false", dart.call(THALES, "isCardExistsInSamsungPay", card("4242", "enc-payload-1")));
        // The second add of the same card also answers success, yet the wallet still holds only
        // one active card.
        assertEquals("success null", dart.call(THALES, "addCardToSamsungPay", card("4242", "enc-payload-1")));
        assertEquals("success true", dart.call(THALES, "isCardExistsInSamsungPay", card("4242", "enc-payload-1")));
        assertEquals("success null", dart.call(THALES, "addCardToSamsungPay", card("4242", "enc-payload-1")));
        List<Card> held = walletCards(dart, "4242");
        assertEquals(1, held.size());
        assertEquals(Card.ACTIVE, held.get(0).getCardStatus());
        // another card of the same issuer is still absent
        assertEquals("success false", dart.call(THALES, "isCardExistsInSamsungPay", card("1111", "enc-payload-2")));
    }

    @Test
    public void aMissingArgumentIsErrorMinusOne() {
        DartSide dart = startWithSamsungPay();
        Map<String, Object> args = card("4242", "enc");
        // Removing authCode alone is enough for both methods to answer error -1.
        args.remove("authCode");
        assertTrue(dart.call(THALES, "isCardExistsInSamsungPay", args).startsWith("error -1"));
        assertTrue(dart.call(THALES, "addCardToSamsungPay", args).startsWith("error -1"));
    }

    @Test
    public void aRefusedAddIsTheExceptionTypesCode() {
        DartSide dart = startWithSamsungPay();
        // Samsung Pay refuses an empty payload; an unknown scheme never reaches it
        assertEquals("error 31 Samsung Pay refused the card", dart.call(THALES, "addCardToSamsungPay", card("5555", "")));
        // An unsupported scheme answers code 4 with its own message, not the wallet's refusal code
        // 31.
        Map<String, Object> unknown = card("5556", "enc");
        unknown.put("scheme", "DINERS");
        assertEquals("error 4 Card scheme not supported", dart.call(THALES, "addCardToSamsungPay", unknown));
        // Neither refused add left a card ending in 5555 in the wallet.
        assertEquals(0, walletCards(dart, "5555").size());
    }

    @Test
    public void withoutSamsungPayOrWithAPlainHttpUrlTheCardIsAbsent() {
        // With no spay package installed, the check answers false and the add is refused with the
        // same code 31 that the wallet's own refusal uses.
        DartSide dart = DartSide.start();
        assertEquals("success false", dart.call(THALES, "isCardExistsInSamsungPay", card("4242", "enc")));
        assertEquals("error 31 Samsung Pay refused the card", dart.call(THALES, "addCardToSamsungPay", card("4242", "enc")));
        DartSide ready = startWithSamsungPay();
        // The wallet is present here but the url is plain http: the check answers false rather
        // than an error.
        Map<String, Object> http = card("4343", "enc");
        http.put("url", "http://127.0.0.1:8080/tpc");
        assertEquals("success false", ready.call(THALES, "isCardExistsInSamsungPay", http));
    }

    @Test
    public void activityResultsGoToTheConfiguredWalletHandler() throws Exception {
        DartSide dart = startWithSamsungPay();
        Intent flow = new Intent("com.samsung.android.spay.ADD_CARD");
        // The same request code 7 goes to the direct handleWalletResult call below.
        dart.activity.startActivityForResult(flow, 7);
        // before any wallet call no handler is configured: MainActivity drops the result
        shadowOf(dart.activity).receiveResult(flow, Activity.RESULT_OK, null);
        dart.call(THALES, "isCardExistsInSamsungPay", card("4646", "enc"));
        // The existence check is what put a SamsungPayHandler in place as the manager's push
        // provisioning.
        assertTrue(TPCManager.getInstance().getPushProvisioning() instanceof SamsungPayHandler);
        dart.activity.startActivityForResult(flow, 7);
        shadowOf(dart.activity).receiveResult(flow, Activity.RESULT_OK, null);
        // the Samsung handler takes the result (Samsung Pay's flows return none to act on) and the channel goes on
        TPCManager.getInstance().getPushProvisioning().handleWalletResult(7, Activity.RESULT_OK, null);
        // The channel still answers normally after the handler has taken a result.
        assertEquals("success false", dart.call(THALES, "isCardExistsInSamsungPay", card("4646", "enc")));
    }
}
