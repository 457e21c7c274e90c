// Stand-in for Google Pay's TapAndPay API (play-services-tapandpay, not served by any registry) and the Google Pay
// wallet behind it. The wallet (its id, the tokens pushed to it) lives in memory per process: createWallet,
// tokenize and pushTokenize start the wallet's activity for the caller's result, as the real client does; the
// wallet records what they carry and the activity's result reaches the caller's onActivityResult.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TapAndPayClient {
    public static final String ACTION_CREATE_WALLET = "com.google.android.gms.tapandpay.CREATE_WALLET";
    public static final String ACTION_PUSH_TOKENIZE = "com.google.android.gms.tapandpay.PUSH_TOKENIZE";
    public static final String ACTION_TOKENIZE = "com.google.android.gms.tapandpay.TOKENIZE";

    private static String activeWalletId;
    /** token id -> state, per token service provider + id. */
    private static final Map<String, Integer> TOKENS = new LinkedHashMap<>();
    private static final List<TapAndPay.DataChangedListener> LISTENERS = new ArrayList<>();

    private final Activity activity;

    private TapAndPayClient(Activity activity) {
        this.activity = activity;
    }

    public static TapAndPayClient getClient(Activity activity) {
        return new TapAndPayClient(activity);
    }

    public Task<String> getActiveWalletId() {
        String id = activeWalletId;
        return id != null ? Tasks.forResult(id)
                : Tasks.forException(new ApiException(new Status(TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET)));
    }

    public Task<String> getStableHardwareId() {
        // The stub takes the id from ANDROID_ID, or the package name when that is null, where the
        // real client gets it from Google Play services.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Tasks.forResult(androidId == null ? activity.getPackageName() : androidId);
    }

    public void createWallet(Activity caller, int requestCode) {
        // The wallet id is set as soon as the call is made, before the started activity returns;
        // in the real wallet one exists only after the user completes creation.
        activeWalletId = UUID.randomUUID().toString();
        caller.startActivityForResult(new Intent(ACTION_CREATE_WALLET), requestCode);
    }

    public void pushTokenize(Activity caller, PushTokenizeRequest request, int requestCode) {
        String tokenId = UUID.randomUUID().toString();
        // The token is stored as active at once under a fresh random id. The real wallet may first
        // report pending or identity-verification states.
        TOKENS.put(request.getTokenServiceProvider() + ":" + tokenId, TapAndPay.TOKEN_STATE_ACTIVE);
        caller.startActivityForResult(new Intent(ACTION_PUSH_TOKENIZE)
                .putExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID, tokenId), requestCode);
        changed();
    }

    public void tokenize(Activity caller, String issuerTokenId, int tokenServiceProvider, String displayName,
            int network, int requestCode) {
        TOKENS.put(tokenServiceProvider + ":" + issuerTokenId, TapAndPay.TOKEN_STATE_ACTIVE);
        caller.startActivityForResult(new Intent(ACTION_TOKENIZE)
                .putExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID, issuerTokenId), requestCode);
        changed();
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        Integer state = TOKENS.get(tokenServiceProvider + ":" + issuerTokenId);
        return state != null ? Tasks.forResult(new TokenStatus(state))
                : Tasks.forException(new ApiException(new Status(TapAndPay.TAP_AND_PAY_TOKEN_NOT_FOUND)));
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        LISTENERS.add(listener);
    }

    public void removeDataChangedListener(TapAndPay.DataChangedListener listener) {
        LISTENERS.remove(listener);
    }

    private static void changed() {
        for (TapAndPay.DataChangedListener l : new ArrayList<>(LISTENERS)) {
            l.onDataChanged();
        }
    }
}
