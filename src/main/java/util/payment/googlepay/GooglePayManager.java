/*
 * Bridges a card SDK to the Google Pay TapAndPay client. It starts wallet creation (request code
 * 1), push tokenization (2) and manual tokenization (3) from a stored Activity, then turns the
 * results delivered to onActivityResult into success or error callbacks on the SDK listener. One
 * shared instance holds the TapAndPay client, the ProvisioningService, the pending listener and
 * card, and a HandlerThread used while token statuses are synced, so setTapAndPayClient and
 * setTokenService must run before the calls that use them. Syncing and the inherited status hooks
 * both end in reportResult, which stops the sync thread and hands the listener a
 * CardDigitizationStatus. Two static counters, counterA and counterB, are rewritten by the
 * arithmetic woven through each method.
 */
package util.payment.googlepay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.UserAddress;
import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKDataChangedListener;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.provisioning.CardDigitizationStatus;
import util.log.LogHelper;
import util.enums.map.AppSecrets;
import util.enums.payment.CardDigitizationStatusImpl;
import util.enums.payment.DigitizationStatusChecker;
import util.payment.ProvisioningService;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Subclass of DigitizationStatusChecker that fills its protected hooks tokenService,
 * statusHandler, stopChecking and tokenState with this manager's client, sync handler, thread
 * shutdown and result reporting. The static access methods below are the bridges those hooks go
 * through.
 */
public class GooglePayManager extends DigitizationStatusChecker {
    /**
     * Multiplier mixed into every decoded character: the character at position j is XORed with j
     * times this value, truncated to 16 bits. For j = 0 the product is 0, so the first character
     * of any decoded string is not affected by it.
     */
    private static long keyMask;
    /**
     * Table read by decodeChars. Each decoded string is a slice of it that starts at the offset
     * passed in and runs for the requested count, so offset plus count has to stay within its
     * length.
     */
    private static char[] keyChars;

    /**
     * Backend that fetchTokenList asks for the card's token list once a manual tokenize request
     * returns RESULT_OK. It is injected through setTokenService and stays null until then, so it
     * must be set before request code 3 can complete successfully.
     */
    private ProvisioningService tokenService;

    // Counters updated on every call; their parity selects between equivalent branches.
    static int counterA = 1;
    /**
     * SDK-level listener that the TapAndPay wrapper forwards to. Each wrapper reads this field at
     * the moment an event arrives rather than capturing it, so clearListeners setting it to null
     * stops forwarding from every wrapper at once.
     */
    private TPCSDKDataChangedListener dataChangedListener;
    /**
     * Handler bound to the looper of handlerThread, created in syncTokens and handed to the
     * superclass through statusHandler. It is never reset, so after quitHandler it still points at
     * the stopped looper, and it is null until the first sync with a non-empty token array.
     */
    Handler handler;
    /**
     * The wrapper most recently registered with the client by setDataChangedListener. Only this
     * one can be removed by clearListeners, and removal does not set it back to null.
     */
    private TapAndPay.DataChangedListener tapDataListener;
    static int counterB;
    /**
     * Google Pay client behind every wallet, hardware ID, data-change and tokenization call. The
     * private constructor does not set it; it has to be injected through setTapAndPayClient before
     * any of those calls, which use it directly.
     */
    TapAndPayClient tapAndPayClient;
    /**
     * Listener of the one pending Activity request, written by createWallet, tokenizeCard,
     * pushTokenize and fetchTokenList. Because it is a single field, overlapping requests share
     * it: onActivityResult always answers whichever listener was stored last, whatever request
     * code comes back.
     */
    private TPCSDKListener callback;
    /**
     * Log tag for the warning and info lines, taken from the class name once during static
     * initialization.
     */
    private static String className;
    /**
     * Background thread whose looper runs the token sync handler. syncTokens creates and starts a
     * new one on each non-empty sync; quitHandler stops its looper but leaves the reference in
     * place, so a later reportResult quits it again harmlessly.
     */
    private HandlerThread handlerThread;
    /**
     * The shared manager, filled the first time getInstance is called and returned unchanged by
     * every later call.
     */
    private static GooglePayManager instance;
    /**
     * Activity given to the first getInstance call; the wallet, tokenize and push tokenize flows
     * are launched from it. Later getInstance calls with a different Activity do not replace it.
     */
    private Activity activity;
    /**
     * Card of the pending tokenize or push tokenize request. Request code 3 needs it when
     * RESULT_OK arrives, because the token list is fetched for this stored card rather than for
     * one passed to onActivityResult.
     */
    private CardInfo cardInfo;

    static {
        // Runs first in the static block, so keyMask and keyChars are in place before any method
        // of the class can call decodeChars, including the ones that build log text.
        initKeys();
        className = GooglePayManager.class.getName();
        int counterA = GooglePayManager.counterA;
        // The XOR plus doubled AND form equals counterA + 0x37, since XOR is the sum without
        // carries and AND shifted left is the carries. With counterA starting at 1: 1 ^ 55 = 54,
        // (1 & 55) << 1 = 2, total 56, so counterB starts at 56.
        int i = (counterA ^ 0x37) + ((counterA & 0x37) << 1);
        counterB = i % 128;
        if ((i % 2 != 0 ? 54 : 73) != 73) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Static accessor that returns the manager's client field unchanged; the arithmetic only moves
     * the counters. Twice (counterB | 1) minus (counterB ^ 1) is counterB + 1, so counterB = 56
     * makes counterA 57.
     */
    static TapAndPayClient accessTapAndPayClient(GooglePayManager manager) {
        int counterB = GooglePayManager.counterB;
        int i = counterB ^ 1;
        int i1 = ((counterB & 1 | i) << 1) - i;
        int i2 = i1 % 128;
        counterA = i2;
        int i3 = i1 % 2;
        TapAndPayClient client = manager.tapAndPayClient;
        int i4 = i2 ^ 0x5f;
        // Twice the OR minus the XOR is again a plain sum, i2 + 0x5f. For i2 = 10: 10 | 95 = 95
        // and 10 ^ 95 = 85, so 190 - 85 = 105 becomes the new counterB.
        int i5 = ((i2 & 0x5f | i4) << 1) - ~-i4 - 1;
        GooglePayManager.counterB = i5 % 128;
        int i6 = i5 % 2;
        return client;
    }

    /**
     * Static bridge to the private reportResult, so the inherited tokenState hook can deliver a
     * final token reference ID and status code. Before the call, counterA is set to counterB +
     * 0x1b, reduced modulo 128.
     */
    static void accessReportResult(GooglePayManager manager, String s, int n, TPCSDKListener listener) {
        int counterB = GooglePayManager.counterB;
        int i1 = (counterB ^ 0x1b) + ((counterB & 0x1b) << 1);
        GooglePayManager.counterA = i1 % 128;
        int i2 = i1 % 2;
        manager.reportResult(s, n, listener);
        int counterA = GooglePayManager.counterA;
        // Subtracting ~-(-x) and then 1 is the same as adding x, so this is (counterA & 0x6d) +
        // (counterA | 0x6d) = counterA + 0x6d. For counterA = 2: (2 & 109) = 0 and (2 | 109) =
        // 111, giving 111.
        int i3 = (counterA & 0x6d) - ~-(-(counterA | 0x6d)) - 1;
        GooglePayManager.counterB = i3 % 128;
        if ((i3 % 2 != 0 ? 47 : 59) != 47) {
            return;
        }
        try {
            int i4 = 66 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Static accessor returning the sync handler that syncTokens created. It is null until a call
     * with at least one token has run, and it keeps returning the last handler even after its
     * thread has been quit.
     */
    static Handler accessHandler(GooglePayManager manager) {
        int counterA = GooglePayManager.counterA;
        int i = ((counterA ^ 0x3d | counterA & 0x3d) << 1) - ~-(~counterA & 0x3d | counterA & ~0x3d) - 1;
        int i1 = i % 128;
        counterB = i1;
        int i2 = i % 2;
        Handler handler = manager.handler;
        int i3 = i1 & 0x2b;
        int i4 = (i1 | 0x2b) & ~i3;
        int i5 = i3 << 1;
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        GooglePayManager.counterA = i6 % 128;
        if ((i6 % 2 == 0 ? 0 : 1) != 0) {
            return handler;
        }
        try {
            int i7 = 48 / 0;
            return handler;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Static bridge to quitHandler used by the stopChecking hook. Its first step turns counterA +
     * 18 into counterA + 17, because (i & ~0) is i and (i | -1) is -1, so their sum is i - 1.
     */
    static void accessQuitHandler(GooglePayManager manager) {
        int i = counterA + 18;
        int i1 = (i & ~0) + (i | 0xffffffff);
        counterB = i1 % 128;
        int i2 = i1 % 2;
        manager.quitHandler();
        // counterB is taken from counterA + 77 modulo 128, so counterA = 60 gives 137 % 128 = 9.
        int i3 = counterA + 77;
        counterB = i3 % 128;
        if ((i3 % 2 != 0 ? 91 : 23) != 23) {
            try {
                ((GooglePayManager) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Hook answered with the TapAndPay client, not with the ProvisioningService stored in the
     * field of the same name.
     */
    @Override
    protected TapAndPayClient tokenService() {
        return accessTapAndPayClient(this);
    }

    /**
     * Hook answered with the sync handler, which is null before the first syncTokens call that had
     * tokens.
     */
    @Override
    protected Handler statusHandler() {
        return accessHandler(this);
    }

    /**
     * Hook that stops the sync thread's looper through quitHandler; it does nothing else and
     * delivers no callback.
     */
    @Override
    protected void stopChecking() {
        accessQuitHandler(this);
    }

    /**
     * Hook that finishes a sync: the reference ID and status code go through reportResult, which
     * quits the sync thread before notifying the listener.
     */
    @Override
    protected void tokenState(String tokenId, int state, TPCSDKListener listener) {
        accessReportResult(this, tokenId, state, listener);
    }

    /**
     * Returns the shared manager, creating it with the given Activity only when none exists yet.
     * Later calls ignore their argument, so the first Activity stays in use for every flow that is
     * launched.
     */
    public static GooglePayManager getInstance(Activity activity) {
        int counterB = GooglePayManager.counterB;
        int i = counterB & 0x3f;
        // Same sum trick: (counterB & 0x3f) + (counterB | 0x3f) = counterB + 63. With counterB =
        // 56 that is 56 + 63 = 119, stored as counterA.
        int i1 = i - ~-(-(counterB ^ 0x3f | i)) - 1;
        counterA = i1 % 128;
        int i2 = i1 % 2;
        if (GooglePayManager.instance == null) {
            GooglePayManager.instance = new GooglePayManager(activity);
            int counterB1 = GooglePayManager.counterB;
            int i3 = (counterB1 | 0x19) << 1;
            int i4 = -(~counterB1 & 0x19 | counterB1 & ~0x19);
            int i5 = (i3 & i4) + (i4 | i3);
            counterA = i5 % 128;
            int i6 = i5 % 2;
        }
        GooglePayManager instance = GooglePayManager.instance;
        // counterA becomes counterB + 1 modulo 128, so counterB = 127 wraps counterA to 0.
        int i3 = GooglePayManager.counterB + 1;
        counterA = i3 % 128;
        if ((i3 % 2 == 0 ? 22 : 94) != 22) {
            return instance;
        }
        try {
            int length = ((Object[]) null).length;
            return instance;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Private, so instances come only from getInstance. It stores the Activity and nothing else;
     * the client, the backend service and all listeners stay null until their setters or request
     * methods run.
     */
    private GooglePayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Injects the TapAndPay client. It must come before setDataChangedListener, clearListeners,
     * fetchActiveWalletId, fetchHardwareId and the three request methods, each of which calls
     * methods on this field.
     */
    public void setTapAndPayClient(TapAndPayClient tapAndPayClient) {
        int counterA = GooglePayManager.counterA;
        // counterB becomes counterA + 0x41 modulo 128. With counterA = 3: 3 ^ 65 = 66 and (3 & 65)
        // << 1 = 2, giving 68.
        int i = (counterA ^ 0x41) + ((counterA & 0x41) << 1);
        counterB = i % 128;
        int i1 = i % 2 == 0 ? 0 : 1;
        this.tapAndPayClient = tapAndPayClient;
        if (i1 != 0) {
            try {
                ((GooglePayManager) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Injects the backend that fetchTokenList queries after a manual tokenize result of RESULT_OK.
     * Without it, request code 3 cannot move on to fetching the card's tokens.
     */
    public void setTokenService(ProvisioningService tokenService) {
        int counterA = GooglePayManager.counterA;
        int i = counterA & 0x27;
        // Expands to 2 * (counterA | 0x27) - (counterA ^ 0x27), which equals counterA + 39; for
        // counterA = 1 that is 2 * 39 - 38 = 40.
        int i1 = ((counterA ^ 0x27 | i) << 1) - ~-((counterA | 0x27) & ~i) - 1;
        int i2 = i1 % 128;
        counterB = i2;
        int i3 = i1 % 2;
        this.tokenService = tokenService;
        // XOR plus doubled AND again: i2 + 5. With i2 = 40, counterA becomes 45.
        int i4 = (i2 & ~5 | ~i2 & 5) + ((5 & i2) << 1);
        GooglePayManager.counterA = i4 % 128;
        if ((i4 % 2 != 0 ? 0 : 1) != 0) {
            try {
                int i5 = 80 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Stores the SDK listener and registers a new TapAndPay wrapper that forwards data-changed
     * events to it. Each call registers one more wrapper with the client and keeps only the newest
     * in tapDataListener, so wrappers from earlier calls stay registered but forward to whatever
     * listener the field holds.
     */
    public void setDataChangedListener(TPCSDKDataChangedListener dataChangedListener) {
        int counterB = GooglePayManager.counterB;
        int i = (counterB & 0x44) + (counterB | 0x44);
        // The first sum gives counterB + 68; ~i + 2i is i - 1, so counterA ends at counterB + 67
        // modulo 128. For counterB = 10 that is 77.
        int i1 = ~i + ((i & ~0) << 1);
        GooglePayManager.counterA = i1 % 128;
        if ((i1 % 2 == 0 ? 39 : 26) != 39) {
            this.dataChangedListener = dataChangedListener;
            // The wrapper reads this.dataChangedListener each time an event arrives, so replacing
            // the listener with a later call redirects events and clearListeners silences them,
            // even for wrappers that are still registered.
            TapAndPay.DataChangedListener listener = tapDataListener = () -> {
                int counterB1 = GooglePayManager.counterB;
                int i5 = counterB1 ^ 0x3f;
                int i6 = ((counterB1 & 0x3f | i5) << 1) - ~-i5 - 1;
                GooglePayManager.counterA = i6 % 128;
                int i7 = i6 % 2 == 0 ? 14 : 6;
                int i8 = 0;
                l1: {
                    if (i7 != 14) {
                        // No SDK listener means the event is dropped; this is the state after
                        // clearListeners.
                        if ((this.dataChangedListener == null ? 1 : i8) != 0) {
                            break l1;
                        }
                    } else {
                        // Reads the field once into a local before the null test.
                        TPCSDKDataChangedListener current = this.dataChangedListener;
                        int i9;
                        try {
                            ((GooglePayManager) null).superHashCode();
                            i9 = current == null ? 96 : i8;
                        } catch (Throwable e1) {
                            throw e1;
                        }
                        if (i9 != 0) {
                            break l1;
                        }
                    }
                    int counterA1 = GooglePayManager.counterA;
                    int i9 = counterA1 & 0x53;
                    int i10 = i9 + (counterA1 ^ 0x53 | i9);
                    GooglePayManager.counterB = i10 % 128;
                    int i11 = i10 % 2;
                    this.dataChangedListener.onDataChanged();
                    int counterB2 = GooglePayManager.counterB;
                    int i12 = counterB2 & 0x4b;
                    int i13 = -(-(counterB2 ^ 0x4b | i12));
                    int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                    GooglePayManager.counterA = i14 % 128;
                    int i15 = i14 % 2;
                }
                int counterB2 = GooglePayManager.counterB;
                int i9 = counterB2 & 0x3d;
                int i10 = -(-(counterB2 ^ 0x3d | i9));
                int i11 = (i9 & i10) + (i10 | i9);
                GooglePayManager.counterA = i11 % 128;
                int i12 = i11 % 2;
            };
            // Registration comes after both fields are assigned, so an event delivered as soon as
            // the wrapper is registered already finds the listener.
            tapAndPayClient.registerDataChangedListener(listener);
        } else {
            this.dataChangedListener = dataChangedListener;
            TapAndPay.DataChangedListener listener = tapDataListener = () -> {
                int counterB1 = GooglePayManager.counterB;
                int i5 = counterB1 ^ 0x3f;
                int i6 = ((counterB1 & 0x3f | i5) << 1) - ~-i5 - 1;
                GooglePayManager.counterA = i6 % 128;
                int i7 = i6 % 2 == 0 ? 14 : 6;
                int i8 = 0;
                l1: {
                    if (i7 != 14) {
                        if ((this.dataChangedListener == null ? 1 : i8) != 0) {
                            break l1;
                        }
                    } else {
                        TPCSDKDataChangedListener current = this.dataChangedListener;
                        int i9;
                        try {
                            ((GooglePayManager) null).superHashCode();
                            i9 = current == null ? 96 : i8;
                        } catch (Throwable e1) {
                            throw e1;
                        }
                        if (i9 != 0) {
                            break l1;
                        }
                    }
                    int counterA1 = GooglePayManager.counterA;
                    int i9 = counterA1 & 0x53;
                    int i10 = i9 + (counterA1 ^ 0x53 | i9);
                    GooglePayManager.counterB = i10 % 128;
                    int i11 = i10 % 2;
                    this.dataChangedListener.onDataChanged();
                    int counterB2 = GooglePayManager.counterB;
                    int i12 = counterB2 & 0x4b;
                    int i13 = -(-(counterB2 ^ 0x4b | i12));
                    int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                    GooglePayManager.counterA = i14 % 128;
                    int i15 = i14 % 2;
                }
                int counterB2 = GooglePayManager.counterB;
                int i9 = counterB2 & 0x3d;
                int i10 = -(-(counterB2 ^ 0x3d | i9));
                int i11 = (i9 & i10) + (i10 | i9);
                GooglePayManager.counterA = i11 % 128;
                int i12 = i11 % 2;
            };
            // Same registration as the other branch: the client receives the wrapper just stored
            // in tapDataListener.
            tapAndPayClient.registerDataChangedListener(listener);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int counterA = GooglePayManager.counterA;
        int i2 = counterA & 0xd;
        int i3 = ((counterA | 0xd) & ~i2) - ~-(-(i2 << 1)) - 1;
        GooglePayManager.counterB = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Removes the stored wrapper from the client and drops the SDK listener. When no wrapper has
     * ever been registered it touches neither the client nor the listener field and only moves the
     * counters.
     */
    public void clearListeners() {
        int counterB = GooglePayManager.counterB;
        int i = counterB & 0x49;
        // 2 * (counterB | 0x49) - (counterB ^ 0x49) is counterB + 73; counterB = 60 gives 133,
        // stored as 133 % 128 = 5.
        int i1 = ((counterB ^ 0x49 | i) << 1) - ((counterB | 0x49) & ~i);
        int i2 = i1 % 128;
        GooglePayManager.counterA = i2;
        int i3 = i1 % 2;
        TapAndPay.DataChangedListener tapDataListener = this.tapDataListener;
        // tapDataListener is left set after removal, so a second call asks the client to remove
        // the same wrapper again and sets the listener field to null again.
        if ((tapDataListener != null ? 1 : 0) != 0) {
            int i4 = ((i2 | 0x43) << 1) - (i2 ^ 0x43);
            GooglePayManager.counterB = i4 % 128;
            int i5 = i4 % 2;
            // Only the newest wrapper is unregistered; wrappers from earlier
            // setDataChangedListener calls stay with the client.
            tapAndPayClient.removeDataChangedListener(tapDataListener);
            // Clearing the field stops every wrapper from forwarding, because each one checks this
            // field on every event.
            dataChangedListener = null;
            int counterA = GooglePayManager.counterA;
            int i6 = counterA & 0xf;
            int i7 = counterA ^ 0xf | i6;
            int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
            GooglePayManager.counterB = i8 % 128;
            int i9 = i8 % 2;
        }
        int counterB1 = GooglePayManager.counterB;
        int i4 = counterB1 & 0x49;
        int i5 = (counterB1 ^ 0x49 | i4) << 1;
        int i6 = -((counterB1 | 0x49) & ~i4);
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        GooglePayManager.counterA = i7 % 128;
        if ((i7 % 2 == 0 ? 58 : 4) != 4) {
            try {
                int i8 = 13 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Request codes: 1 createWallet, 2 pushTokenize, 3 tokenize.
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Dispatches on requestCode, then resultCode, where -1 is Activity.RESULT_OK, 0 is
        // RESULT_CANCELED and 1 is RESULT_FIRST_USER. Request codes other than 1, 2 and 3 end
        // without any callback. The callback field must already hold the listener of the matching
        // request, or the calls on it fail.
        int counterA = GooglePayManager.counterA;
        int i2 = (counterA & 0xe) + (counterA | 0xe);
        // (counterA & 0xe) + (counterA | 0xe) is counterA + 14; adding (i2 & ~0) and (i2 | -1)
        // then subtracts 1, so counterB becomes counterA + 13.
        int i3 = (i2 & ~0) + (i2 | 0xffffffff);
        GooglePayManager.counterB = i3 % 128;
        int i4 = i3 % 2;
        int i5 = -(-(ViewConfiguration.getScrollDefaultDelay() >> 16));
        int i6 = ~i5 & 0x15 | i5 & ~0x15;
        int i7 = 1;
        int i8 = (i5 & 0x15) << 1;
        int i9 = -(-TextUtils.indexOf("", '0'));
        // String built from the key table with decodeChars; its offset, length and XOR char come
        // from platform lookups. It is used only by the equality tests that decide whether the
        // warning lines below are logged.
        String s = decodeChars((i6 & i8) + (i8 | i6), 8 - ~-(~i9 & ~0 | i9 & 0) - 1 - 0 - 1,
                (char) ExpandableListView.getPackedPositionGroup(0L)).intern();
        l1: {
            int i10;
            int i11;
            int i12;
            int i13;
            int i14;
            if (requestCode != 1) {
                int i15;
                if (requestCode != 2) {
                    // Request code 3: RESULT_OK moves on to fetching the card's tokens instead of
                    // answering at once, RESULT_FIRST_USER becomes TPC_GPAY_INTERNAL_ERROR, and
                    // every other code becomes TPC_GPAY_WRONG_ACTIVITY. Unlike codes 1 and 2 there
                    // is no terminated case, so a cancel with 0 reports WRONG_ACTIVITY.
                    if (requestCode == 3) {
                        if ((resultCode == -1 ? 1 : 0) == 0) {
                            if (resultCode != 1) {
                                // Reached for any code besides -1 and 1, including 0 from a
                                // cancelled screen.
                                TPCSDKException e = new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_WRONG_ACTIVITY);
                                this.callback.onError(e);
                                int counterA1 = GooglePayManager.counterA;
                                int i16 = counterA1 ^ 0x3f;
                                int i17 = -(-((counterA1 & 0x3f) << 1));
                                i10 = (i16 & i17) + (i17 | i16);
                                GooglePayManager.counterB = i10 % 128;
                            } else {
                                if (!s.equals(s)) {
                                    String tag = className;
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    int i16 = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                                    int i17 = i16 & 0xd1;
                                    int i18 = -(-View.MeasureSpec.getSize(0));
                                    int i19 = i18 & 0x3b;
                                    int i20 = -TextUtils.getTrimmedLength("");
                                    // Warning text is a decoded prefix followed by the numeric
                                    // resultCode.
                                    LogHelper.logWarning(tag,
                                            decodeChars(i17 - ~-(-(i16 ^ 0xd1 | i17)) - 1, i19 + (i18 ^ 0x3b | i19),
                                            (char) (25409 - (~i20 & ~0 | i20 & 0) - 1)).intern() + resultCode);
                                    int counterB = GooglePayManager.counterB;
                                    int i21 = ((counterB | 0x7c) << 1) - (counterB ^ 0x7c);
                                    int i22 = ((i21 | 0xffffffff) << 1) - ~i21;
                                    GooglePayManager.counterA = i22 % 128;
                                    int i23 = i22 % 2;
                                }
                                // The internal error is reported whether or not the warning line
                                // was logged.
                                this.callback.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_INTERNAL_ERROR));
                                int counterB = GooglePayManager.counterB;
                                int i16 = counterB ^ 1;
                                int i17 = (counterB & 1 | i16) << 1;
                                int i18 = -i16;
                                i10 = (i17 ^ i18) + ((i17 & i18) << 1);
                                GooglePayManager.counterA = i10 % 128;
                            }
                            int i16 = i10 % 2;
                        } else {
                            // counterB becomes counterA + 0x25; the next step then sets counterA
                            // to counterB + 0x5d, both modulo 128.
                            int counterA1 = GooglePayManager.counterA;
                            int i16 = counterA1 & 0x25;
                            int i17 = i16 - ~-(-(counterA1 ^ 0x25 | i16)) - 1;
                            GooglePayManager.counterB = i17 % 128;
                            int i18 = i17 % 2;
                            // Uses the card and listener stored by tokenizeCard, so the token
                            // fetch and any later status report reach the listener of that
                            // tokenize call. tokenService must already be set.
                            fetchTokenList(cardInfo, this.callback);
                            int counterB = GooglePayManager.counterB;
                            i15 = (counterB ^ 0x5e) + ((counterB & 0x5e) << 1) - 1;
                            GooglePayManager.counterA = i15 % 128;
                            int i19 = i15 % 2;
                        }
                    }
                } else {
                    // Request code 2 from pushTokenize. With resultCode 0 or 4 both checks fail
                    // and control drops to TPC_REQUEST_TERMINATED. Code -1 succeeds with a string
                    // read from the returned Intent, 1 becomes TPC_GPAY_INTERNAL_ERROR, and
                    // anything else becomes TPC_GPAY_WRONG_ACTIVITY.
                    if ((resultCode != 0 ? 1 : 0) == 1) {
                        int counterB = GooglePayManager.counterB;
                        int i16 = counterB & 0x73;
                        int i17 = i16 + (counterB ^ 0x73 | i16);
                        int i18 = i17 % 128;
                        GooglePayManager.counterA = i18;
                        int i19 = i17 % 2;
                        if (resultCode != 4) {
                            // Only RESULT_OK (-1) takes this success path.
                            if ((resultCode == -1 ? 41 : 80) != 80) {
                                int i20 = i18 & 0x11;
                                int i21 = (i18 ^ 0x11 | i20) << 1;
                                int i22 = -((i18 | 0x11) & ~i20);
                                int i23 = (i21 & i22) + (i22 | i21);
                                GooglePayManager.counterB = i23 % 128;
                                TPCSDKListener resultListener;
                                TPCResult result;
                                if ((i23 % 2 != 0 ? 15 : 91) != 15) {
                                    int i24 = ViewConfiguration.getTouchSlop() >> 8;
                                    int i25 = -(-(android.os.Process.myTid() >> 22));
                                    int i26 = (i25 ^ 0x15 | i25 & 0x15) << 1;
                                    int i27 = -(i25 & ~0x15 | ~i25 & 0x15);
                                    // The extra is read right away, under a key decoded from the
                                    // key table, and captured by the result below; the Intent must
                                    // be non-null on RESULT_OK.
                                    String stringExtra = intent.getStringExtra(decodeChars(i24, (i26 & i27) + (i27 | i26),
                                            (char) Color.green(0)).intern());
                                    resultListener = this.callback;
                                    // The result just returns the captured extra each time the
                                    // listener reads it; the Intent is not consulted again.
                                    result = () -> {
                                        int i30 = GooglePayManager.counterB + 14 - 1;
                                        GooglePayManager.counterA = i30 % 128;
                                        if ((i30 % 2 == 0 ? 98 : 95) != 95) {
                                            try {
                                                int i31 = 66 / 0;
                                            } catch (Throwable e1) {
                                                throw e1;
                                            }
                                        }
                                        return stringExtra;
                                    };
                                } else {
                                    int i24 = ViewConfiguration.getTouchSlop() % 46;
                                    int myTid = android.os.Process.myTid();
                                    String stringExtra = intent.getStringExtra(decodeChars(i24,
                                            47 << (myTid & ~0x5c | ~myTid & 0x5c) - ~-(-((myTid & 0x5c) << 1)) - 1,
                                            (char) Color.green(0)).intern());
                                    resultListener = this.callback;
                                    result = () -> {
                                        int i30 = GooglePayManager.counterB + 14 - 1;
                                        GooglePayManager.counterA = i30 % 128;
                                        if ((i30 % 2 == 0 ? 98 : 95) != 95) {
                                            try {
                                                int i31 = 66 / 0;
                                            } catch (Throwable e1) {
                                                throw e1;
                                            }
                                        }
                                        return stringExtra;
                                    };
                                }
                                // A single onSuccess call delivers whichever of the two results
                                // was built. The loop label is then exited so no error callback
                                // follows.
                                resultListener.onSuccess(result);
                                // counterB becomes counterA + 43 modulo 128; counterA = 100 gives
                                // 143 % 128 = 15.
                                int i24 = GooglePayManager.counterA + 43;
                                GooglePayManager.counterB = i24 % 128;
                                int i25 = i24 % 2;
                                break l1;
                            }
                            // Anything besides -1, 0, 1 and 4 ends here as
                            // TPC_GPAY_WRONG_ACTIVITY.
                            if (resultCode != 1) {
                                TPCSDKException e = new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_WRONG_ACTIVITY);
                                this.callback.onError(e);
                                int counterA1 = GooglePayManager.counterA;
                                i11 = counterA1 ^ 9;
                                i12 = (counterA1 & 9) << 1;
                                i13 = i11 + i12;
                                GooglePayManager.counterB = i13 % 128;
                                int i20 = i13 % 2;
                                break l1;
                            }
                            // Only resultCode 1 reaches this point; its error object is created
                            // before the optional warning and delivered after it.
                            TPCSDKException e = new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_INTERNAL_ERROR);
                            if (!s.equals(s)) {
                                String tag = className;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                int i20 = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                                int i21 = i20 | 0x1d;
                                int i22 = i21 << 1;
                                int i23 = -(~(i20 & 0x1d) & i21);
                                int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                                int i24 = -(ViewConfiguration.getTapTimeout() >> 16);
                                int i25 = i24 & 0xa8e5;
                                LogHelper.logWarning(tag,
                                        decodeChars((i22 ^ i23) + ((i23 & i22) << 1),
                                        (lastIndexOf ^ 0x53) + ((lastIndexOf & 0x53) << 1),
                                        (char) (((0xa8e5 | i24) & ~i25) - ~-(-(i25 << 1)) - 1)).intern() + resultCode);
                                int counterB1 = GooglePayManager.counterB;
                                int i26 = counterB1 & ~0x67 | ~counterB1 & 0x67;
                                int i27 = -(-((counterB1 & 0x67) << 1));
                                int i28 = (i26 & i27) + (i27 | i26);
                                GooglePayManager.counterA = i28 % 128;
                                int i29 = i28 % 2;
                            }
                            this.callback.onError(e);
                            int counterA1 = GooglePayManager.counterA;
                            int i20 = counterA1 ^ 0x7d;
                            int i21 = (counterA1 & 0x7d | i20) << 1;
                            int i22 = -i20;
                            i14 = ((i21 | i22) << 1) - (i21 ^ i22);
                            GooglePayManager.counterB = i14 % 128;
                            int i23 = i14 % 2;
                            break l1;
                        }
                    }
                    // Reached for resultCode 0 or 4, which skip both nested checks. The listener
                    // is told the request was terminated.
                    TPCSDKException e = new TPCSDKException(TPCSDKExceptionType.TPC_REQUEST_TERMINATED);
                    this.callback.onError(e);
                    int counterA1 = GooglePayManager.counterA;
                    // (counterA & 0x15) + (counterA | 0x15) is counterA + 21; counterA = 110 gives
                    // 131 % 128 = 3 for counterB.
                    i15 = (counterA1 & 0x15) + (counterA1 | 0x15);
                    GooglePayManager.counterB = i15 % 128;
                    int i16 = i15 % 2;
                }
            } else {
                // Request code 1 from createWallet uses the same table as code 2: 0 and 4
                // terminate, 1 is an internal error and other unexpected codes are wrong-activity.
                // The difference is that success hands the listener a Boolean rather than an
                // Intent extra.
                if ((resultCode != 0 ? 1 : 0) != 0) {
                    int counterB = GooglePayManager.counterB;
                    int i15 = counterB & 0x21;
                    int i16 = i15 + (counterB ^ 0x21 | i15);
                    int i17 = i16 % 128;
                    GooglePayManager.counterA = i17;
                    int i18 = i16 % 2;
                    if (resultCode != 4) {
                        if ((resultCode == -1 ? 0 : 1) != 1) {
                            int i19 = i17 & ~0x43 | ~i17 & 0x43;
                            int i20 = -(-((i17 & 0x43) << 1));
                            int i21 = ((i19 | i20) << 1) - (i20 ^ i19);
                            GooglePayManager.counterB = i21 % 128;
                            int i22 = i21 % 2;
                            // The Boolean is produced only when the listener reads the result, by
                            // the lambda below, and not at dispatch time.
                            this.callback.onSuccess(() -> {
                                int counterB2 = GooglePayManager.counterB;
                                int i30 = counterB2 & 3;
                                int i31 = (counterB2 | 3) & ~i30;
                                int i32 = -(-(i30 << 1));
                                int i33 = (i31 ^ i32) + ((i31 & i32) << 1);
                                GooglePayManager.counterA = i33 % 128;
                                Boolean b;
                                if ((i33 % 2 == 0 ? 58 : 34) != 58) {
                                    b = true;
                                } else {
                                    b = false;
                                }
                                int counterA2 = GooglePayManager.counterA;
                                int i34 = counterA2 | 0x41;
                                int i35 = i34 << 1;
                                int i36 = -(~(counterA2 & 0x41) & i34);
                                int i37 = (i35 & i36) + (i36 | i35);
                                GooglePayManager.counterB = i37 % 128;
                                if ((i37 % 2 != 0 ? 78 : 99) != 78) {
                                    return b;
                                }
                                try {
                                    int i38 = 29 / 0;
                                    return b;
                                } catch (Throwable e1) {
                                    throw e1;
                                }
                            });
                            int counterB1 = GooglePayManager.counterB;
                            int i23 = (counterB1 ^ 0x2b | counterB1 & 0x2b) << 1;
                            int i24 = -(~counterB1 & 0x2b | counterB1 & ~0x2b);
                            i10 = ((i23 | i24) << 1) - (i24 ^ i23);
                            GooglePayManager.counterA = i10 % 128;
                            int i25 = i10 % 2;
                            break l1;
                        }
                        // Any resultCode other than -1, 0, 1 and 4 ends as TPC_GPAY_WRONG_ACTIVITY
                        // for the wallet request.
                        if (resultCode != 1) {
                            TPCSDKException e = new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_WRONG_ACTIVITY);
                            this.callback.onError(e);
                            int counterB1 = GooglePayManager.counterB;
                            int i19 = counterB1 & 0x27;
                            int i20 = (counterB1 ^ 0x27 | i19) << 1;
                            int i21 = -((counterB1 | 0x27) & ~i19);
                            i14 = (i20 & i21) + (i21 | i20);
                            GooglePayManager.counterA = i14 % 128;
                            int i22 = i14 % 2;
                            break l1;
                        }
                        // Only resultCode 1 gets here; as in the other branches, the warning is
                        // optional and the error is always delivered.
                        TPCSDKException e = new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_INTERNAL_ERROR);
                        if (!s.equals(s)) {
                            String tag = className;
                            int i19 = -TextUtils.indexOf("", '0');
                            int i20 = i19 & 0x6d;
                            int i21 = -TextUtils.lastIndexOf("", '0');
                            int i22 = i21 | 0x62;
                            int i23 = -AndroidCharacter.getMirror('0');
                            int i24 = i23 & 0x30;
                            int i25 = -(-(i23 ^ 0x30 | i24));
                            LogHelper.logWarning(tag,
                                    decodeChars(((i19 | 0x6d) & ~i20) - ~(i20 << 1) - 1,
                                    (i22 << 1) - ~-(~(i21 & 0x62) & i22) - 1, (char) ((i24 & i25) + (i25 | i24)))
                                    .intern() + resultCode);
                            int counterA1 = GooglePayManager.counterA;
                            int i26 = (counterA1 ^ 0x57) + ((counterA1 & 0x57) << 1);
                            GooglePayManager.counterB = i26 % 128;
                            int i27 = i26 % 2;
                        }
                        this.callback.onError(e);
                        int counterA1 = GooglePayManager.counterA;
                        int i19 = counterA1 & 0xb;
                        i13 = i19 - ~(counterA1 ^ 0xb | i19) - 1;
                        GooglePayManager.counterB = i13 % 128;
                        int i20 = i13 % 2;
                        break l1;
                    }
                }
                // resultCode 0 or 4 for the wallet request: the listener is told the request was
                // terminated.
                TPCSDKException e = new TPCSDKException(TPCSDKExceptionType.TPC_REQUEST_TERMINATED);
                this.callback.onError(e);
                int counterA1 = GooglePayManager.counterA;
                i11 = counterA1 & 0x23;
                i12 = counterA1 | 0x23;
                i13 = i11 + i12;
                GooglePayManager.counterB = i13 % 128;
                int i15 = i13 % 2;
            }
        }
        // counterB becomes counterA + 93 modulo 128, so counterA = 40 gives 133 % 128 = 5.
        int i10 = GooglePayManager.counterA + 93;
        GooglePayManager.counterB = i10 % 128;
        if ((i10 % 2 == 0 ? 0 : i7) != 0) {
            try {
                ((GooglePayManager) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Checks the card scheme, then either starts a background status check over the given tokens
     * or, when there are none, reports status 116 with an empty reference ID at once. In every
     * case the listener eventually hears back through onError or reportResult.
     */
    public void syncTokens(CardInfo cardInfo, Token[] tokens, TPCSDKListener<CardDigitizationStatus> listener) {
        int counterB = GooglePayManager.counterB;
        int i = counterB & 0x55;
        int i1 = -(-(counterB ^ 0x55 | i));
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        GooglePayManager.counterA = i2 % 128;
        int i3 = i2 % 2 == 0 ? 90 : 40;
        int i4 = 0;
        l1: {
            if (i3 != 90) {
                // AppSecrets returns -1 for a scheme without a token service provider. That case
                // ends the call with TPC_INVALID_CARD_SCHEME before any thread is started or any
                // status is reported.
                if (AppSecrets.getTokenServiceProvider(cardInfo.getScheme()) != -1) {
                    break l1;
                }
            } else {
                int schemeIndex = AppSecrets.getTokenServiceProvider(cardInfo.getScheme());
                try {
                    int i5 = 7 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (schemeIndex != -1) {
                    break l1;
                }
            }
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_INVALID_CARD_SCHEME));
            int counterA = GooglePayManager.counterA;
            int i5 = counterA & 0x3d;
            int i6 = i5 - ~-(-(counterA ^ 0x3d | i5)) - 1;
            GooglePayManager.counterB = i6 % 128;
            if ((i6 % 2 != 0 ? 26 : 62) != 26) {
                return;
            }
            try {
                int i7 = 61 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        // A null array and an empty array are treated alike: both skip the thread and fall through
        // to the immediate report of status 116.
        if ((tokens != null ? 23 : 91) != 91) {
            int counterB1 = GooglePayManager.counterB;
            int i5 = counterB1 ^ 0x5f;
            int i6 = (counterB1 & 0x5f) << 1;
            // XOR plus doubled AND: counterA becomes counterB + 0x5f modulo 128.
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            GooglePayManager.counterA = i7 % 128;
            int i8 = i7 % 2;
            if ((tokens.length <= 0 ? 74 : 83) == 83) {
                // The token iterator, listener and card are handed to the inherited
                // tokenizeHandler, which builds the handler that works through them on the new
                // thread.
                Iterator iterator = Arrays.asList(tokens).iterator();
                (handlerThread = new HandlerThread(GooglePayManager.class.getName())).start();
                // getLooper only returns the looper of a thread that has been started, so start
                // has to run first. The handler built on that looper is stored in the handler
                // field, an empty message with what = 5 is sent to it, and the method returns
                // while the work continues on that thread.
                Looper looper = handlerThread.getLooper();
                (handler = tokenizeHandler(looper, iterator, listener, cardInfo)).sendEmptyMessage(5);
                int counterA = GooglePayManager.counterA;
                int i9 = (counterA ^ 0x73 | counterA & 0x73) << 1;
                int i10 = -(~counterA & 0x73 | counterA & ~0x73);
                int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                GooglePayManager.counterB = i11 % 128;
                int i12 = i11 % 2;
                return;
            }
        }
        // Two strings decoded from the key table are compared; when they differ, an info line is
        // logged. The report below follows either way.
        int rgb = Color.rgb(0, 0, 0);
        int i5 = -~-TextUtils.lastIndexOf("", '0', 0, 0);
        int i6 = ((i5 | 6) << 1) - (i5 ^ 6);
        String s = decodeChars((rgb & 0x1000015) - ~(0x1000015 | rgb) - 1, (i6 & ~0) + (i6 | 0xffffffff),
                (char) TextUtils.getOffsetAfter("", 0)).intern();
        int blue = Color.blue(0);
        int i7 = blue & 0x15;
        int i8 = (blue | 0x15) & ~i7;
        int i9 = -(-(i7 << 1));
        int indexOf = TextUtils.indexOf("", '0', 0, 0);
        int i10 = -((indexOf | 0xffffffff) & ~(indexOf & ~0));
        if ((!s.equals(decodeChars((i8 & i9) + (i8 | i9), (i10 ^ 8) + ((i10 & 8) << 1) - 1, (char) Color.red(0)).intern()) ? 85
                : 46) == 85) {
            int counterA = GooglePayManager.counterA;
            int i11 = counterA & ~0x73 | ~counterA & 0x73;
            int i12 = -(-((counterA & 0x73) << 1));
            int i13 = (i11 & i12) + (i12 | i11);
            GooglePayManager.counterB = i13 % 128;
            int i14 = i13 % 2;
            String tag = className;
            int i15 = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int i16 = i15 & 0x10c;
            int i17 = (i15 ^ 0x10c | i16) << 1;
            int i18 = -((i15 | 0x10c) & ~i16);
            int i19 = -View.MeasureSpec.getSize(0);
            int i20 = i19 & 0x2c;
            LogHelper.logInfo(tag,
                    decodeChars((i17 & i18) + (i18 | i17), i20 - ~(i19 ^ 0x2c | i20) - 1,
                    (char) (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
            int i21 = GooglePayManager.counterA + 78;
            int i22 = (i21 & ~0) + (i21 | 0xffffffff);
            GooglePayManager.counterB = i22 % 128;
            int i23 = i22 % 2;
        }
        // Empty reference ID and status 116 stand for the no-tokens case. reportResult first quits
        // any sync thread left from an earlier call, then notifies the listener.
        reportResult("", 116, listener);
        int counterB1 = GooglePayManager.counterB;
        int i11 = counterB1 & ~5 | ~counterB1 & 5;
        int i12 = -(-((counterB1 & 5) << 1));
        // (counterB ^ 5) plus (counterB & 5) << 1 is counterB + 5, combined by 2 * OR minus XOR
        // into counterA = counterB + 5 modulo 128.
        int i13 = ((i11 | i12) << 1) - (i12 ^ i11);
        GooglePayManager.counterA = i13 % 128;
        if ((i13 % 2 != 0 ? 1 : i4) != 1) {
            try {
                ((GooglePayManager) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Stops the sync thread's looper if a thread was ever created. Neither the thread nor the
     * handler reference is cleared, so statusHandler keeps returning the old handler and repeated
     * calls quit the same thread again.
     */
    final void quitHandler() {
        int counterA = GooglePayManager.counterA;
        int i = counterA & 0x57;
        int i1 = (counterA ^ 0x57 | i) << 1;
        int i2 = -((counterA | 0x57) & ~i);
        // counterB becomes counterA + 0x57 through the doubled-OR form: 2 * (counterA | 87) -
        // (counterA ^ 87).
        int i3 = (i1 & i2) + (i2 | i1);
        GooglePayManager.counterB = i3 % 128;
        l1: {
            if ((i3 % 2 != 0 ? 2 : 40) != 2) {
                if ((this.handlerThread != null ? 0 : 1) == 1) {
                    break l1;
                }
            } else {
                HandlerThread thread = this.handlerThread;
                int i4;
                try {
                    int i5 = 40 / 0;
                    i4 = thread != null ? 81 : 61;
                } catch (Throwable e) {
                    throw e;
                }
                if (i4 == 61) {
                    break l1;
                }
            }
            // HandlerThread.quit stops the looper and discards messages still queued, so a pending
            // step of the sync never runs once this is reached.
            this.handlerThread.quit();
            int counterB = GooglePayManager.counterB;
            // 2 * (counterB | 100) - (counterB ^ 100) is counterB + 100; minus 1 gives counterA =
            // counterB + 99 modulo 128.
            int i4 = ((counterB | 0x64) << 1) - (counterB ^ 0x64) - 0 - 1;
            GooglePayManager.counterA = i4 % 128;
            int i5 = i4 % 2;
        }
        int counterB = GooglePayManager.counterB;
        int i4 = ((counterB ^ 0x71 | counterB & 0x71) << 1) - (~counterB & 0x71 | counterB & ~0x71);
        GooglePayManager.counterA = i4 % 128;
        if ((i4 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int i5 = 5 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Asks the client for the active wallet ID and answers the listener from the Task's completion
     * callback, so the listener is called later and not from inside this method. Both branches
     * register the same handling.
     */
    public void fetchActiveWalletId(TPCSDKListener<String> listener) {
        int counterA = GooglePayManager.counterA;
        int i = counterA | 0xd;
        int i1 = i << 1;
        int i2 = -(~(counterA & 0xd) & i);
        int i3 = (i1 & i2) + (i2 | i1);
        counterB = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) != 1) {
            // Success passes a result that calls task.getResult() each time it is read, rather
            // than a string copied at completion.
            tapAndPayClient.getActiveWalletId().addOnCompleteListener(task -> {
                int counterA1 = GooglePayManager.counterA;
                int i5 = ((counterA1 | 0x7d) << 1) - (counterA1 ^ 0x7d);
                GooglePayManager.counterB = i5 % 128;
                int i6 = i5 % 2;
                if ((task.isSuccessful() ? 33 : 27) != 27) {
                    int counterB = GooglePayManager.counterB;
                    int i7 = counterB & 0x1d;
                    int i8 = -(-(counterB ^ 0x1d | i7));
                    int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                    GooglePayManager.counterA = i9 % 128;
                    if ((i9 % 2 == 0 ? 94 : 82) != 82) {
                        listener.onSuccess(() -> task.getResult());
                        try {
                            int length = ((Object[]) null).length;
                        } catch (Throwable e1) {
                            throw e1;
                        }
                    } else {
                        listener.onSuccess(() -> task.getResult());
                    }
                } else {
                    // The failure is cast to ApiException. A null exception leaves status code 0,
                    // which lands in the TPC_INIT_FAILED case below.
                    ApiException exception = (ApiException) task.getException();
                    int statusCode;
                    if ((exception != null ? 58 : 50) != 50) {
                        int i7 = GooglePayManager.counterB + 95;
                        GooglePayManager.counterA = i7 % 128;
                        int i8 = i7 % 2;
                        statusCode = exception.getStatusCode();
                        int counterA2 = GooglePayManager.counterA;
                        int i9 = counterA2 ^ 0x19;
                        int i10 = (counterA2 & 0x19 | i9) << 1;
                        int i11 = -i9;
                        int i12 = ((i10 | i11) << 1) - (i10 ^ i11);
                        GooglePayManager.counterB = i12 % 128;
                        int i13 = i12 % 2;
                    } else {
                        int counterB = GooglePayManager.counterB;
                        int i7 = counterB & 0x11;
                        int i8 = (counterB | 0x11) & ~i7;
                        int i9 = -(-(i7 << 1));
                        int i10 = (i8 ^ i9) + ((i8 & i9) << 1);
                        GooglePayManager.counterA = i10 % 128;
                        int i11 = i10 % 2;
                        statusCode = 0;
                    }
                    int i7;
                    // 15002 maps to TPC_GPAY_NO_ACTIVE_WALLET and 15009 to TPC_GPAY_UNAVAILABLE.
                    // Any other code, for example 0 from a missing exception, becomes
                    // TPC_INIT_FAILED after an optional warning that carries the code.
                    if (statusCode == 15002) {
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_NO_ACTIVE_WALLET));
                        int counterA2 = GooglePayManager.counterA;
                        int i8 = counterA2 ^ 0x7d;
                        int i9 = (counterA2 & 0x7d | i8) << 1;
                        int i10 = -i8;
                        i7 = ((i9 | i10) << 1) - (i9 ^ i10);
                        GooglePayManager.counterB = i7 % 128;
                        int i11 = i7 % 2;
                    } else if (statusCode == 15009) {
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_UNAVAILABLE));
                        int counterA2 = GooglePayManager.counterA;
                        int i8 = ((counterA2 | 0x22) << 1) - (counterA2 ^ 0x22);
                        int i9 = ~i8 + ((i8 & ~0) << 1);
                        GooglePayManager.counterB = i9 % 128;
                        int i10 = i9 % 2;
                    } else {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int i8 = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        int trimmedLength = TextUtils.getTrimmedLength("");
                        // Two strings decoded from the key table are compared to decide whether
                        // the status code is logged; TPC_INIT_FAILED is delivered either way.
                        String s = decodeChars((i8 ^ 0x14) + ((i8 & 0x14) << 1),
                                7 - ((trimmedLength | 0xffffffff) & ~(trimmedLength & ~0)) - 1,
                                (char) ExpandableListView.getPackedPositionGroup(0L)).intern();
                        int i9 = 21 - ~-(-(ViewConfiguration.getScrollBarSize() >> 8)) - 1;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int i10 = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        if (!s.equals(decodeChars(i9, 8 - ((i10 | 0xffffffff) & ~(i10 & ~0)) - 1,
                                (char) (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                            String tag = className;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            int i11 = -(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int i12 = -(-(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                            int i13 = i12 & 0x31;
                            int i14 = (i12 | 0x31) & ~i13;
                            int i15 = -(-(i13 << 1));
                            LogHelper.logWarning(tag,
                                    decodeChars(((i11 | 0x167) << 1) - (i11 ^ 0x167), (i14 & i15) + (i14 | i15),
                                    (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern() + statusCode);
                            int counterA2 = GooglePayManager.counterA;
                            int i16 = ((counterA2 | 0x3a) << 1) - (counterA2 ^ 0x3a) - 1;
                            GooglePayManager.counterB = i16 % 128;
                            int i17 = i16 % 2;
                        }
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_INIT_FAILED));
                        int counterA2 = GooglePayManager.counterA;
                        int i11 = counterA2 & 0x3d;
                        int i12 = -(-(counterA2 ^ 0x3d | i11));
                        i7 = (i11 ^ i12) + ((i12 & i11) << 1);
                        GooglePayManager.counterB = i7 % 128;
                        int i13 = i7 % 2;
                    }
                }
                int counterB = GooglePayManager.counterB;
                int i7 = counterB & 0x53;
                int i8 = ((counterB | 0x53) & ~i7) - ~(i7 << 1) - 1;
                // (counterB | 0x53) & ~(counterB & 0x53) is the XOR, and adding twice the AND
                // gives counterA = counterB + 0x53 modulo 128.
                GooglePayManager.counterA = i8 % 128;
                int i9 = i8 % 2;
            });
            try {
                int i4 = 98 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            // Registers the same completion handling as the other branch: success yields the
            // wallet ID, and failures map through the status codes 15002 and 15009.
            tapAndPayClient.getActiveWalletId().addOnCompleteListener(task -> {
                int counterA1 = GooglePayManager.counterA;
                int i5 = ((counterA1 | 0x7d) << 1) - (counterA1 ^ 0x7d);
                GooglePayManager.counterB = i5 % 128;
                int i6 = i5 % 2;
                if ((task.isSuccessful() ? 33 : 27) != 27) {
                    int counterB = GooglePayManager.counterB;
                    int i7 = counterB & 0x1d;
                    int i8 = -(-(counterB ^ 0x1d | i7));
                    int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                    GooglePayManager.counterA = i9 % 128;
                    if ((i9 % 2 == 0 ? 94 : 82) != 82) {
                        listener.onSuccess(() -> task.getResult());
                        try {
                            int length = ((Object[]) null).length;
                        } catch (Throwable e1) {
                            throw e1;
                        }
                    } else {
                        listener.onSuccess(() -> task.getResult());
                    }
                } else {
                    ApiException exception = (ApiException) task.getException();
                    int statusCode;
                    if ((exception != null ? 58 : 50) != 50) {
                        int i7 = GooglePayManager.counterB + 95;
                        GooglePayManager.counterA = i7 % 128;
                        int i8 = i7 % 2;
                        statusCode = exception.getStatusCode();
                        int counterA2 = GooglePayManager.counterA;
                        int i9 = counterA2 ^ 0x19;
                        int i10 = (counterA2 & 0x19 | i9) << 1;
                        int i11 = -i9;
                        int i12 = ((i10 | i11) << 1) - (i10 ^ i11);
                        GooglePayManager.counterB = i12 % 128;
                        int i13 = i12 % 2;
                    } else {
                        int counterB = GooglePayManager.counterB;
                        int i7 = counterB & 0x11;
                        int i8 = (counterB | 0x11) & ~i7;
                        int i9 = -(-(i7 << 1));
                        int i10 = (i8 ^ i9) + ((i8 & i9) << 1);
                        GooglePayManager.counterA = i10 % 128;
                        int i11 = i10 % 2;
                        statusCode = 0;
                    }
                    int i7;
                    if (statusCode == 15002) {
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_NO_ACTIVE_WALLET));
                        int counterA2 = GooglePayManager.counterA;
                        int i8 = counterA2 ^ 0x7d;
                        int i9 = (counterA2 & 0x7d | i8) << 1;
                        int i10 = -i8;
                        i7 = ((i9 | i10) << 1) - (i9 ^ i10);
                        GooglePayManager.counterB = i7 % 128;
                        int i11 = i7 % 2;
                    } else if (statusCode == 15009) {
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_UNAVAILABLE));
                        int counterA2 = GooglePayManager.counterA;
                        int i8 = ((counterA2 | 0x22) << 1) - (counterA2 ^ 0x22);
                        int i9 = ~i8 + ((i8 & ~0) << 1);
                        GooglePayManager.counterB = i9 % 128;
                        int i10 = i9 % 2;
                    } else {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int i8 = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        int trimmedLength = TextUtils.getTrimmedLength("");
                        String s = decodeChars((i8 ^ 0x14) + ((i8 & 0x14) << 1),
                                7 - ((trimmedLength | 0xffffffff) & ~(trimmedLength & ~0)) - 1,
                                (char) ExpandableListView.getPackedPositionGroup(0L)).intern();
                        int i9 = 21 - ~-(-(ViewConfiguration.getScrollBarSize() >> 8)) - 1;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int i10 = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        if (!s.equals(decodeChars(i9, 8 - ((i10 | 0xffffffff) & ~(i10 & ~0)) - 1,
                                (char) (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                            String tag = className;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            int i11 = -(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int i12 = -(-(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                            int i13 = i12 & 0x31;
                            int i14 = (i12 | 0x31) & ~i13;
                            int i15 = -(-(i13 << 1));
                            LogHelper.logWarning(tag,
                                    decodeChars(((i11 | 0x167) << 1) - (i11 ^ 0x167), (i14 & i15) + (i14 | i15),
                                    (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern() + statusCode);
                            int counterA2 = GooglePayManager.counterA;
                            int i16 = ((counterA2 | 0x3a) << 1) - (counterA2 ^ 0x3a) - 1;
                            GooglePayManager.counterB = i16 % 128;
                            int i17 = i16 % 2;
                        }
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_INIT_FAILED));
                        int counterA2 = GooglePayManager.counterA;
                        int i11 = counterA2 & 0x3d;
                        int i12 = -(-(counterA2 ^ 0x3d | i11));
                        i7 = (i11 ^ i12) + ((i12 & i11) << 1);
                        GooglePayManager.counterB = i7 % 128;
                        int i13 = i7 % 2;
                    }
                }
                int counterB = GooglePayManager.counterB;
                int i7 = counterB & 0x53;
                int i8 = ((counterB | 0x53) & ~i7) - ~(i7 << 1) - 1;
                GooglePayManager.counterA = i8 % 128;
                int i9 = i8 % 2;
            });
        }
    }

    /**
     * Requests the stable hardware ID and answers through the Task's completion callback. Unlike
     * fetchActiveWalletId, every failure becomes TPC_GPAY_INTERNAL_ERROR whatever its status code,
     * and a success passes a string captured at completion.
     */
    public void fetchHardwareId(TPCSDKListener<String> listener) {
        int counterB = GooglePayManager.counterB;
        // 2 * (counterB | 0x12) - (counterB ^ 0x12) - 1 is counterB + 17; counterB = 120 gives 137
        // % 128 = 9 for counterA.
        int i = ((counterB | 0x12) << 1) - (counterB ^ 0x12) - 1;
        counterA = i % 128;
        if ((i % 2 == 0 ? 48 : 53) != 48) {
            tapAndPayClient.getStableHardwareId().addOnCompleteListener(task -> {
                int counterB1 = GooglePayManager.counterB;
                int i2 = counterB1 & 0xf;
                int i3 = i2 - ~(counterB1 ^ 0xf | i2) - 1;
                GooglePayManager.counterA = i3 % 128;
                int i4 = 2;
                l1: {
                    l2: {
                        if ((i3 % 2 == 0 ? 1 : 0) != 1) {
                            if ((task.isSuccessful() ? 96 : 21) == 96) {
                                break l2;
                            }
                        } else {
                            boolean successful = task.isSuccessful();
                            int i5;
                            try {
                                int i6 = 37 / 0;
                                i5 = successful ? 21 : 72;
                            } catch (Throwable e1) {
                                throw e1;
                            }
                            if (i5 == 21) {
                                break l2;
                            }
                        }
                        // The status code is used only in the warning text; a null exception gives
                        // 0, and the error sent to the listener does not depend on it.
                        ApiException exception = (ApiException) task.getException();
                        int statusCode;
                        if ((exception != null ? 69 : 70) != 70) {
                            int counterA = GooglePayManager.counterA;
                            int i5 = ((counterA | 0x22) << 1) - (counterA ^ 0x22) - 1;
                            GooglePayManager.counterB = i5 % 128;
                            if ((i5 % 2 != 0 ? 1 : 0) != 1) {
                                statusCode = exception.getStatusCode();
                            } else {
                                statusCode = exception.getStatusCode();
                                try {
                                    int length = ((Object[]) null).length;
                                } catch (Throwable e1) {
                                    throw e1;
                                }
                            }
                            int counterA1 = GooglePayManager.counterA;
                            int i6 = (counterA1 ^ 0x1a) + ((counterA1 & 0x1a) << 1) - 1;
                            GooglePayManager.counterB = i6 % 128;
                            int i7 = i6 % 2;
                        } else {
                            int i5 = GooglePayManager.counterA + 66;
                            int i6 = ~i5 + ((i5 & ~0) << 1);
                            GooglePayManager.counterB = i6 % 128;
                            int i7 = i6 % 2;
                            statusCode = 0;
                        }
                        int i5 = -(-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        int i6 = i5 & 0x15;
                        int i7 = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                        float maxVolume = AudioTrack.getMaxVolume();
                        // Two decoded strings are compared to decide whether the status code is
                        // logged; the listener gets the internal error either way.
                        String s = decodeChars(i6 + (i5 ^ 0x15 | i6), (i7 ^ 7) + ((i7 & 7) << 1),
                                (char) (1 - ~-(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)).intern();
                        int i8 = -(-(ViewConfiguration.getWindowTouchSlop() >> 8));
                        int i9 = i8 & 0x15;
                        int i10 = 0x15 ^ i8 | i9;
                        int i11 = -(ViewConfiguration.getTouchSlop() >> 8);
                        int i12 = i11 & 7;
                        if (!s.equals(decodeChars((i9 ^ i10) + ((i10 & i9) << 1), i12 + (i11 ^ 7 | i12),
                                (char) ExpandableListView.getPackedPositionType(0L)).intern())) {
                            String tag = className;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int i13 = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                            int i14 = i13 & 0x139;
                            int i15 = -View.MeasureSpec.getSize(0);
                            int i16 = (i15 | 0x2e) << 1;
                            int i17 = -(i15 & ~0x2e | ~i15 & 0x2e);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            int i18 = packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1;
                            LogHelper.logWarning(tag,
                                    decodeChars(i14 - ~(i13 ^ 0x139 | i14) - 1, (i16 & i17) + (i17 | i16),
                                    (char) (47949 - ~-((i18 | 0xffffffff) & ~(i18 & ~0)) - 1 - 0 - 1)).intern()
                                    + statusCode);
                            int counterB2 = GooglePayManager.counterB;
                            int i19 = counterB2 & 0x4f;
                            int i20 = -(-(counterB2 ^ 0x4f | i19));
                            int i21 = (i19 & i20) + (i20 | i19);
                            GooglePayManager.counterA = i21 % 128;
                            int i22 = i21 % 2;
                        }
                        // One error type covers every failure of this request.
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_INTERNAL_ERROR));
                        int counterA = GooglePayManager.counterA;
                        int i13 = (counterA ^ 0x7b) + ((counterA & 0x7b) << 1);
                        GooglePayManager.counterB = i13 % 128;
                        int i14 = i13 % 2;
                        break l1;
                    }
                    int counterA = GooglePayManager.counterA;
                    int i5 = counterA & 0x43;
                    int i6 = -(-(counterA ^ 0x43 | i5));
                    int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                    GooglePayManager.counterB = i7 % 128;
                    int i8 = i7 % 2;
                    // The ID is read from the task once, before the listener is called, and the
                    // result returns that captured string on every read.
                    String result = task.getResult();
                    listener.onSuccess(() -> {
                        int counterA2 = GooglePayManager.counterA;
                        int i23 = (counterA2 ^ 0x6e) + ((counterA2 & 0x6e) << 1);
                        int i24 = ((i23 | 0xffffffff) << 1) - ~i23;
                        GooglePayManager.counterB = i24 % 128;
                        if ((i24 % 2 != 0 ? 0 : 1) == 0) {
                            try {
                                ((GooglePayManager) null).superHashCode();
                            } catch (Throwable e2) {
                                throw e2;
                            }
                        }
                        return result;
                    });
                    // counterA becomes counterB + 81 modulo 128.
                    int i9 = GooglePayManager.counterB + 82 - 1;
                    GooglePayManager.counterA = i9 % 128;
                    int i10 = i9 % 2;
                }
                int counterB2 = GooglePayManager.counterB;
                int i5 = (counterB2 ^ 0x42) + ((counterB2 & 0x42) << 1);
                int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
                GooglePayManager.counterA = i6 % 128;
                if ((i6 % 2 == 0 ? 84 : i4) != 84) {
                    return;
                }
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            });
        } else {
            // Registers the same completion handling as the other branch: the captured ID on
            // success and the internal error on any failure.
            tapAndPayClient.getStableHardwareId().addOnCompleteListener(task -> {
                int counterB1 = GooglePayManager.counterB;
                int i2 = counterB1 & 0xf;
                int i3 = i2 - ~(counterB1 ^ 0xf | i2) - 1;
                GooglePayManager.counterA = i3 % 128;
                int i4 = 2;
                l1: {
                    l2: {
                        if ((i3 % 2 == 0 ? 1 : 0) != 1) {
                            if ((task.isSuccessful() ? 96 : 21) == 96) {
                                break l2;
                            }
                        } else {
                            boolean successful = task.isSuccessful();
                            int i5;
                            try {
                                int i6 = 37 / 0;
                                i5 = successful ? 21 : 72;
                            } catch (Throwable e1) {
                                throw e1;
                            }
                            if (i5 == 21) {
                                break l2;
                            }
                        }
                        ApiException exception = (ApiException) task.getException();
                        int statusCode;
                        if ((exception != null ? 69 : 70) != 70) {
                            int counterA = GooglePayManager.counterA;
                            int i5 = ((counterA | 0x22) << 1) - (counterA ^ 0x22) - 1;
                            GooglePayManager.counterB = i5 % 128;
                            if ((i5 % 2 != 0 ? 1 : 0) != 1) {
                                statusCode = exception.getStatusCode();
                            } else {
                                statusCode = exception.getStatusCode();
                                try {
                                    int length = ((Object[]) null).length;
                                } catch (Throwable e1) {
                                    throw e1;
                                }
                            }
                            int counterA1 = GooglePayManager.counterA;
                            int i6 = (counterA1 ^ 0x1a) + ((counterA1 & 0x1a) << 1) - 1;
                            GooglePayManager.counterB = i6 % 128;
                            int i7 = i6 % 2;
                        } else {
                            int i5 = GooglePayManager.counterA + 66;
                            int i6 = ~i5 + ((i5 & ~0) << 1);
                            GooglePayManager.counterB = i6 % 128;
                            int i7 = i6 % 2;
                            statusCode = 0;
                        }
                        int i5 = -(-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        int i6 = i5 & 0x15;
                        int i7 = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                        float maxVolume = AudioTrack.getMaxVolume();
                        String s = decodeChars(i6 + (i5 ^ 0x15 | i6), (i7 ^ 7) + ((i7 & 7) << 1),
                                (char) (1 - ~-(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)).intern();
                        int i8 = -(-(ViewConfiguration.getWindowTouchSlop() >> 8));
                        int i9 = i8 & 0x15;
                        int i10 = 0x15 ^ i8 | i9;
                        int i11 = -(ViewConfiguration.getTouchSlop() >> 8);
                        int i12 = i11 & 7;
                        if (!s.equals(decodeChars((i9 ^ i10) + ((i10 & i9) << 1), i12 + (i11 ^ 7 | i12),
                                (char) ExpandableListView.getPackedPositionType(0L)).intern())) {
                            String tag = className;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int i13 = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                            int i14 = i13 & 0x139;
                            int i15 = -View.MeasureSpec.getSize(0);
                            int i16 = (i15 | 0x2e) << 1;
                            int i17 = -(i15 & ~0x2e | ~i15 & 0x2e);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            int i18 = packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1;
                            LogHelper.logWarning(tag,
                                    decodeChars(i14 - ~(i13 ^ 0x139 | i14) - 1, (i16 & i17) + (i17 | i16),
                                    (char) (47949 - ~-((i18 | 0xffffffff) & ~(i18 & ~0)) - 1 - 0 - 1)).intern()
                                    + statusCode);
                            int counterB2 = GooglePayManager.counterB;
                            int i19 = counterB2 & 0x4f;
                            int i20 = -(-(counterB2 ^ 0x4f | i19));
                            int i21 = (i19 & i20) + (i20 | i19);
                            GooglePayManager.counterA = i21 % 128;
                            int i22 = i21 % 2;
                        }
                        listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_GPAY_INTERNAL_ERROR));
                        int counterA = GooglePayManager.counterA;
                        int i13 = (counterA ^ 0x7b) + ((counterA & 0x7b) << 1);
                        GooglePayManager.counterB = i13 % 128;
                        int i14 = i13 % 2;
                        break l1;
                    }
                    int counterA = GooglePayManager.counterA;
                    int i5 = counterA & 0x43;
                    int i6 = -(-(counterA ^ 0x43 | i5));
                    int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                    GooglePayManager.counterB = i7 % 128;
                    int i8 = i7 % 2;
                    String result = task.getResult();
                    listener.onSuccess(() -> {
                        int counterA2 = GooglePayManager.counterA;
                        int i23 = (counterA2 ^ 0x6e) + ((counterA2 & 0x6e) << 1);
                        int i24 = ((i23 | 0xffffffff) << 1) - ~i23;
                        GooglePayManager.counterB = i24 % 128;
                        if ((i24 % 2 != 0 ? 0 : 1) == 0) {
                            try {
                                ((GooglePayManager) null).superHashCode();
                            } catch (Throwable e2) {
                                throw e2;
                            }
                        }
                        return result;
                    });
                    int i9 = GooglePayManager.counterB + 82 - 1;
                    GooglePayManager.counterA = i9 % 128;
                    int i10 = i9 % 2;
                }
                int counterB2 = GooglePayManager.counterB;
                int i5 = (counterB2 ^ 0x42) + ((counterB2 & 0x42) << 1);
                int i6 = ((i5 | 0xffffffff) << 1) - ~i5;
                GooglePayManager.counterA = i6 % 128;
                if ((i6 % 2 == 0 ? 84 : i4) != 84) {
                    return;
                }
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            });
            try {
                int i1 = 22 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Stores the listener and launches the wallet creation flow with request code 1. Nothing is
     * validated and no callback fires here; the outcome arrives later through onActivityResult.
     */
    public void createWallet(TPCSDKListener<Boolean> callback) {
        int i = counterB + 125 - 1;
        // (i | -1) << 1 is -2 and subtracting ~i adds i + 1, so i1 = i - 1 = counterB + 123. With
        // counterB = 5 this is 128, which wraps counterA to 0.
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        counterA = i1 % 128;
        if (i1 % 2 == 0) {}
        this.callback = callback;
        // The result is tied to this call only through request code 1 and the shared callback
        // field.
        tapAndPayClient.createWallet(activity, 1);
    }

    /**
     * Validates the card, the cardholder name, the scheme and the s argument in that order, then
     * launches manual tokenization with request code 3. A null card, or an empty name, scheme or
     * s, throws IllegalArgumentException carrying the TPC_SERVER_MISSING_PARAM message before any
     * field is written.
     */
    public void tokenizeCard(CardInfo cardInfo, String s, TPCSDKListener<CardDigitizationStatus> callback) {
        int counterA = GooglePayManager.counterA;
        int i = 1;
        // (counterA & 0x3d) - ~(counterA | 0x3d) - 1 equals the sum of the AND and the OR, so
        // counterB = counterA + 61 modulo 128.
        int i1 = (counterA & 0x3d) - ~(counterA | 0x3d) - 1;
        GooglePayManager.counterB = i1 % 128;
        l1: {
            if ((i1 % 2 != 0 ? 0 : 1) != 0) {
                if ((cardInfo != null ? 45 : 81) == 81) {
                    break l1;
                }
            } else {
                int i2;
                try {
                    ((GooglePayManager) null).superHashCode();
                    i2 = cardInfo != null ? 78 : 14;
                } catch (Throwable e) {
                    throw e;
                }
                if (i2 != 78) {
                    break l1;
                }
            }
            // The name comes from getUserDetails, so the card needs user details for this check. A
            // non-empty name continues to the scheme test; an empty one jumps to the throw.
            if ((!TextUtils.isEmpty(cardInfo.getUserDetails().getName()) ? 56 : 49) == 56) {
                int counterA1 = GooglePayManager.counterA;
                int i2 = counterA1 & 0x69;
                int i3 = -(-(counterA1 ^ 0x69 | i2));
                int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
                GooglePayManager.counterB = i4 % 128;
                if ((i4 % 2 != 0 ? 7 : 97) != 97) {
                    boolean empty = TextUtils.isEmpty(cardInfo.getScheme());
                    int i5;
                    try {
                        int length = ((Object[]) null).length;
                        i5 = !empty ? 1 : 4;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (i5 == 4) {
                        break l1;
                    }
                } else if ((!TextUtils.isEmpty(cardInfo.getScheme()) ? 1 : 0) != 1) {
                    break l1;
                }
                int counterB = GooglePayManager.counterB;
                int i5 = counterB & 0x17;
                int i6 = -(-(counterB ^ 0x17 | i5));
                int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                GooglePayManager.counterA = i7 % 128;
                if ((i7 % 2 == 0 ? 0 : 1) != 0) {
                    // The s argument is passed straight to the client's tokenize call, so it has
                    // to be non-empty as well.
                    if (TextUtils.isEmpty(s)) {
                        break l1;
                    }
                } else {
                    boolean empty = TextUtils.isEmpty(s);
                    try {
                        int i8 = 90 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (empty) {
                        break l1;
                    }
                }
                // Fields are written only after every check has passed, so a rejected call leaves
                // the previous pending request's card and listener in place.
                this.cardInfo = cardInfo;
                this.callback = callback;
                // Both the token service provider and the network type come from the card scheme
                // through AppSecrets, and the cardholder name becomes the display name. The
                // outcome returns through onActivityResult with request code 3.
                tapAndPayClient.tokenize(activity, s, AppSecrets.getTokenServiceProvider(cardInfo.getScheme()),
                        cardInfo.getUserDetails().getName(), AppSecrets.getNetworkType(cardInfo.getScheme()), 3);
                int counterA2 = GooglePayManager.counterA;
                int i8 = (counterA2 & 0x29) + (counterA2 | 0x29);
                GooglePayManager.counterB = i8 % 128;
                if ((i8 % 2 == 0 ? 0 : i) != 0) {
                    try {
                        int length = ((Object[]) null).length;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return;
            }
        }
        // Single exit for every failed check above; the listener is not called.
        throw new IllegalArgumentException(TPCSDKExceptionType.TPC_SERVER_MISSING_PARAM.getErrorMsg());
    }

    /**
     * Builds a push tokenization request from the card and the opaque payload and launches it with
     * request code 2. Unlike tokenizeCard it validates nothing, and it stores the card and
     * listener before building the request.
     */
    public void pushTokenize(CardInfo cardInfo, byte[] array, TPCSDKListener<String> callback) {
        this.cardInfo = cardInfo;
        this.callback = callback;
        // The display name falls back to null when the card has no user details; the opaque bytes
        // and the last four PAN digits are passed as they are.
        PushTokenizeRequest.Builder builder = new PushTokenizeRequest.Builder().setOpaquePaymentCard(array)
                .setNetwork(AppSecrets.getNetworkType(cardInfo.getScheme()))
                .setTokenServiceProvider(AppSecrets.getTokenServiceProvider(cardInfo.getScheme()))
                .setDisplayName(cardInfo.getUserDetails() != null ? cardInfo.getUserDetails().getName() : null).setLastDigits(cardInfo.getLast4PanDigits());
        // The address is attached only when user details exist, so a card without them is pushed
        // with payload, network, provider and last digits only.
        if ((cardInfo.getUserDetails() != null ? 99 : 13) != 13) {
            int counterB = GooglePayManager.counterB;
            int i = (counterB ^ 9) + ((counterB & 9) << 1);
            counterA = i % 128;
            int i1 = i % 2;
            builder.setUserAddress(UserAddress.newBuilder().setAddress1(cardInfo.getUserDetails().getAddress1())
                    .setAddress2(cardInfo.getUserDetails().getAddress2())
                    .setCountryCode(cardInfo.getUserDetails().getCountryCode())
                    .setLocality(cardInfo.getUserDetails().getLocality())
                    .setAdministrativeArea(cardInfo.getUserDetails().getAdministrativeArea())
                    .setName(cardInfo.getUserDetails().getName()).setPhoneNumber(cardInfo.getUserDetails().getPhoneNumber())
                    .setPostalCode(cardInfo.getUserDetails().getPostalCode()).build());
            int counterB1 = GooglePayManager.counterB;
            int i2 = counterB1 & ~0x51 | ~counterB1 & 0x51;
            int i3 = -(-((counterB1 & 0x51) << 1));
            int i4 = (i2 & i3) + (i3 | i2);
            counterA = i4 % 128;
            int i5 = i4 % 2;
        }
        // The outcome comes back through onActivityResult with request code 2, where RESULT_OK
        // yields a string extra from the returned Intent.
        tapAndPayClient.pushTokenize(activity, builder.build(), 2);
        int counterB = GooglePayManager.counterB;
        // (counterB & 32) + (counterB | 32) is counterB + 32; minus 1 gives counterA = counterB +
        // 31 modulo 128.
        int i = (counterB & 0x20) + (counterB | 0x20) + 0 - 1;
        counterA = i % 128;
        int i1 = i % 2;
    }

    /**
     * Stops the sync thread, then hands the listener a result that builds a new
     * CardDigitizationStatusImpl each time it is read. The status is filled with the Google Pay
     * type, the status code n and the reference ID s, and a boolean flag is derived from n.
     */
    private void reportResult(String s, int n, TPCSDKListener<CardDigitizationStatus> listener) {
        int counterA = GooglePayManager.counterA;
        int i1 = (counterA & 0x71) - ~-(-(counterA | 0x71)) - 1;
        GooglePayManager.counterB = i1 % 128;
        int i2 = i1 % 2;
        // Quitting before notifying means no queued sync message runs after the final status has
        // been delivered.
        quitHandler();
        listener.onSuccess(() -> {
            CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
            status.setOemPayType(OEMPayType.GOOGLE_PAY);
            status.setTokenStatus(n);
            status.setTokenReferenceId(s);
            int i6 = 1;
            boolean z;
            // Status 3 sets the flag to true and status 2 sets it to false. Every other code,
            // including the 116 sent for an empty token list, takes the first inner branch.
            if ((n != 3 ? 88 : 96) != 88) {
                if ((n != 2 ? 4 : 94) != 94) {
                    int i7 = GooglePayManager.counterA + 36 - 1;
                    int i8 = i7 % 128;
                    GooglePayManager.counterB = i8;
                    z = (i7 % 2 != 0 ? 39 : 18) != 39;
                    int i9 = i8 | 0xd;
                    int i10 = i9 << 1;
                    int i11 = -(~(i8 & 0xd) & i9);
                    int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                    GooglePayManager.counterA = i12 % 128;
                    int i13 = i12 % 2;
                } else {
                    if ((n == 116 ? 1 : 0) != 0) {
                        int counterB1 = GooglePayManager.counterB;
                        int i7 = counterB1 ^ 0x2d;
                        int i8 = (counterB1 & 0x2d) << 1;
                        int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
                        GooglePayManager.counterA = i9 % 128;
                        int i10 = i9 % 2;
                        int i11 = (counterB1 ^ 0xe) + ((counterB1 & 0xe) << 1);
                        int i12 = ~i11 + ((i11 & ~0) << 1);
                        GooglePayManager.counterA = i12 % 128;
                        int i13 = i12 % 2;
                    }
                    z = false;
                }
            } else {
                int counterA1 = GooglePayManager.counterA;
                int i7 = (counterA1 & 0x23) + (counterA1 | 0x23);
                GooglePayManager.counterB = i7 % 128;
                int i8 = i7 % 2;
                int i9 = (counterA1 & 0x14) + (counterA1 | 0x14) - 1;
                GooglePayManager.counterB = i9 % 128;
                int i10 = i9 % 2;
                z = true;
            }
            // The flag is the last field set before the status is returned.
            status.setHpayStatus(z);
            int counterA1 = GooglePayManager.counterA;
            int i7 = counterA1 & 0xf;
            int i8 = -(-(counterA1 ^ 0xf | i7));
            int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
            GooglePayManager.counterB = i9 % 128;
            if ((i9 % 2 == 0 ? 0 : i6) != 0) {
                try {
                    int i10 = 19 / 0;
                    return status;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return status;
        });
        int counterB = GooglePayManager.counterB;
        int i3 = (counterB & ~0x7b | ~counterB & 0x7b) + ((counterB & 0x7b) << 1);
        GooglePayManager.counterA = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Stores the card and listener, wraps the listener with the inherited tokenListCallback, and
     * asks the ProvisioningService for the card's tokens. What happens to the returned array is
     * decided by that wrapper.
     */
    private void fetchTokenList(CardInfo cardInfo, TPCSDKListener<CardDigitizationStatus> callback) {
        this.callback = callback;
        this.cardInfo = cardInfo;
        TPCSDKListener<Token[]> tokenListCallback = tokenListCallback(callback, cardInfo);
        // tokenService must have been set through setTokenService. This call is reached when
        // request code 3 returns RESULT_OK.
        tokenService.getTokenList(cardInfo, tokenListCallback);
        int counterA = GooglePayManager.counterA;
        int i = counterA & 0x71;
        // ((counterA | 0x71) & ~AND) is the XOR, so this is counterA + 113. For counterA = 20: 20
        // ^ 113 = 101, plus (20 & 113) << 1 = 32, gives 133, and 133 % 128 = 5.
        int i1 = ((counterA | 0x71) & ~i) + (i << 1);
        counterB = i1 % 128;
        int i2 = i1 % 2;
    }

    // Decodes a string from the key table.
    private static String decodeChars(int fromOffset, int count, char c) {
        // counterA becomes counterB + 73 modulo 128; the loop repeats the same kind of update with
        // 111, and since counterB does not change, every pass stores the same value.
        int i2 = counterB + 73;
        counterA = i2 % 128;
        int i3 = i2 % 2;
        // One output char per position; a count of 0 returns an empty string without reading the
        // table.
        char[] array = new char[count];
        for (int j = 0; (j < count ? 77 : 72) != 72; j++) {
            int i5 = counterB + 111;
            counterA = i5 % 128;
            int i6 = i5 % 2;
            // Each char is the table entry at fromOffset + j, XORed with j * keyMask and with c,
            // then cut to its low 16 bits by the cast. At j = 0 the mask term is 0, so the first
            // char is just the table entry XORed with c.
            array[j] = (char) (int) (keyChars[fromOffset + j] ^ j * keyMask ^ c);
        }
        return new String(array);
    }

    /**
     * Sets the mask and the table that decodeChars reads. The static block calls it before
     * anything else, and calling it again only resets both to the same values.
     */
    static void initKeys() {
        keyMask = 2670692902045277589L;
        keyChars = new char[]{};
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
