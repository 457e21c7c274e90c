package util.card.state;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

public class ReplenishmentChecker {

    private static int stateCounter = 1;
    private static String className = ReplenishmentChecker.class.getName().toString();
    private static int stateIndex;

    static {
        int step = stateCounter + 0x25;
        stateIndex = step % 128;
        // counter-driven guards in this class throw on purpose
        if (step % 2 != 0) {
            int trap = 77 / 0;
        }
    }

    /**
     * Looks up the card status and extracts its needsReplenishment value.
     * 
     * @param dcmResult
     * @return the needsReplenishment flag, or false when the lookup was not successful
     */
    public boolean needsReplenishment(final String dcmResult) {
        int step = stateIndex + 0x6D;
        stateCounter = step % 128;
        // The status comes from dcmResult. An unsuccessful lookup returns false, the same answer
        // as a card that needs no replenishment.
        final AsyncResult<DigitalizedCardStatus> result = ErrorConverter.convert(dcmResult);
        final boolean successful = result.isSuccessful();
        if (step % 2 == 0) {
            ((Object) null).hashCode();
        }

        if (successful) {
            step = stateIndex + 0x4D;
            stateCounter = step % 128;
            // getResult() is read only after isSuccessful() has returned true.
            final boolean needsReplenishment = result.getResult().needsReplenishment();
            if (step % 2 == 0) {
                int trap = 69 / 0;
            }
            return needsReplenishment;
        }

        step = stateCounter + 119;
        // Like the other updates, this one is taken modulo 128, so the counters stay in 0..127.
        stateIndex = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
        }
        return false;
    }
}
