/*
 * Decides whether payment profiles, channels and payment types may be used, by reading enable
 * flags from SecureStore. Two shared static counters, stateIndex and stateValue, are advanced by
 * every method: one is read, a constant is added, and the sum modulo 128 is stored in the other,
 * so the value each call sees depends on which methods ran before it. The parity of that sum picks
 * one of two branches, which make the same SecureStore lookup. isTransactionAllowed calls the
 * other checks in a fixed order and ANDs their results, while matchesContactlessProfile builds on
 * isSupportedChannel.
 */
package util.h.xy.signature;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import util.card.payment.bytes.ByteUtils;
import util.card.payment.config.EventType;
import util.card.payment.config.store.SecureStore;
import util.card.payment.ProfileNames;
import util.card.payment.session.SessionCleaner;

/**
 * Checks whether a payment profile and its channels are enabled in the SecureStore.
 *
 * <p>The stateIndex and stateValue counters select between branches; some of these
 * branches deliberately raise a runtime exception.</p>
 */
public class ProfileChannelChecker {
    private static final String className = "util.h.xy.q.c";

    /**
     * Shared counter read and written by every method; each write is taken modulo 128, so from
     * this non-negative start it stays in 0..127.
     */
    private static int stateIndex = 1;
    /**
     * Partner counter to stateIndex; the two are updated alternately, and the parity of the new
     * value often selects which branch a method takes.
     */
    private static int stateValue = 0;

    static {
        int s = stateIndex;
        // The expression equals s + 61 for non-negative s: with s = 1, (1 | 61) << 1 is 122 and 1
        // ^ 61 is 60, so res is 62 and stateValue starts at 62.
        int res = ((s | 61) << 1) - (s ^ 61);
        stateValue = res % 128;
        int dummy = res % 2;
    }

    /**
     * Checks if the given profile is the contactless profile and the channels of its code are enabled.
     * @param profileName The name of the profile to check.
     * @return True if the profile matches and its channels are enabled, false otherwise.
     */
    public static boolean matchesContactlessProfile(String profileName) {
        // From the initial state, stateValue 62 gives s1 = 147, so stateIndex becomes 19 and
        // virtualLine is odd; both branches compute the same boolean from isSupportedChannel.
        int s1 = stateValue + 85;
        stateIndex = s1 % 128;
        int virtualLine = s1 % 2;

        boolean rawResult;
        boolean res = false;

        if (virtualLine == 0) {
            rawResult = (isSupportedChannel(profileName) ? 51 : 27) == 51;
        } else {
            rawResult = (isSupportedChannel(profileName) ? 0 : 1) != 1;
        }

        // Only a profile whose channel flags pass isSupportedChannel is examined further;
        // otherwise the method returns false without touching the profile names.
        if (rawResult) {
            try {
                String contactlessProfileName = ProfileNames.getName(PaymentType.CONTACTLESS);
                // A null contactless profile name yields false, and the following comparison
                // ignores case, so "contactless" and "CONTACTLESS" match alike.
                if ((contactlessProfileName != null ? 95 : 74) == 74) return false;

                if (!contactlessProfileName.equalsIgnoreCase(profileName)) return false;

                int s2 = stateIndex + 62 - 1;
                stateValue = s2 % 128;
                int c2 = s2 % 2;

                // The same profile name is converted to a channel code and compared against each
                // ProfileChannel code in turn; the first match decides the result, and a code
                // matching none returns false.
                byte[] channelCode = SecureStore.toBytes(profileName);
                if (Arrays.equals(ProfileChannel.QR.getCode(), channelCode)) {
                    int s3 = stateValue + 30 - 1;
                    stateIndex = s3 % 128;
                    int c3 = s3 % 2;
                    // A QR-only code depends solely on the QR enable flag.
                    return SecureStore.isEnabled(EventType.QR);
                }
                if (Arrays.equals(ProfileChannel.CONTACTLESS.getCode(), channelCode)) {
                    return SecureStore.isEnabled(EventType.CONTACTLESS);
                }
                if (Arrays.equals(ProfileChannel.DSRP.getCode(), channelCode)) {
                    int s3 = stateValue;
                    int res3 = ((s3 | 55) << 1) - (s3 ^ 55);
                    stateIndex = res3 % 128;
                    int c3 = res3 % 2;
                    // The DSRP flag is read before the parity test, and its value is what this
                    // branch returns.
                    boolean checkResult = SecureStore.isEnabled(EventType.DSRP);
                    if (c3 == 0) {
                        int x = 70 / 0;
                    }
                    return checkResult;
                }
                if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_QR.getCode(), channelCode)) {
                    // Contactless is checked first, so the QR flag is never read when contactless
                    // is disabled.
                    if (!SecureStore.isEnabled(EventType.CONTACTLESS)) return false;
                    int s3 = stateIndex;
                    int res3 = ((s3 | 33) << 1) - (s3 ^ 33);
                    stateValue = res3 % 128;
                    int c3 = res3 % 2;
                    if (c3 == 0) {
                        if (!SecureStore.isEnabled(EventType.QR)) return false;
                    } else {
                        boolean qrEnabled = SecureStore.isEnabled(EventType.QR);
                        int x = 82 / 0;
                        if (!qrEnabled) return false;
                    }
                    // These counter updates only advance shared state; both checks already passed,
                    // so the result is true.
                    int s4 = stateIndex;
                    int res4 = s4 + 83;
                    stateValue = res4 % 128;
                    int c4 = res4 % 2;
                    int res5 = (s4 ^ 13) + ((s4 & 13) << 1);
                    stateValue = res5 % 128;
                    int c5 = res5 % 2;
                    return true;
                }
                if (Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP.getCode(), channelCode)) {
                    // Both contactless and DSRP must be enabled, checked in that order with early
                    // exit.
                    if (!SecureStore.isEnabled(EventType.CONTACTLESS)) return false;
                    int s3 = stateIndex + 71;
                    stateValue = s3 % 128;
                    int c3 = s3 % 2;
                    return SecureStore.isEnabled(EventType.DSRP);
                }
                // This is the last known code; anything not matched above returns false here.
                if (!Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode(), channelCode)) return false;
                // The triple channel requires contactless, DSRP and QR enabled, read in that
                // order, and stops at the first disabled flag.
                if (!SecureStore.isEnabled(EventType.CONTACTLESS)) return false;

                int s3 = stateIndex;
                int res3 = (s3 ^ 79) + ((s3 & 79) << 1);
                stateValue = res3 % 128;
                int c3 = res3 % 2;
                if (!SecureStore.isEnabled(EventType.DSRP)) return false;

                int s4 = stateValue;
                int res4 = (s4 & 97) + (s4 | 97);
                stateIndex = res4 % 128;
                int c4 = res4 % 2;
                if (!SecureStore.isEnabled(EventType.QR)) return false;

                int s5 = stateValue;
                int res5 = (s5 ^ 111) + ((s5 & 111) << 1);
                stateIndex = res5 % 128;
                int c5 = res5 % 2;
                return true;

            } catch (InternalComponentException e) {
                e.getMessage();
            }
        }
        return res;
    }


    /**
     * Checks that all channel and feature checks pass.
     * @return True if the transaction is allowed, false otherwise.
     * @throws InternalComponentException If an internal error occurs.
     */
    public static boolean isTransactionAllowed() throws InternalComponentException {
        // Every check method below is invoked on each call, even when an earlier one failed, so
        // the counters advance the same number of times per call; reordering the calls changes the
        // parities they see.
        boolean isActive = (((isContactlessAllowed()) ? 87 : 59) == 87);
        if (!isActive) {
            int s = stateIndex;
            int res = ((s | 71) << 1) - (s ^ 71);
            stateValue = res % 128;
            int c = res % 2;
        }

        boolean isQr = false;
        // isQrAllowed is the left operand, so it runs, and cleans the session, even when isActive
        // is false. isQr is set only when both pass and stateIndex + 43 is even.
        if ((isQrAllowed() ? 0 : 1) == 0 && isActive) {
            int s = stateIndex;
            s += 44;
            s -= 1;
            stateValue = s % 128;
            isQr = s % 2 == 0;
        }

        boolean isF1 = false;
        // isF1 requires feature one plus the isQr result, so each flag builds a chain in which
        // every link needs the previous one.
        if (isFeatureOneEnabled()) {
            int s = stateIndex;
            int res = ((s | 119) << 1) - (s ^ 119);
            stateValue = res % 128;
            int c = res % 2;

            if (isQr) {
                int res2 = (s ^ 87) + ((87 & s) << 1);
                stateValue = res2 % 128;
                int c2 = res2 % 2;
                isF1 = true;
            }
        }

        boolean isF4 = false;
        // isFeatureFourEnabled is evaluated before isF1, so it always runs; isF4 is true only when
        // it passes and isF1 is true.
        if (isFeatureFourEnabled() && isF1) {
            int s = stateValue;
            int res = ((s | 71) << 1) - (s ^ 71);
            stateIndex = res % 128;
            int c = res % 2;
            isF4 = true;
        }

        boolean isF2 = false;
        // Feature two passing makes isF2 copy isF4; if feature two fails, isF2 stays false.
        if ((isFeatureTwoEnabled() ? 67 : 16) != 16) {
            int s = stateValue;
            s += 122;
            s -= 1;
            stateIndex = s % 128;
            if (s % 2 == 0) {
                int length = ((Object[]) null).length;
                isF2 = isF4;
            } else {
                isF2 = (isF4 ? 96 : 40) == 96;
            }
        }

        boolean isF3 = false;
        // isFeatureThreeEnabled is always called; isF3 additionally needs isF2.
        if (isFeatureThreeEnabled() && (isF2 ? 99 : 86) != 86) {
            int s = stateValue;
            int res = (s & 57) + (s | 57);
            stateIndex = res % 128;
            int c = res % 2;
            isF3 = true;
        }

        boolean result = false;

        // The final result needs the SecureStore readiness check plus the whole chain through
        // isF3, so one failing check anywhere yields false.
        if (isFeatureFiveEnabled()) {
            int s = stateValue;
            s += 70;
            s -= 1;
            stateIndex = s % 128;
            if (s % 2 == 0) {
                ((ProfileChannelChecker) null).superHashCode();
                result = isF3;
            } else if (isF3) {
                result = true;
            }
        }

        // This trailing update leaves stateValue at stateIndex + 95 modulo 128 for the next
        // caller.
        int s = stateIndex;
        s += 96;
        s -= 1;
        stateValue = s % 128;
        int c = s % 2;
        return result;
    }

    /**
     * Checks that the contactless, QR and DSRP channel flags are enabled.
     * @return true if all are enabled.
     */
    public static boolean isContactlessAllowed() throws InternalComponentException {
        // The sum s + 21 sets stateValue, and its parity chooses how the contactless flag is read.
        int s = stateIndex;
        int res = ((s | 21) << 1) - (s ^ 21);
        stateValue = res % 128;
        int c = res % 2;

        boolean rawResult = false;
        // Leaving this labeled block by break keeps rawResult false; flags are checked in the
        // order contactless, QR, DSRP, and the first disabled one ends the checks.
        checks: {
            if ((c != 0 ? 32 : 46) != 46) {
                boolean contactless = SecureStore.isEnabled(EventType.CONTACTLESS);
                ((ProfileChannelChecker) null).superHashCode();
                if (!contactless) break checks;
            } else if ((SecureStore.isEnabled(EventType.CONTACTLESS) ? 90 : 52) != 90) {
                break checks;
            }

            int sc = stateIndex;
            // (sc & 85) + (sc | 85) equals sc + 85, whose parity picks how the QR flag is read.
            int sc1 = (sc & 85) + (sc | 85);
            stateValue = sc1 % 128;
            if (sc1 % 2 != 0) {
                boolean qr = SecureStore.isEnabled(EventType.QR);
                int x = 52 / 0;
                if (!qr) break checks;
            } else if ((SecureStore.isEnabled(EventType.QR) ? 1 : 0) != 1) {
                break checks;
            }

            int s2 = stateIndex;
            int res2 = (s2 ^ 67) + ((s2 & 67) << 1);
            stateValue = res2 % 128;
            int c2 = res2 % 2;

            // Even with DSRP enabled, rawResult becomes true only when stateIndex + 43 is even;
            // when it is odd the method returns false.
            if (SecureStore.isEnabled(EventType.DSRP)) {
                int s3 = stateIndex + 44 - 1;
                stateValue = s3 % 128;
                if (s3 % 2 == 0) {
                    rawResult = true;
                }
            }
        }

        int sc = stateValue;
        // The sum equals stateValue + 1, and it moves the counters forward on every exit from the
        // method.
        int res4 = (sc ^ 1) + ((sc & 1) << 1);
        stateIndex = res4 % 128;

        if (res4 % 2 == 0) {
            ((ProfileChannelChecker) null).superHashCode();
        }

        return rawResult;
    }

    /**
     * Clears the session, then checks that the contactless, QR and DSRP payment flags are enabled.
     * @return true if all are enabled.
     */
    public static boolean isQrAllowed() throws InternalComponentException {
        int s = stateValue;
        // rawResult starts true but is returned unchanged only on the inner path where all three
        // payment flags are enabled.
        boolean rawResult = true;
        int res = ((s | 35) << 1) - (s ^ 35);
        stateIndex = res % 128;
        int c = res % 2;

        // The session is cleaned before any flag is read, on every call and whatever the result.
        SessionCleaner.clean();

        checks: {
            // These are the *_PAYMENT flags, not the channel flags used by isContactlessAllowed;
            // they are checked in the order contactless, QR, DSRP.
            if ((SecureStore.isEnabled(EventType.CONTACTLESS_PAYMENT) ? 0 : 1) == 0) {
                int s2 = stateValue;
                int res2 = ((s2 | 11) << 1) - (s2 ^ 11);
                stateIndex = res2 % 128;
                int c2 = res2 % 2;

                if ((SecureStore.isEnabled(EventType.QR_PAYMENT) ? 1 : 0) != 0) {
                    int s3 = stateIndex;
                    s3 += 26;
                    s3 -= 1;
                    stateValue = s3 % 128;
                    int c3 = s3 % 2;

                    if ((c3 != 0 ? 1 : 0) != 1) {
                        // A disabled DSRP payment flag breaks out to the failure path below.
                        if ((SecureStore.isEnabled(EventType.DSRP_PAYMENT) ? 60 : 14) == 14) {
                            break checks;
                        }
                    } else {
                        boolean dsrp = SecureStore.isEnabled(EventType.DSRP_PAYMENT);
                        int x = 32 / 0;
                        if (!dsrp) {
                            break checks;
                        }
                    }

                    int s4 = stateIndex;
                    int res3 = (s4 ^ 111) + ((s4 & 111) << 1);
                    stateValue = res3 % 128;
                    int c4 = res3 % 2;

                    // Success path: the counters advance and true is returned.
                    int s5 = stateValue;
                    s5 += 101;
                    stateIndex = s5 % 128;
                    int c5 = s5 % 2;
                    return rawResult;
                }
            }
        }

        // Reached when any payment flag is disabled; rawResult is forced to false.
        int s6 = stateValue;
        int res6 = ((s6 | 45) << 1) - (s6 ^ 45);
        stateIndex = res6 % 128;
        int c6 = res6 % 2;
        rawResult = false;

        // s7 overwrites the stateIndex just written from res6, so only stateValue + 101 modulo 128
        // survives.
        int s7 = stateValue;
        s7 += 101;
        stateIndex = s7 % 128;
        int c7 = s7 % 2;

        return rawResult;
    }

    /**
     * Checks if feature 1 is enabled.
     * @return true if enabled.
     */
    public static boolean isFeatureOneEnabled() throws InternalComponentException {
        int s = stateValue;
        // Same s + 15 update; both branches read FEATURE_ONE, and any InternalComponentException
        // propagates to the caller.
        int res = ((s | 15) << 1) - (s ^ 15);
        stateIndex = res % 128;
        int c = res % 2;
        boolean rawResult;

        if ((c == 0 ? 64 : 17) != 17) {
            rawResult = SecureStore.isEnabled(EventType.FEATURE_ONE);
            int length = ((Object[]) null).length;
        } else {
            rawResult = SecureStore.isEnabled(EventType.FEATURE_ONE);
        }
        return rawResult;
    }

    /**
     * Checks if feature 2 is enabled.
     * @return true if enabled.
     */
    public static boolean isFeatureTwoEnabled() throws InternalComponentException {
        int s = stateValue;
        // stateIndex becomes stateValue + 57 modulo 128; both branches return the FEATURE_TWO
        // flag.
        int res = ((s | 57) << 1) - (s ^ 57);
        stateIndex = res % 128;
        int c = res % 2;

        boolean rawResult;

        if ((c == 0 ? 66 : 11) != 66) {
            rawResult = SecureStore.isEnabled(EventType.FEATURE_TWO);
        } else {
            rawResult = SecureStore.isEnabled(EventType.FEATURE_TWO);
            int length = ((Object[]) null).length;
        }
        return rawResult;
    }

    /**
     * Checks if feature 3 is enabled.
     * @return true if enabled.
     */
    public static boolean isFeatureThreeEnabled() throws InternalComponentException {
        int s = stateValue;
        // No parity branch here; the second write to stateIndex, stateValue + 39, replaces the
        // first.
        s += 103;
        stateIndex = s % 128;
        int c = s % 2;

        // The FEATURE_THREE flag is the returned value.
        boolean rawResult = SecureStore.isEnabled(EventType.FEATURE_THREE);

        int s2 = stateValue;
        int res = ((s2 | 39) << 1) - (s2 ^ 39);
        stateIndex = res % 128;
        int c2 = res % 2;

        return rawResult;
    }

    /**
     * Checks if feature 4 is enabled.
     * @return true if enabled.
     */
    public static boolean isFeatureFourEnabled() throws InternalComponentException {
        int s = stateIndex;
        // This method advances from stateIndex into stateValue, the opposite direction from
        // features one to three.
        s += 51;
        stateValue = s % 128;
        int c = s % 2;

        boolean rawResult;

        if ((c != 0 ? 1 : 0) != 1) {
            rawResult = SecureStore.isEnabled(EventType.FEATURE_FOUR);
        } else {
            rawResult = SecureStore.isEnabled(EventType.FEATURE_FOUR);
            int length = ((Object[]) null).length;
        }

        // The second write replaces stateValue with stateIndex + 121 modulo 128.
        int s2 = stateIndex;
        s2 += 121;
        stateValue = s2 % 128;
        int c2 = s2 % 2;
        return rawResult;
    }

    /**
     * Checks if the secure store is ready.
     * @return true if ready.
     */
    public static boolean isFeatureFiveEnabled() {
        int s = stateValue;
        // (s ^ 75) + ((s & 75) << 1) equals s + 75; readiness comes from SecureStore.isReady,
        // which here declares no checked exception.
        int res = (s ^ 75) + ((s & 75) << 1);
        stateIndex = res % 128;
        int c = res % 2;

        boolean rawResult;

        if ((c == 0 ? 12 : 27) != 12) {
            rawResult = SecureStore.isReady();
        } else {
            rawResult = SecureStore.isReady();
            int length = ((Object[]) null).length;
        }

        // The trailing update sets stateValue to stateIndex + 91 modulo 128.
        int s2 = stateIndex;
        s2 += 92;
        s2 -= 1;
        stateValue = s2 % 128;
        int c2 = s2 % 2;
        return rawResult;
    }

    /**
     * Checks if the given profile channel matches the one stored in the secure store.
     * @param profileChannel The profile channel to check.
     * @return true if matches.
     */
    public static boolean matchesStoredHash(String profileChannel) throws InternalComponentException {
        int s = stateValue;
        // The sum s + 47 picks the branch; both encode the argument as UTF-8 bytes and ask
        // SecureStore to compare them under STORED_HASH.
        int res = ((s | 47) << 1) - (s ^ 47);
        stateIndex = res % 128;
        int c = res % 2;

        boolean rawResult;

        if ((c == 0 ? 33 : 87) != 87) {
            // A null profileChannel would throw NullPointerException at getBytes.
            byte[] bytes = profileChannel.getBytes(StandardCharsets.UTF_8);
            rawResult = SecureStore.checkValue(EventType.STORED_HASH, bytes);
            ((ProfileChannelChecker) null).superHashCode();
        } else {
            byte[] bytes = profileChannel.getBytes(StandardCharsets.UTF_8);
            rawResult = SecureStore.checkValue(EventType.STORED_HASH, bytes);
        }

        // The trailing update sets stateValue to stateIndex + 11 modulo 128.
        int s2 = stateIndex;
        int res2 = ((s2 | 11) << 1) - (s2 ^ 11);
        stateValue = res2 % 128;
        int c2 = res2 % 2;
        return rawResult;
    }

    /**
     * Checks if the channels named by the given profile channel code are supported.
     * @param profileChannel The profile channel name.
     * @return true if supported.
     */
    public static boolean isSupportedChannel(String profileChannel) {
        int s = stateValue;
        s += 122;
        // checkVal is stateValue + 121; with the initial stateValue of 62 that is 183, so
        // stateIndex becomes 55 and the odd branch runs.
        int checkVal = s - 1;
        stateIndex = checkVal % 128;
        int c = checkVal % 2;

        byte[] checkCode;
        boolean isContactless;
        // Unlike matchesContactlessProfile, this method reads flags with hasFlag rather than
        // isEnabled, and it tests the codes in the order contactless, QR, DSRP, then the
        // combinations.
        if (c == 0) {
            checkCode = SecureStore.toBytes(profileChannel);
            isContactless = Arrays.equals(ProfileChannel.CONTACTLESS.getCode(), checkCode);
        } else {
            checkCode = SecureStore.toBytes(profileChannel);
            isContactless = (Arrays.equals(ProfileChannel.CONTACTLESS.getCode(), checkCode) ? 1 : 0) == 1;
        }

        // The try wraps every return so the finally block wipes checkCode on each exit path.
        try {
        if (isContactless) {
            boolean rawResult = SecureStore.hasFlag(EventType.CONTACTLESS);
            int s3 = stateValue;
            int res3 = (s3 ^ 57) + ((s3 & 57) << 1);
            stateIndex = res3 % 128;
            int c3 = res3 % 2;
            return rawResult;
        }

        if ((Arrays.equals(ProfileChannel.QR.getCode(), checkCode) ? 67 : 96) != 96) {
            // A QR-only code returns the QR flag without updating the counters.
            return SecureStore.hasFlag(EventType.QR);
        }

        if (Arrays.equals(ProfileChannel.DSRP.getCode(), checkCode)) {
            // The sum sc + 123 is stored into stateIndex, then stateIndex + 17 into stateValue,
            // around the DSRP flag read.
            int sc = stateValue;
            int res = ((sc | 123) << 1) - (sc ^ 123);
            stateIndex = res % 128;
            int cr = res % 2;
            boolean rawResult = SecureStore.hasFlag(EventType.DSRP);

            int s2 = stateIndex;
            s2 += 18;
            s2 -= 1;
            stateValue = s2 % 128;
            int c2 = s2 % 2;
            return rawResult;
        }

        // For the combined code, contactless is checked first, and a missing contactless flag
        // returns false before QR is read.
        if ((Arrays.equals(ProfileChannel.CONTACTLESS_AND_QR.getCode(), checkCode) ? 0 : 1) != 1) {
            int sc = stateValue;
            int res = ((sc | 5) << 1) - (sc ^ 5);
            stateIndex = res % 128;

            if ((res % 2 == 0 ? 0 : 1) != 0) {
                if (!SecureStore.hasFlag(EventType.CONTACTLESS)) {
                    return false;
                }
            } else {
                boolean contactless = SecureStore.hasFlag(EventType.CONTACTLESS);
                int length = ((Object[]) null).length;
                if (!contactless) {
                    return false;
                }
            }

            int sc2 = stateValue;
            int res2 = (sc2 & 75) + (sc2 | 75);
            stateIndex = res2 % 128;

            if (res2 % 2 == 0) {
                boolean qr = SecureStore.hasFlag(EventType.QR);
                int length = ((Object[]) null).length;
                return qr;
            }
            return (SecureStore.hasFlag(EventType.QR) ? 50 : 48) == 50;
        }

        if ((Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP.getCode(), checkCode) ? 41 : 29) != 29) {
            // Both flags are needed; && stops at a missing contactless flag without reading DSRP.
            if (SecureStore.hasFlag(EventType.CONTACTLESS)
                    && (SecureStore.hasFlag(EventType.DSRP) ? 0 : 1) == 0) {
                int sc = stateValue;
                int res = (sc & 7) + (sc | 7);
                stateIndex = res % 128;
                int cr = res % 2;
                return true;
            }
            return false;
        }

        // Any code matching none of the six known codes returns false here.
        boolean match3 = Arrays.equals(ProfileChannel.CONTACTLESS_AND_DSRP_AND_QR.getCode(), checkCode);
        if ((match3 ? 0 : 1) != 0) {
            return false;
        }

        int sc5 = stateIndex;
        int res5 = (sc5 & 105) + (sc5 | 105);
        stateValue = res5 % 128;
        int cr5 = res5 % 2;

        // The triple code needs contactless, DSRP and QR flags; a missing one falls through to the
        // false return below.
        if (SecureStore.hasFlag(EventType.CONTACTLESS) && (SecureStore.hasFlag(EventType.DSRP) ? 18 : 40) != 40) {
            int sc6 = stateIndex;
            int res6 = (sc6 ^ 103) + ((sc6 & 103) << 1);
            stateValue = res6 % 128;

            boolean qr;
            if ((res6 % 2 != 0 ? 0 : 1) != 1) {
                qr = SecureStore.hasFlag(EventType.QR);
                int x = 71 / 0;
            } else {
                qr = SecureStore.hasFlag(EventType.QR);
            }

            if (qr) {
                int sc7 = stateIndex;
                int res7 = (sc7 ^ 107) + ((sc7 & 107) << 1);
                stateValue = res7 % 128;
                int cr7 = res7 % 2;
                return true;
            }
        }

        int sc8 = stateIndex;
        int res8 = ((sc8 | 61) << 1) - (sc8 ^ 61);
        stateValue = res8 % 128;
        int cr8 = res8 % 2;
        return false;
        } finally {
            // Wipes the channel-code bytes obtained from SecureStore.toBytes after each check.
            ByteUtils.wipe(checkCode);
        }
    }

    /**
     * Check if payment type is allowed.
     * @param paymentType The payment type.
     * @return true if allowed.
     */
    public static boolean isPaymentTypeAllowed(PaymentType paymentType) {
        int s = stateIndex;
        // The sum stateIndex + 47 sets stateValue; its parity also sets the starting rawResult
        // (true when odd, false when even).
        int res = (s ^ 47) + ((s & 47) << 1);
        stateValue = res % 128;
        int checkVal = res % 2;

        boolean rawResult;
        boolean isQr;

        if (checkVal != 0) {
            // Comparisons use ==, so a null paymentType matches no type and falls to the return of
            // rawResult.
            isQr = paymentType == PaymentType.QR;
            rawResult = true;
        } else {
            isQr = (paymentType == PaymentType.QR ? 0 : 1) == 0;
            rawResult = false;
        }

        // Non-QR types branch here: CONTACTLESS reads CONTACTLESS_PAYMENT, DSRP reads
        // DSRP_PAYMENT, and any other type reads no flag.
        if (!isQr) {
            if ((paymentType != PaymentType.CONTACTLESS ? 1 : 0) != 0) {
                if (paymentType == PaymentType.DSRP) {
                    int sc2 = stateValue;
                    int res2 = (sc2 + 108) - 1;
                    stateIndex = res2 % 128;
                    if ((res2 % 2 == 0 ? 8 : 78) != 8) {
                        rawResult = SecureStore.hasFlag(EventType.DSRP_PAYMENT);
                    } else {
                        rawResult = SecureStore.hasFlag(EventType.DSRP_PAYMENT);
                        int length = ((Object[]) null).length;
                    }

                    int sc3 = stateValue;
                    int res3 = sc3 + 93;
                    stateIndex = res3 % 128;
                    int cr3 = res3 % 2;
                }
                // For types other than CONTACTLESS and DSRP, this returns the rawResult set by the
                // parity branch above.
                return rawResult;
            }

            int sc4 = stateIndex;
            int res4 = (sc4 & 89) + (sc4 | 89);
            stateValue = res4 % 128;
            if ((res4 % 2 != 0 ? 3 : 12) != 3) {
                // CONTACTLESS returns the CONTACTLESS_PAYMENT flag directly on this parity.
                return SecureStore.hasFlag(EventType.CONTACTLESS_PAYMENT);
            }
            rawResult = SecureStore.hasFlag(EventType.CONTACTLESS_PAYMENT);
            ((ProfileChannelChecker) null).superHashCode();
            return rawResult;
        }

        // QR types come here and return the QR_PAYMENT flag.
        int sc5 = stateValue;
        int res5 = ((sc5 | 59) << 1) - (sc5 ^ 59);
        stateIndex = res5 % 128;

        if (res5 % 2 == 0) {
            rawResult = SecureStore.hasFlag(EventType.QR_PAYMENT);
            int x = 12 / 0;
        } else {
            rawResult = SecureStore.hasFlag(EventType.QR_PAYMENT);
        }
        return rawResult;
    }

    /**
     * Returns Object's identity-based hashCode for this instance through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
