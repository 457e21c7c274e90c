// Stand-in for the Samsung Pay SDK (samsungpay.jar, not served by any registry): SpaySdk constants and Brand.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.content.pm.PackageManager;

public abstract class SpaySdk {
    /** The wallet app the SDK talks to. */
    public static final String SPAY_PACKAGE = "com.samsung.android.spay";

    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    public static final int ERROR_NONE = 0;
    public static final int ERROR_INVALID_PARAMETER = -2;
    public static final int ERROR_SPAY_APP_NOT_FOUND = -357;
    public static final int ERROR_PARTNER_INFO_INVALID = -6;

    public enum Brand {
        VISA,
        MASTERCARD,
        PAGOBANCOMAT,
        AMERICANEXPRESS
    }

    protected final Context context;
    protected final PartnerInfo partnerInfo;

    protected SpaySdk(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /** Samsung Pay's app state: not installed, installed without a partner service id, or ready. */
    protected int walletState() {
        try {
            context.getPackageManager().getPackageInfo(SPAY_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return SPAY_NOT_SUPPORTED;
        }
        String serviceId = partnerInfo == null ? null : partnerInfo.getServiceId();
        return serviceId == null || serviceId.isEmpty() ? SPAY_NOT_READY : SPAY_READY;
    }
}
