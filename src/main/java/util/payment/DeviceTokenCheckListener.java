/*
 * Decides from the TPC server's token list whether a card is enrolled on this device, and reports
 * a CardDigitizationStatusImpl to the wrapped listener. onSuccess reports status false for a null
 * or empty list. Otherwise it digests the handler's access$7500 value and reports true at the
 * first token whose device id equals that digest, or false after the last token. onError turns the
 * card-not-digitized error into a false status and forwards any other error. Each step also moves
 * the static stateCounter/stateIndex pair, and the parity of that pair picks between the two forms
 * of a branch.
 */
package util.payment;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.model.TPCResult;
import com.galtador.tpcsdk.model.Token;

import java.nio.charset.StandardCharsets;

import util.wallet.crypto.Cipher;
import util.log.LogHelper;
import util.enums.map.AppSecrets;
import util.enums.payment.CardDigitizationStatusImpl;

final class DeviceTokenCheckListener implements TPCSDKListener<Token[]> {

    /**
     * The key handed to Cipher.decode; decodeString also mixes it, multiplied by the position,
     * into every character from index 4 on.
     */
    private static long decodeKey = 2916370215184749211L;

    // Counters that drive the opaque branch conditions.
    private static int stateCounter = 1;
    /**
     * Each step reads one counter, adds a constant and stores the sum mod 128 in the other. The
     * masked expressions reduce to that sum because (a&b)+(a|b) and (a^b)+((a&b)<<1) both equal
     * a+b, and (x&~0)+(x|-1) equals x-1. Both fields are static, so they carry over between calls
     * and instances.
     */
    private static int stateIndex;

    /**
     * The caller's listener. Each outcome below reaches it either as a status result or as the
     * original exception.
     */
    final TPCSDKListener listener;

    final TpcPaymentHandler outer;


    DeviceTokenCheckListener(TpcPaymentHandler handler, TPCSDKListener listener) {
        this.outer = handler;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // From the initial values, with stateIndex at 0, step is 0+27 = 27 and becomes
        // stateCounter. Then next is 27+64-1 = 90, which is stored in stateIndex, and 90 is even.
        int index = stateIndex;
        int step = (index & ~0x1b | ~index & 0x1b) + ((index & 0x1b) << 1);
        stateCounter = step % 128;
        int stepParity = step % 2;
        this.listener.onStart();
        int counter = stateCounter;
        int sum = (counter & 0x40) + (counter | 0x40);
        int next = (sum & ~0) + (sum | 0xffffffff);
        stateIndex = next % 128;
        if (next % 2 != 0) {
            ((DeviceTokenCheckListener) null).superHashCode();
        }
    }

    @Override
    public void onSuccess(TPCResult<Token[]> result) {
        int counter = stateCounter;
        // With stateCounter at 27 after onStart, entry is 27+15 = 42. The check below is then
        // 42+94-1 = 135, stored as 7. 135 is odd, so the first form runs, and a non-empty list
        // breaks out to the device-id search.
        int entry = (counter & 0xf) + (counter | 0xf);
        stateIndex = entry % 128;
        int entryParity = entry % 2;
        // This block runs for a null or empty token list. It reports status false once, then falls
        // through to the code after the block.
        missingTokens: {
            if (result.getResult() != null) {
                int index = stateIndex;
                int check = (index & 0x5e) + (index | 0x5e) - 0 - 1;
                stateCounter = check % 128;
                if (check % 2 != 0) {
                    if (result.getResult().length > 0) {
                        break missingTokens;
                    }
                } else {
                    int tokenCount = result.getResult().length;
                    int trap = 64 / 0;
                    if (tokenCount > 0) {
                        break missingTokens;
                    }
                }
            }
            // Two decoded strings are compared, and the shift of each decode comes from platform
            // values (a group-id lookup and the sign of the scroll friction). When the strings
            // differ, a decoded tag and message are logged through LogHelper. Nothing here changes
            // the reported status.
            String probe = decodeString("", -android.os.Process.getGidForName("")).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            if (!probe.equals(decodeString("",
                    scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1).intern())) {
                int counterA = stateCounter;
                int overlap = counterA & 0x33;
                int doubled = (counterA ^ 0x33 | overlap) << 1;
                int negated = -((counterA | 0x33) & ~overlap);
                // doubled plus negated is 2(a|b) minus (a^b), which is a+b, so stateIndex becomes
                // stateCounter+51 mod 128.
                int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
                stateIndex = mixed % 128;
                boolean odd = mixed % 2 != 0;
                int trimmedLength = TextUtils.getTrimmedLength("");
                String tag;
                String message;
                if (odd) {
                    tag = decodeString("", 1 >>> trimmedLength).intern();
                    int timeoutShift = -(ViewConfiguration.getLongPressTimeout() % 68);
                    message = decodeString("", (timeoutShift ^ 0) + ((timeoutShift & 0) << 1));
                } else {
                    int negLength = -trimmedLength;
                    int flipped = negLength ^ 1;
                    tag = decodeString("", ((negLength & 1 | flipped) << 1) - flipped).intern();
                    int timeoutShift = -(-(ViewConfiguration.getLongPressTimeout() >> 16));
                    int lowBit = timeoutShift & 1;
                    int highBits = -(-(timeoutShift ^ 1 | lowBit));
                    message = decodeString("", (lowBit ^ highBits) + ((highBits & lowBit) << 1));
                }
                LogHelper.log(tag, message.intern());
                int logged = stateIndex + 18;
                int loggedNext = (logged & ~0) + (logged | 0xffffffff);
                stateCounter = loggedNext % 128;
                int loggedParity = loggedNext % 2;
            }
            // The result is a lambda, so the status is built, and the counters are moved, each
            // time the listener calls getResult. A status of false means no token belongs to this
            // device.
            listener.onSuccess(() -> {
                CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
                status.setOemPayType(OEMPayType.HUAWEI_PAY);
                status.setHpayStatus(false);
                status.setHpayDeviceId(TpcPaymentHandler.access$7500(outer));
                int lambdaCounter = stateCounter;
                int doubled = (lambdaCounter | 3) << 1;
                int negated = -(~lambdaCounter & 3 | lambdaCounter & ~3);
                int sum = (doubled & negated) + (negated | doubled);
                stateIndex = sum % 128;
                int sumParity = sum % 2;
                return status;
            });
            int index = stateIndex;
            int flip = index ^ 0x67;
            int twice = (index & 0x67 | flip) << 1;
            int negFlip = -flip;
            int total = (twice ^ negFlip) + ((twice & negFlip) << 1);
            stateCounter = total % 128;
            int totalParity = total % 2;
        }

        Token[] tokens = result.getResult();
        // Token device ids are compared with the AppSecrets digest of the UTF-8 bytes of the
        // access$7500 value, not with the value itself. The statuses still carry the raw value.
        String deviceHash = AppSecrets.digest(new byte[][]{TpcPaymentHandler.access$7500(outer)
                .getBytes(StandardCharsets.UTF_8)});
        // A null result counts as zero tokens, so after the block above the loop does not run and
        // no second status is sent.
        int length = tokens != null ? tokens.length : 0;
        int loopCounter = stateCounter;
        int loopEntry = (loopCounter & 0x39) + (loopCounter | 0x39);
        stateIndex = loopEntry % 128;
        int loopEntryParity = loopEntry % 2;
        int position = 0;
        while (position < length) {
            // step is stateIndex+55 mod 128, since negated is -(index^0x37) and doubled is
            // 2(index|0x37).
            int index = stateIndex;
            int combined = index | 0x37;
            int doubled = combined << 1;
            int negated = -(~(index & 0x37) & combined);
            int step = (doubled & negated) + (negated | doubled);
            stateCounter = step % 128;
            boolean matches;
            if (step % 2 != 0) {
                matches = tokens[position].getDevice().getId().equals(deviceHash);
            } else {
                boolean equals = tokens[position].getDevice().getId().equals(deviceHash);
                ((DeviceTokenCheckListener) null).superHashCode();
                matches = equals;
            }
            // The first matching token sends status true and ends the search, so later tokens are
            // not examined.
            if (matches) {
                listener.onSuccess(() -> {
                    CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
                    status.setOemPayType(OEMPayType.HUAWEI_PAY);
                    status.setHpayStatus(true);
                    status.setHpayDeviceId(TpcPaymentHandler.access$7500(outer));
                    int lambdaCounter = stateCounter;
                    int shared = lambdaCounter & 0x3b;
                    int lambdaSum = shared + (lambdaCounter ^ 0x3b | shared);
                    stateIndex = lambdaSum % 128;
                    if (lambdaSum % 2 != 0) {
                        ((DeviceTokenCheckListener) null).superHashCode();
                    }
                    return status;
                });
                int afterIndex = stateIndex;
                int raised = ((afterIndex | 0x4a) << 1) - (afterIndex ^ 0x4a);
                int lowered = (raised & ~0) + (raised | 0xffffffff);
                stateCounter = lowered % 128;
                int loweredParity = lowered % 2;
                break;
            } else if (position == length - 1) {
                listener.onSuccess(() -> {
                    CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
                    status.setOemPayType(OEMPayType.HUAWEI_PAY);
                    status.setHpayStatus(false);
                    status.setHpayDeviceId(TpcPaymentHandler.access$7500(outer));
                    int lambdaIndex = stateIndex;
                    int lambdaSum = (lambdaIndex & 0x1d) + (lambdaIndex | 0x1d);
                    stateCounter = lambdaSum % 128;
                    if (lambdaSum % 2 == 0) {
                        int trap = 69 / 0;
                    }
                    return status;
                });
                int afterIndex = stateIndex;
                int common = afterIndex & 0xd;
                int rest = (afterIndex | 0xd) & ~common;
                int carry = common << 1;
                int merged = (rest ^ carry) + ((rest & carry) << 1);
                stateCounter = merged % 128;
                int mergedParity = merged % 2;
            }
            int overlap = position & 0x58;
            // These lines add one to position. raisedPosition is position+88, loweredPosition
            // subtracts 86, and the last line subtracts 1, so 0 becomes 88, then 2, then 1.
            int raisedPosition = overlap - ~-(-(position ^ 0x58 | overlap)) - 1;
            int loweredPosition = (raisedPosition ^ 0xffffffaa) + ((raisedPosition & ~0x55) << 1);
            position = (loweredPosition | 0xffffffff) + (loweredPosition & ~0);
            int counterB = stateCounter;
            int low = counterB & 0x6d;
            int high = -(-(counterB | 0x6d));
            int next = (low & high) + (high | low);
            stateIndex = next % 128;
            int nextParity = next % 2;
        }

        // exit is stateIndex+47 mod 128.
        int finalIndex = stateIndex;
        int doubledFinal = (finalIndex ^ 0x2f | finalIndex & 0x2f) << 1;
        int negatedFinal = -(~finalIndex & 0x2f | finalIndex & ~0x2f);
        int exit = (doubledFinal ^ negatedFinal) + ((negatedFinal & doubledFinal) << 1);
        stateCounter = exit % 128;
        if (exit % 2 != 0) {
            return;
        }
        int trap = 72 / 0;
    }

    @Override
    public void onError(TPCSDKException exception) {
        // entry is stateCounter+41 mod 128 by the same reduction; its parity picks the form of the
        // exception-type check.
        int counter = stateCounter;
        int doubled = (counter ^ 0x29 | counter & 0x29) << 1;
        int negated = -(~counter & 0x29 | counter & ~0x29);
        int entry = (doubled ^ negated) + ((negated & doubled) << 1);
        stateIndex = entry % 128;
        boolean notDigitized;
        if (entry % 2 == 0) {
            notDigitized = exception.getExceptionType() == TPCSDKExceptionType
                    .TPC_SERVER_CARD_IS_NOT_DIGITIZED;
        } else {
            TPCSDKExceptionType exceptionType = exception.getExceptionType();
            TPCSDKExceptionType type = TPCSDKExceptionType.TPC_SERVER_CARD_IS_NOT_DIGITIZED;
            int trap = 31 / 0;
            notDigitized = exceptionType == type;
        }
        // Only the not-digitized type becomes a success. ResponseHelper maps a 404 reply to it, so
        // a card with no token on the server is reported as status false rather than as an error.
        // Every other type, including the invalid-response error, is passed on unchanged.
        if (!notDigitized) {
            listener.onError(exception);
            int index = stateIndex;
            int forwarded = ((index | 0x7b) << 1) - (index ^ 0x7b);
            stateCounter = forwarded % 128;
            int forwardedParity = forwarded % 2;
        } else {
            listener.onSuccess(() -> {
                CardDigitizationStatusImpl status = new CardDigitizationStatusImpl();
                status.setOemPayType(OEMPayType.HUAWEI_PAY);
                status.setHpayStatus(false);
                status.setHpayDeviceId(TpcPaymentHandler.access$7500(outer));
                int lambdaCounter = stateCounter;
                int common = lambdaCounter & 0x23;
                int rest = (lambdaCounter | 0x23) & ~common;
                int carry = -(-(common << 1));
                int merged = ((rest | carry) << 1) - (rest ^ carry);
                stateIndex = merged % 128;
                int mergedParity = merged % 2;
                return status;
            });
            int counterB = stateCounter;
            int shared = counterB & 0x3b;
            int only = (counterB | 0x3b) & ~shared;
            int twice = -(-(shared << 1));
            int total = ((only | twice) << 1) - (only ^ twice);
            stateIndex = total % 128;
            int totalParity = total % 2;
        }
        int index = stateIndex;
        int exit = (index & 0x29) + (index | 0x29);
        stateCounter = exit % 128;
        int exitParity = exit % 2;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String encoded, int shift) {
        // decodeString moves the counters too. stateIndex becomes stateCounter+117, and when
        // encoded is not null, stateCounter becomes that value plus 89, each mod 128. After
        // decoding, stateCounter is stateIndex+45.
        int entry = stateCounter + 117;
        int next = entry % 128;
        stateIndex = next;
        int entryParity = entry % 2;
        char[] input = null;
        if (encoded != null) {
            next += 89;
            stateCounter = next % 128;
            int nextParity = next % 2;
            input = encoded.toCharArray();
        }
        char[] chars = Cipher.decode(decodeKey, input, shift);
        int round = stateIndex + 45;
        stateCounter = round % 128;
        int roundParity = round % 2;
        // The first four decoded chars serve only as keys, and the loop never rewrites them. Char
        // pos is XORed with char pos%4 and with the low 16 bits of (pos-4)*decodeKey, and the
        // returned string leaves out the first four chars.
        for (int pos = 4; pos < chars.length; pos++) {
            chars[pos] = (char) (int) (chars[pos] ^ chars[pos % 4] ^ (pos - 4) * decodeKey);
        }
        return new String(chars, 4, chars.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
