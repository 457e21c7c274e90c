/*
 * Static entry points over the CpsService singleton: getAllCards asks it to sync the card list
 * inside service.run and hands the outcome to the handler through service.onMain, while the other
 * methods wrap or look up ids synchronously.
 */
package com.welrotec.mfs.mwsdk.dcm;

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;
import java.io.IOException;
import java.util.List;
import util.sdk.cps.CpsCard;
import util.sdk.cps.CpsService;

public final class DigitalizedCardManager {
    private DigitalizedCardManager() {
    }

    /** The tokenized card ids of this wallet, fetched from the provisioning server. */
    public static void getAllCards(AbstractAsyncHandler<String[]> handler) {
        CpsService service = CpsService.get();
        service.run(() -> {
            AsyncResult<String[]> result;
            try {
                List<String> ids = service.syncCards();
                result = new AsyncResult<>(ids.toArray(new String[0]));
            } catch (IOException e) {
                // Only an IOException becomes an error result, coded CpsService.ERROR_COMM with
                // its message and cause and no ids.
                result = new AsyncResult<>(CpsService.ERROR_COMM, e.getMessage(), null, e);
            }
            // The lambda below can capture only an effectively final local, and result is assigned
            // in two branches.
            AsyncResult<String[]> r = result;
            service.onMain(() -> handler.onComplete(r));
        });
    }

    public static DigitalizedCard getDigitalizedCard(String tokenizedCardId) {
        return new CpsCard(CpsService.get(), tokenizedCardId);
    }

    public static String getDigitalCardId(String tokenizedCardId) {
        java.util.Map<String, String> card = CpsService.get().card(tokenizedCardId);
        // Null when the service knows no such card.
        return card == null ? null : card.get("digitalCardId");
    }

    public static String getTokenizedCardId(String digitalCardId) {
        return CpsService.get().tokenIdOfDigitalCard(digitalCardId);
    }
}
