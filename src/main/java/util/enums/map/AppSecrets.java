package util.enums.map;

import android.text.TextUtils;

import com.galtador.tpcsdk.model.CardInfo;
import com.galtador.tpcsdk.model.CardScheme;
import com.google.android.gms.tapandpay.TapAndPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Scheme lookups of the OEM wallets (over PaymentEnumSwitchMap), the device digest the TPC server keeps per token,
 * and the app's MAC secret.
 */
public final class AppSecrets {
    private AppSecrets() {
    }

    private static int schemeCase(String scheme) {
        if (scheme == null) {
            return -1;
        }
        try {
            return PaymentEnumSwitchMap.$SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.valueOf(scheme.toUpperCase(Locale.ROOT)).ordinal()];
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /** Google Pay token service provider of a card scheme, -1 when Google Pay has none. */
    public static int getTokenServiceProvider(String scheme) {
        switch (schemeCase(scheme)) {
            case 1: return TapAndPay.TOKEN_PROVIDER_MASTERCARD;
            case 2: return TapAndPay.TOKEN_PROVIDER_VISA;
            case 3: return TapAndPay.TOKEN_PROVIDER_AMEX;
            case 4: return TapAndPay.TOKEN_PROVIDER_PAGOBANCOMAT;
            default: return -1;
        }
    }

    /** Google Pay card network of a card scheme, -1 when Google Pay has none. */
    public static int getNetworkType(String scheme) {
        switch (schemeCase(scheme)) {
            case 1: return TapAndPay.CARD_NETWORK_MASTERCARD;
            case 2: return TapAndPay.CARD_NETWORK_VISA;
            case 3: return TapAndPay.CARD_NETWORK_AMEX;
            case 4: return TapAndPay.CARD_NETWORK_PAGOBANCOMAT;
            default: return -1;
        }
    }

    /** Samsung Pay brand of a card scheme, null when Samsung Pay has none. */
    public static SpaySdk.Brand getSpayBrand(String scheme) {
        switch (schemeCase(scheme)) {
            case 1: return SpaySdk.Brand.MASTERCARD;
            case 2: return SpaySdk.Brand.VISA;
            case 3: return SpaySdk.Brand.AMERICANEXPRESS;
            case 4: return SpaySdk.Brand.PAGOBANCOMAT;
            default: return null;
        }
    }

    /** Samsung Pay tokenization provider of a brand. */
    public static String getSpayProvider(SpaySdk.Brand brand) {
        switch (PaymentEnumSwitchMap.$SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[brand.ordinal()]) {
            case 1: return CardManager.PROVIDER_VISA;
            case 2: return CardManager.PROVIDER_MASTERCARD;
            case 3: return CardManager.PROVIDER_PAGOBANCOMAT;
            default: return CardManager.PROVIDER_AMEX;
        }
    }

    /** What a push to Google Pay needs besides the opaque card: the holder's name and the last digits. */
    public static boolean isCardValid(CardInfo card) {
        return card.getUserDetails() != null && !TextUtils.isEmpty(card.getUserDetails().getName())
                && !TextUtils.isEmpty(card.getLast4PanDigits());
    }

    /** SHA-256 over the parts, lower-case hex: how the TPC server names the device of a token. */
    public static String digest(byte[][] parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                md.update(part);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's MAC secret is one of the hidden strings (its table is emptied in this tree): not written. */
    public static String getAppMacSecret() {
        throw new IllegalStateException("hidden string: app MAC secret not in this tree");
    }
}
