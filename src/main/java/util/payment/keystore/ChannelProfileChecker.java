/*
 * Decides whether the channel code held in the shared settings is allowed by the enabled feature
 * flags, publishes that answer on the event bus, and records timed labels through ByteUtil.
 * logChannelEvent is the entry point: it notes the start time and calls publishProfileChannel,
 * which reads SettingsHolder's channel code and runs isChannelAllowed. It then records a label
 * built by decodeChannelString. The static counters stateCounter and stateIndex are shared by all
 * instances and stored modulo 128 on each call, and their parity picks between branches that
 * otherwise do the same work. decodeChannelString holds CipherState.LOCK because it loops through
 * CipherState's static fields.
 */
package util.payment.keystore;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

import java.util.Arrays;

import util.core.text.decode.CipherState;
import util.core.wallet.bytes.ByteUtils;
import util.core.wallet.config.FeatureFlag;
import util.core.wallet.event.EventBus;
import util.core.wallet.event.EventType;
import util.core.wallet.event.PaymentResult;
import util.h.transaction.ByteUtil;
import util.core.wallet.settings.ProfileSettings;
import util.core.wallet.settings.SettingsHolder;

public class ChannelProfileChecker {
    /**
     * Mixed into every output char by decodeChannelString together with cipherChar and cipherLong;
     * all three are set once by initConstants from the static initializer.
     */
    private static int cipherSeed;
    private static char cipherChar;
    private static long cipherLong;
    /**
     * Shared parity counters: each method adds a constant to one of them and stores the sum modulo
     * 128 in the other.
     */
    private static int stateCounter = 1;
    private static final String EMPTY;
    private static int stateIndex;

    static {
        initConstants();
        EMPTY = "";
        // From the initial stateCounter of 1, index is 54 and stateIndex becomes 54; 54 is even,
        // so the test compares 83 with 83 and the guarded block is skipped.
        int index = stateCounter + 53;
        stateIndex = index % 128;
        if ((index % 2 != 0 ? 70 : 83) != 83) {
            try {
                ((ChannelProfileChecker) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The time is taken before publishing, so the recorded label carries the moment the check
     * began.
     */
    public void logChannelEvent(PaymentType paymentType) {
        int index = stateIndex + 83;
        stateCounter = index % 128;
        long currentTimeMillis;
        String label;
        // The parity of stateIndex + 83 picks the branch. Both branches pass offset 0: indexOf on
        // an empty string gives -1, so -1 + 1 is 0 and 0 / -1 is 0. They differ only in the seed
        // char derived from the long-press timeout.
        if ((index % 2 == 0 ? 83 : 56) != 83) {
            currentTimeMillis = System.currentTimeMillis();
            publishProfileChannel(paymentType);
            label = decodeChannelString((char) (ViewConfiguration.getLongPressTimeout() >> 16), "",
                    TextUtils.indexOf("", '0') + 1,
                    "",
                    "\0\0\0\0");
        } else {
            currentTimeMillis = System.currentTimeMillis();
            publishProfileChannel(paymentType);
            label = decodeChannelString((char) (ViewConfiguration.getLongPressTimeout() + 120), "",
                    0 / TextUtils.indexOf("", '^'),
                    "",
                    "\0\0\0\0");
        }
        // intern() returns the canonical String, so equal labels share one instance.
        ByteUtil.record(label.intern(), currentTimeMillis);
    }

    /**
     * The result reaches callers only as a PaymentResult published under CHANNEL_ALLOWED, not as a
     * return value; the counter update after publishing does not affect the event.
     */
    private void publishProfileChannel(PaymentType paymentType) {
        Boolean allowed = isChannelAllowed(SettingsHolder.INSTANCE.getChannelCode());
        PaymentResult result = new PaymentResult<>(allowed);
        EventBus.getInstance().publish(EventType.CHANNEL_ALLOWED, result);
        int index = stateIndex + 93;
        stateCounter = index % 128;
        int parity = index % 2;
    }

    // Checks that every feature required by the profile channel is enabled
    private boolean isChannelAllowed(byte[] channelCode) {
        int index = stateCounter + 109;
        stateIndex = index % 128;
        int parity = index % 2;
        ByteUtils.validate(channelCode);
        long currentTimeMillis = System.currentTimeMillis();
        // Arrays.equals compares contents, so codes match by their bytes rather than by array
        // identity. The checks run in a fixed order and the first match decides.
        boolean equals = Arrays.equals(ProfileChannel.CONTACTLESS.getCode(), channelCode);
        boolean allowed = true;
        // A single-channel code needs its own flag, and a combined code needs every flag it names.
        // A code matching none of the six known channels is refused.
        if ((equals ? 0 : 1) != 0) {
            if (Arrays.equals(ProfileChannel.QR.getCode(), channelCode)) {
                allowed = ProfileSettings.INSTANCE.isEnabled(FeatureFlag.QR);
            } else if (Arrays.equals(ProfileChannel.DSRP.getCode(), channelCode)) {
                int index2 = stateCounter + 27;
                stateIndex = index2 % 128;
                if (index2 % 2 != 0) {
                    allowed = ProfileSettings.INSTANCE.isEnabled(FeatureFlag.DSRP);
                    try {
                        ((ChannelProfileChecker) null).superHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    allowed = ProfileSettings.INSTANCE.isEnabled(FeatureFlag.DSRP);
                }
                int index3 = stateIndex + 93;
                stateCounter = index3 % 128;
                int parity3 = index3 % 2;
            } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_QR.getCode(), channelCode)) {
                if (!ProfileSettings.INSTANCE.isEnabled(FeatureFlag.CONTACTLESS) || !ProfileSettings.INSTANCE.isEnabled(FeatureFlag.QR)) {
                    allowed = false;
                }
            } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP.getCode(), channelCode)) {
                if (ProfileSettings.INSTANCE.isEnabled(FeatureFlag.CONTACTLESS)) {
                    int index2 = stateIndex + 117;
                    stateCounter = index2 % 128;
                    if (index2 % 2 == 0) {
                        boolean dsrpEnabled = ProfileSettings.INSTANCE.isEnabled(FeatureFlag.DSRP);
                        try {
                            int quotient = 52 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (!dsrpEnabled) {
                            allowed = false;
                        }
                    } else if ((ProfileSettings.INSTANCE.isEnabled(FeatureFlag.DSRP) ? 1 : 0) != 1) {
                        allowed = false;
                    }
                } else {
                    allowed = false;
                }
            } else if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode(), channelCode)) {
                int index2 = stateCounter + 21;
                stateIndex = index2 % 128;
                int parity2 = index2 % 2;
                if (ProfileSettings.INSTANCE.isEnabled(FeatureFlag.CONTACTLESS)) {
                    int index3 = stateCounter + 39;
                    stateIndex = index3 % 128;
                    int parity3 = index3 % 2;
                    if (!ProfileSettings.INSTANCE.isEnabled(FeatureFlag.DSRP) || !ProfileSettings.INSTANCE.isEnabled(FeatureFlag.QR)) {
                        allowed = false;
                    }
                } else {
                    allowed = false;
                }
            } else {
                allowed = false;
            }
        } else {
            // On an even stateCounter + 107, allowed stays true and the CONTACTLESS flag alone
            // decides the result.
            int index2 = stateCounter + 107;
            stateIndex = index2 % 128;
            if (index2 % 2 != 0) {
                allowed = false;
            }
            if (allowed) {
                allowed = ProfileSettings.INSTANCE.isEnabled(FeatureFlag.CONTACTLESS);
            } else {
                allowed = ProfileSettings.INSTANCE.isEnabled(FeatureFlag.CONTACTLESS);
                try {
                    int quotient = 31 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        // The label seed is the sign of elapsedRealtime minus 1, so a positive uptime gives seed
        // 0. Color.green(0) is 0, which makes the offset the constant -414707265, truncated to a
        // char when added to state[2].
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ByteUtil.record(decodeChannelString((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                "", Color.green(0) - 414707265,
                "",
                "\0\0\0\0").intern(), currentTimeMillis);
        return allowed;
    }

    /**
     * Produces one output char per data char from a four-slot running key and state, so the output
     * has the length of data. The seed is XORed into the first key char and the offset added to
     * state[2] before the loop, so both affect every later char. Working on clones leaves the
     * arrays built from the arguments unchanged.
     */
    private static String decodeChannelString(char seed, String keyText, int offset, String data, String stateText) {
        char[] stateChars = (char[]) (stateText != null ? stateText.toCharArray() : stateText);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
        String decoded;
        // CipherState.index and CipherState.value are static and shared, so the lock stops
        // concurrent calls from overwriting each other's loop position.
        synchronized (CipherState.LOCK) {
            char[] key = keyChars.clone();
            char[] state = stateChars.clone();
            key[0] = (char) (seed ^ key[0]);
            state[2] += (char) offset;
            int length = dataChars.length;
            char[] output = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // Slots rotate with the index: at index 0 the mix slot is 2 and the target slot is
                // 3, and at index 1 they are 3 and 0. value uses key[index % 4] and becomes the
                // new key at the target slot. The state at that slot takes the quotient by 65535
                // computed from the old key there.
                int mixSlot = (CipherState.index + 2) % 4;
                int targetSlot = (CipherState.index + 3) % 4;
                CipherState.value = (char) ((key[CipherState.index % 4] * 32718 + state[mixSlot]) % 65535);
                state[targetSlot] = (char) ((key[targetSlot] * 32718 + state[mixSlot]) / 65535);
                key[targetSlot] = CipherState.value;
                int position = CipherState.index;
                char dataChar = dataChars[CipherState.index];
                // The XOR with cipherLong is done in long arithmetic, and the cast keeps only the
                // low 16 bits.
                output[position] = (char) (int) (key[targetSlot] ^ dataChar ^ cipherLong ^ cipherSeed ^ cipherChar);
                CipherState.index++;
            }
            decoded = new String(output);
        }
        return decoded;
    }

    /**
     * Run from the static initializer, so the cipher constants are in place before
     * decodeChannelString can read them.
     */
    static void initConstants() {
        cipherLong = 0L;
        cipherSeed = -413717942;
        cipherChar = '\0';
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
