package util.sdk.core.request;

import android.content.Context;

import util.h.xy.provisioning.BaseRecord;
import util.sdk.core.processing.ProcessingException;
import util.sdk.cps.CpsService;
import util.secure.core.app.AppContext;

/**
 * Builds the record a provisioning request goes out with: VALID once the wallet has its id from the secure
 * enrollment (the id the request is made for; extra "walletId", with "reSign" when the request is sent again
 * after an unauthorised answer), else INVALID with the reason as detail.
 */
public final class RecordFactory {
    private RecordFactory() {
    }

    public static BaseRecord create(boolean reSign) throws ProcessingException {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            throw new ProcessingException("no application context");
        }
        BaseRecord record = new BaseRecord(0);
        String walletId = CpsService.init(context).getWalletId();
        if (walletId == null) {
            record.setState(BaseRecord.RecordState.INVALID);
            record.setDetail("wallet not enrolled");
        } else {
            record.setState(BaseRecord.RecordState.VALID);
            record.getExtras().put("walletId", walletId);
            if (reSign) {
                record.getExtras().put("reSign", "true");
            }
        }
        return record;
    }
}
