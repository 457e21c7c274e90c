/*
 * Saves a payment experience choice in an app-private SharedPreferences file and reads it back as
 * a PaymentExperience value. save encodes the raw bytes with BytesEncoder, writes them under an
 * encoded key, commits, logs, and then reads the value back through getExperience. Both readers
 * decode the stored string and match it against strings that decryptString rebuilds from the
 * static character table, first by hashCode and then by equals, before mapping the match to an
 * enum constant. The static counters charIndex and rotationCounter are shared by every method and
 * are rewritten modulo 128 as each one runs. Both readers return null when decoding yields no
 * bytes.
 */
package util.h.xy.experience;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.mfs.mwsdk.payment.experience.PaymentExperience;

import util.internal.strings.decoding.DecodeState;
import util.internal.wallet.encoding.BytesEncoder;
import util.securelog.SecureLogger;

public class ExperienceStore {
    /**
     * Holds the source characters that decryptString copies its slices from, so it must be filled
     * before any string is rebuilt.
     */
    private static char[] charTable;
    private static final String className;
    private static int charIndex = 1;
    /**
     * Holds the name of the SharedPreferences file that every method opens in private mode; it is
     * public and not final.
     */
    public static String prefsName;
    /**
     * Holds the raw key bytes, which are encoded again on each access so that save and both
     * readers resolve the same preference key.
     */
    private static final byte[] prefsKeyBytes;
    private static int rotationCounter;

    static {
        // initCharTable must run first, because prefsName on the next lines is rebuilt from
        // charTable.
        initCharTable();
        className = ExperienceStore.class.getName();
        prefsName = decryptString(true, new int[0], "").intern();
        prefsKeyBytes = new byte[]{};
        // With charIndex starting at 1, i is 2 and rotationCounter becomes 2.
        int i = charIndex + 1;
        rotationCounter = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Writes the experience bytes under the shared key, then reads them back through
     * getExperience; the counter steps keep both statics in the range 0 to 127.
     */
    public static void save(Context context, byte[] experience) {
        int i = rotationCounter + 23;
        charIndex = i % 128;
        BytesEncoder.encode(experience);
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.putString(BytesEncoder.encode(prefsKeyBytes), BytesEncoder.encode(experience));
        // commit writes synchronously, unlike the apply in clear, so the getExperience call below
        // sees the new value.
        editor.commit();
        SecureLogger.logInfo(decryptString(false, new int[0], "").intern(), BytesEncoder.encode(experience));
        getExperience(context);
        i = rotationCounter + 47;
        charIndex = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Maps the stored preference value to a payment experience; null when nothing can be decoded.
    public static PaymentExperience getExperience(Context context) {
        PaymentExperience experience = null;
        // When the key is absent, the default string is passed to decode; a null result skips all
        // matching and leaves the result null.
        byte[] bytes = BytesEncoder.decode(context.getSharedPreferences(prefsName, 0).getString(BytesEncoder.encode(prefsKeyBytes), ""));
        if (bytes != null) {
            int i;
            String preferenceValue = new String(bytes);
            int index = -1;
            // hashCode is only a pre-filter, and equals confirms the match because distinct
            // strings can share a hash; index stays -1 when nothing matches.
            switch (preferenceValue.hashCode()) {
                case 612864574:
                    if (preferenceValue.equals(decryptString(true, new int[0], "").intern())) {
                        i = rotationCounter + 1;
                        charIndex = i % 128;
                        index = 1;
                    }
                    break;
                case 1057236460:
                    if (preferenceValue.equals(decryptString(true, new int[0], "").intern())) {
                        index = 0;
                    }
                    break;
            }
            switch (index) {
                case 0:
                    experience = PaymentExperience.ONE_TAP_ENABLED;
                    break;
                case 1:
                    experience = PaymentExperience.TWO_TAP_ALWAYS;
                    i = rotationCounter + 67;
                    charIndex = i % 128;
                    break;
                // A decoded value that matches neither known string maps to
                // ONE_TAP_REQUIRES_SDK_INITIALIZED, whereas the fallback reader lets its caller
                // choose.
                default:
                    experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
                    break;
            }
        }
        return experience;
    }

    /**
     * Recognises three stored strings instead of two and uses twoTapByDefault only for
     * unrecognised values; if decode returns null, the method returns null whatever the flag is.
     */
    public static PaymentExperience getExperienceWithFallback(Context context, boolean twoTapByDefault) {
        PaymentExperience experience = null;
        int i = rotationCounter + 75;
        charIndex = i % 128;
        byte[] bytes = BytesEncoder.decode(context.getSharedPreferences(prefsName, 0).getString(BytesEncoder.encode(prefsKeyBytes), ""));
        if (bytes != null) {
            String preferenceValue = new String(bytes);
            int index = -1;
            // The extra hash case maps to index 2, so ONE_TAP_REQUIRES_SDK_INITIALIZED can also
            // come from an explicit match rather than only from the default.
            switch (preferenceValue.hashCode()) {
                case -8923117:
                    if (preferenceValue.equals(decryptString(true, new int[0], "").intern())) {
                        i = charIndex + 5;
                        rotationCounter = i % 128;
                        index = 2;
                    }
                    break;
                case 612864574:
                    if (preferenceValue.equals(decryptString(true, new int[0], "").intern())) {
                        i = rotationCounter + 85;
                        charIndex = i % 128;
                        index = 1;
                    }
                    break;
                case 1057236460:
                    if (preferenceValue.equals(decryptString(true, new int[0], "").intern())) {
                        index = 0;
                    }
                    break;
            }
            switch (index) {
                case 0:
                    experience = PaymentExperience.ONE_TAP_ENABLED;
                    break;
                case 1:
                    experience = PaymentExperience.TWO_TAP_ALWAYS;
                    break;
                case 2:
                    experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
                    break;
                default:
                    // Unknown stored value: fall back according to the caller's default.
                    if (twoTapByDefault) {
                        i = rotationCounter + 71;
                        charIndex = i % 128;
                        experience = PaymentExperience.TWO_TAP_ALWAYS;
                    } else {
                        experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
                    }
                    break;
            }
        }
        return experience;
    }

    /**
     * Removes every entry in the preferences file, not only the experience key.
     */
    public static void clear(Context context) {
        int i = charIndex + 113;
        rotationCounter = i % 128;
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.clear();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read that follows already sees the file as empty.
        editor.apply();
        i = charIndex + 105;
        rotationCounter = i % 128;
        if (i % 2 != 0) {
            i = 23 / 0;
        }
    }

    // Rebuilds a string from the character table: optional delta decoding, rotation, reversal and offset.
    private static String decryptString(boolean reverse, int[] params, String flags) {
        // A failure at any step, checked or unchecked, reaches the catch below and is rethrown
        // unchanged.
        try {
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            String result;
            // Every loop uses the shared DecodeState.index as its counter, so the lock keeps
            // concurrent callers from overwriting each other's position.
            synchronized (DecodeState.lock) {
                // params is read in the order offset, length, shift and rotation; offset plus
                // length must lie inside charTable or arraycopy throws.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (flagBytes != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (DecodeState.index < length) {
                        if (flagBytes[DecodeState.index] == 1) {
                            // Each output character is twice the table character, plus one when
                            // the flag byte is 1, minus the previous output character; for
                            // example, table chars 65 and 66 with flags 0 and 1 give 130, then 132
                            // + 1 - 130 = 3.
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) + 1 - previous);
                        } else {
                            decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                        }
                        previous = decoded[DecodeState.index];
                        DecodeState.index++;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Moves the first rotation characters to the end; for example, "abcde" with
                    // rotation 2 gives split 3 and becomes "cdeab".
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // Subtracts shift from every character, since params[2] is the same value as
                // shift.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                        DecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Package-private, so calling it again replaces the table for every later call to
     * decryptString.
     */
    static void initCharTable() {
        charTable = new char[]{};
    }

    /**
     * Because of erasure the cast to T is unchecked, so a checked Throwable escapes without being
     * declared or wrapped; the RuntimeException return type only lets callers write throw before
     * the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
