/*
 * Provides static helpers for card provisioning: a connectivity check that returns null or a
 * no-connection error, a sleep, a 4-to-12-byte length check, and a choice between two decoded
 * strings driven by key bytes mixed with random bytes. Strings are held as encoded ints and
 * decoded by decodeString with keyTable, or built from dataBytes by decodeText, so the static
 * initializer must fill both tables before any method runs. Two static counters, stateCounter and
 * stateIndex, are advanced modulo 128 by most methods, and the parity of each new value picks
 * branches, so behaviour depends on earlier calls.
 */
package util.card.state;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.AndroidCharacter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

import java.security.SecureRandom;

import util.secure.core.app.AppContext;
import util.sdk.card.encoding.BytesEncoder;
import util.sdk.card.keys.ByteShuffler;
import util.sdk.card.keys.ResourceKeys;
import util.sdk.card.signature.SignatureChecker;
import util.sdk.crypto.block.BlockCipher;

@SuppressWarnings("all")
public class CardProvisioningUtils {

    /**
     * Paired with stateIndex: each step adds a constant to one counter and stores the sum modulo
     * 128 in the other, so both stay in 0..127; this one starts at 1 while stateIndex starts at 0.
     */
    private static int stateCounter = 1;
    /**
     * Eighteen round keys; decodeString uses entries 0..15 for its rounds and entries 16 and 17
     * for the final XOR, always on a per-call copy.
     */
    private static int[] keyTable;
    /**
     * Filled by initData; decodeText reads it as the table for its running sum, and generateToken
     * takes entry 12 as all three decodeText arguments.
     */
    public static byte[] dataBytes = null;
    /**
     * Set by initData to 13497 or 130 depending on the parity of the counter step.
     */
    public static int offset = 0;
    private static final String className;
    private static int stateIndex;

    static {
        // Both tables are filled first because every decode path reads keyTable or dataBytes.
        initKeys();
        initData();
        className = CardProvisioningUtils.class.getName();
        // After initData stateCounter is 23, so step is 132 and stateIndex becomes 4; the even
        // step leaves the guard below idle.
        int step = stateCounter + 109;
        stateIndex = step % 128;
        // counter-driven guards in this class throw on purpose
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Checks the active network.
     *
     * @return null when a network is connected, otherwise the no-connection error
     */
    public static ProvisioningServiceError getConnectivityError() {
        int step = stateCounter + 45;
        stateIndex = step % 128;
        boolean isConnected;
        final NetworkInfo netInfo;
        if (step % 2 != 0) {
            // Both branches fetch the ConnectivityManager by a decoded service name and differ
            // only in the length argument, computed from the key meta-state mask.
            netInfo = ((ConnectivityManager) AppContext.getInstance().getContext()
                    .getSystemService(decodeString(new int[] {1231190413, -444343852, 1828079560, -258964803,
                            1047960277, 204112163}, 53 >> (byte) KeyEvent.getModifierMetaStateMask()).intern()))
                    .getActiveNetworkInfo();
        } else {
            netInfo = ((ConnectivityManager) AppContext.getInstance().getContext()
                    .getSystemService(decodeString(new int[] {1231190413, -444343852, 1828079560, -258964803,
                            1047960277, 204112163}, 11 - (byte) KeyEvent.getModifierMetaStateMask()).intern()))
                    .getActiveNetworkInfo();
        }
        // A missing active network is treated the same as one that exists but is not connected.
        if (netInfo == null) {
            isConnected = false;
        } else if (netInfo.isConnected()) {
            step = stateCounter + 83;
            stateIndex = step % 128;
            isConnected = true;
        } else {
            isConnected = false;
        }

        final ProvisioningServiceError error;
        // Null is the success signal, so callers test the returned error rather than a boolean.
        if (isConnected) {
            step = stateIndex + 17;
            stateCounter = step % 128;
            error = null;
        } else {
            error = ErrorConverter.noConnection();
        }
        return error;
    }

    /**
     * Sleeps for the given time; an interruption is ignored.
     * 
     * @param time
     *            in milliseconds
     */
    public static void pause(final long time) {
        int step = stateCounter + 125;
        stateIndex = step % 128;
        try {
            // An InterruptedException is dropped by the empty catch, so the method can return
            // before the full time has passed without telling the caller.
            Thread.sleep(time);
            if (step % 2 != 0) {
                int trap = 51 / 0;
            }
        } catch (final InterruptedException e) {
        }
        step = stateIndex + 107;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Returns one of two decoded strings, chosen by checks over the key bundle mixed with fresh random bytes.
     * 
     * @return the decoded string
     * @throws InternalComponentException
     */
    public static String generateToken() throws InternalComponentException {
        try {
            // The first candidate string; its length is 3 plus the sign (-1, 0 or 1) of the packed
            // child position.
            final int[] firstEncoded = {-344813807, 2468273};
            final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            String token = decodeString(firstEncoded,
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 3).intern();
            // Indexed 0..130 below, so the encoded key must yield at least 131 bytes.
            final byte[] encodedKeyBytes = BytesEncoder.encode(ResourceKeys.key);
            // Fresh random salt, both passed to the shuffler and XORed back into the result below.
            final byte[] tokenGeneratorSaltBytes = new byte[131];
            SecureRandom random;
            try {
                // The single byte feeds all three decodeText parameters; the resulting class name
                // is loaded reflectively, built with its no-argument constructor and cast to
                // SecureRandom.
                final byte nameByte = (byte) dataBytes[12];
                final byte nameByteCopy = (byte) nameByte;
                random = (SecureRandom) Class.forName(decodeText(nameByte, nameByteCopy, (byte) nameByteCopy))
                        .getDeclaredConstructor(null).newInstance(null);
            } catch (Throwable e) {
                final Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            random.nextBytes(tokenGeneratorSaltBytes);

            final byte[] signatureHashBytes = new byte[128];
            final byte[] indexBytes = new byte[3];
            // The shuffled bundle must hold at least 132 bytes: byte 0 is tested below and bytes
            // 1..131 are copied.
            final byte[] tempByteBundle = ByteShuffler.instance.shuffle(tokenGeneratorSaltBytes);

            // A transformed first byte other than -91 switches the result to the second decoded
            // string and skips all index checks.
            if (SignatureChecker.getInstance().transform(tempByteBundle[0]) != -91) {
                token = decodeString(new int[] {-835248977, -222657493}, Gravity.getAbsoluteGravity(0, 0) + 2)
                        .intern();
            } else {
                final byte[] tempBundleBytes = new byte[131];

                for (int byteBundleFeilds = 0; byteBundleFeilds < 131; byteBundleFeilds++) {
                    tempBundleBytes[byteBundleFeilds] = tempByteBundle[byteBundleFeilds + 1];
                }

                // Each of the 131 bytes is XORed with the encoded key and then with the salt; the
                // first 128 become signatureHashBytes and bytes 128..130 become the three index
                // bytes.
                for (int combinedFeilds = 0; combinedFeilds < 131; combinedFeilds++) {
                    tempBundleBytes[combinedFeilds] ^= encodedKeyBytes[combinedFeilds];
                    tempBundleBytes[combinedFeilds] ^= tokenGeneratorSaltBytes[combinedFeilds];
                }

                for (int combinedFeilds = 0; combinedFeilds < 128; combinedFeilds++) {
                    signatureHashBytes[combinedFeilds] = tempBundleBytes[combinedFeilds];
                }

                int step;
                int combinedFeilds = 0;
                while (combinedFeilds < 3) {
                    step = stateCounter + 1;
                    stateIndex = step % 128;
                    if (step % 2 != 0) {
                        indexBytes[combinedFeilds] = tempBundleBytes[combinedFeilds - 6036];
                        combinedFeilds += 17;
                        continue;
                    }
                    // On the even-step path this copies bytes 128, 129 and 130 into
                    // indexBytes[0..2].
                    indexBytes[combinedFeilds] = tempBundleBytes[combinedFeilds + 128];
                    combinedFeilds++;
                }

                step = stateIndex + 3;
                stateCounter = step % 128;
                step = stateCounter + 13;
                stateIndex = step % 128;
                // When the first two index bytes are zero and the third check passes, the first
                // decoded string is returned unchanged.
                if (indexBytes[0] == 0 && indexBytes[1] == 0) {
                    step = stateIndex + 9;
                    stateCounter = step % 128;
                    if (step % 2 == 0 ? indexBytes[5] == 0 : indexBytes[2] == 0) {
                        return token;
                    }
                }

                // Otherwise the three index bytes must be non-negative and pairwise distinct; as
                // bytes they then lie in 0..127, inside the 128-byte signatureHashBytes array.
                if (indexBytes[0] >= 0) {
                    step = stateCounter + 107;
                    stateIndex = step % 128;
                    if ((step % 2 != 0 ? indexBytes[0] >= 0 : indexBytes[1] >= 0) && indexBytes[2] >= 0
                            && indexBytes[0] != indexBytes[1] && indexBytes[1] != indexBytes[2]
                            && indexBytes[0] != indexBytes[2]) {
                        // The three picked bytes must satisfy 0 <= pinType < pinIndex < keyIndex
                        // <= 100; for example pinType 5, pinIndex 40 and keyIndex 90 pass every
                        // test and switch the result to the second decoded string, while pinIndex
                        // 90 with keyIndex 40 fails at the first comparison and keeps the first.
                        final byte pinIndex = signatureHashBytes[indexBytes[0]];
                        final byte keyIndex = signatureHashBytes[indexBytes[1]];
                        final byte pinType = signatureHashBytes[indexBytes[2]];
                        if (pinIndex < keyIndex) {
                            stateIndex = (stateCounter + 25) % 128;
                            if (pinIndex >= 0 && pinIndex <= 100 && keyIndex >= 0 && keyIndex <= 100
                                    && pinType >= 0) {
                                stateIndex = (stateCounter + 35) % 128;
                                if (pinType <= 100 && pinType < pinIndex) {
                                    step = stateCounter + 69;
                                    stateIndex = step % 128;
                                    // Both arms decode the same pair of ints and differ only in
                                    // the length argument, derived from a character's mirror.
                                    token = (step % 2 != 0
                                            ? decodeString(new int[] {-835248977, -222657493},
                                                    102 / AndroidCharacter.getMirror('W'))
                                            : decodeString(new int[] {-835248977, -222657493},
                                                    50 - AndroidCharacter.getMirror('0'))).intern();
                                }
                            }
                        }
                    }
                }
            }
            return token;
        } catch (Throwable e) {
            // rethrow lets any throwable escape unchanged even though the method declares only
            // InternalComponentException.
            throw rethrow(e);
        }
    }

    /**
     * Validates data to be of valid length (4 to 12 bytes).
     * 
     * @param data
     * @return true when data is non-null and its length is within the range
     */
    public static boolean isValidLength(final byte[] data) {
        int step = stateIndex + 11;
        stateCounter = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
        }
        // Null is rejected before the length test; the range is inclusive, so lengths 4 and 12
        // pass while 3 and 13 fail.
        if (data == null) {
            return false;
        }

        boolean valid = false;
        final int length = data.length;
        if (length >= 4) {
            step = stateCounter + 101;
            stateIndex = step % 128;
            if (length <= 12) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Treats each pair of ints as a 64-bit block, runs a 16-round Feistel network over it and
     * returns the first length chars of the output. The BlockCipher fields hold the working state,
     * so the whole loop runs under BlockCipher.lock; encoded must have even length because each
     * step reads index and index + 1.
     */
    private static String decodeString(final int encoded[], final int length) {
        final String destination;
        synchronized (BlockCipher.lock) {
            final char chars[] = new char[4];
            final char result[] = new char[encoded.length << 1];
            // A per-call copy is passed to schedule, so keyTable itself is only read here.
            final int scheduleKeys[] = keyTable.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < encoded.length) {
                // Splitting each int into high and low 16-bit chars and rejoining them rebuilds
                // the two ints as the left and right halves.
                chars[0] = (char) (encoded[BlockCipher.index] >> 16);
                chars[1] = (char) encoded[BlockCipher.index];
                chars[2] = (char) (encoded[BlockCipher.index + 1] >> 16);
                chars[3] = (char) encoded[BlockCipher.index + 1];

                BlockCipher.left = (chars[0] << 16) + chars[1];
                BlockCipher.right = (chars[2] << 16) + chars[3];

                BlockCipher.schedule(scheduleKeys);

                // Each round XORs left with the round key, folds the mixed value into right, then
                // swaps the halves.
                for (int index2 = 0; index2 < 16; index2++) {
                    BlockCipher.right = BlockCipher.mix(BlockCipher.left ^= scheduleKeys[index2]) ^ BlockCipher.right;
                    final int tempVal = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = tempVal;
                }

                // The last swap is undone, then keys 16 and 17 are XORed into the right and left
                // halves.
                final int tempVal2 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = tempVal2;
                BlockCipher.right = tempVal2 ^ scheduleKeys[16];
                BlockCipher.left ^= scheduleKeys[17];

                chars[0] = (char) (BlockCipher.left >>> 16);
                chars[1] = (char) BlockCipher.left;
                chars[2] = (char) (BlockCipher.right >>> 16);
                chars[3] = (char) BlockCipher.right;

                BlockCipher.schedule(scheduleKeys);

                // The block at int index i lands at chars 2i..2i+3, so the output holds twice as
                // many chars as there are ints.
                result[BlockCipher.index << 1] = chars[0];
                result[(BlockCipher.index << 1) + 1] = chars[1];
                result[(BlockCipher.index << 1) + 2] = chars[2];
                result[(BlockCipher.index << 1) + 3] = chars[3];
                BlockCipher.index += 2;
            }
            // length picks how many decoded chars form the string and must not exceed twice
            // encoded.length.
            destination = new String(result, 0, length);
        }
        return destination;
    }

    static void initKeys() {
        keyTable = new int[] {1586147865, 706241535, 1318092711, 361381298, 272680605, -440792, -1944645670,
                -1322792365, -1194387812, 632776332, -220405995, 1970488388, 493854232, 1909082823, 1037866983,
                -888618043, 1766880699, 149080588};
    }

    /**
     * Builds a string of currentIndex * 4 + 26 bytes from a running sum: the first byte is
     * desiredLength * 2 + 106, and each later byte adds the next dataBytes entry and subtracts 3.
     * Bytes become chars through the String constructor that takes a high byte, here 0.
     */
    private static String decodeText(
            final short desiredLength, final short currentIndex, final byte encodingLength) {
        int countBase = desiredLength * 2 + 106;
        final byte encodingTextArray[] = dataBytes;
        final int count = currentIndex * 4 + 26;
        int encodingCountLength = 3 - encodingLength * 2;
        final byte returnValue[] = new byte[count];
        final int lastIndex = count - 1;
        int secretTextIndex;

        if (encodingTextArray != null) {
            secretTextIndex = 0;
        } else {
            int step = stateIndex + 15;
            stateCounter = step % 128;
            if (step % 2 == 0) {
                int trap = 46 / 0;
            }
            step = stateCounter + 89;
            stateIndex = step % 128;
            secretTextIndex = 0;
            countBase = countBase + encodingCountLength - 3;
        }

        while (true) {
            returnValue[secretTextIndex] = (byte) countBase;
            // The end test comes before the increment, so exactly count bytes are written.
            if (secretTextIndex == lastIndex) {
                return new String(returnValue, 0);
            }
            secretTextIndex++;
            encodingCountLength++;
            // The position is incremented before the read, so with encodingLength 0 the reads
            // start at index 4; dataBytes must hold at least 3 - 2 * encodingLength + count
            // entries.
            countBase = countBase + encodingTextArray[encodingCountLength] - 3;
        }
    }

    /**
     * On first run stateIndex is 0, so step is 23 and stateCounter becomes 23; the odd branch
     * stores the table and offset 130, and stateIndex then becomes 72.
     */
    static void initData() {
        int step = stateIndex + 23;
        stateCounter = step % 128;
        final int value;
        if (step % 2 == 0) {
            dataBytes = new byte[] {
                    (byte) 0x7e,
                    (byte) 0xd9,
                    (byte) 0xab,
                    (byte) 0xdd,
                    (byte) 0xfa,
                    (byte) 0x18,
                    (byte) 0xee,
                    (byte) 0xd0,
                    (byte) 0x48,
                    (byte) 0xf5,
                    (byte) 0x01,
                    (byte) 0x15,
                    (byte) 0x00,
                    (byte) 0xfa,
                    (byte) 0x0e,
                    (byte) 0x08,
                    (byte) 0xb8,
                    (byte) 0x28,
                    (byte) 0x15,
                    (byte) 0x01,
                    (byte) 0x15,
                    (byte) 0x00,
                    (byte) 0xf6,
                    (byte) 0xf0,
                    (byte) 0x12,
                    (byte) 0x10,
                    (byte) 0xf9,
                    (byte) 0x0e,
                    (byte) 0x01 };
            value = 13497;
        } else {
            dataBytes = new byte[] {
                    (byte) 0x7e,
                    (byte) 0xd9,
                    (byte) 0xab,
                    (byte) 0xdd,
                    (byte) 0xfa,
                    (byte) 0x18,
                    (byte) 0xee,
                    (byte) 0xd0,
                    (byte) 0x48,
                    (byte) 0xf5,
                    (byte) 0x01,
                    (byte) 0x15,
                    (byte) 0x00,
                    (byte) 0xfa,
                    (byte) 0x0e,
                    (byte) 0x08,
                    (byte) 0xb8,
                    (byte) 0x28,
                    (byte) 0x15,
                    (byte) 0x01,
                    (byte) 0x15,
                    (byte) 0x00,
                    (byte) 0xf6,
                    (byte) 0xf0,
                    (byte) 0x12,
                    (byte) 0x10,
                    (byte) 0xf9,
                    (byte) 0x0e,
                    (byte) 0x01 };
            value = 130;
        }
        offset = value;
        step = stateCounter + 49;
        stateIndex = step % 128;
    }

    /**
     * Rethrows any throwable without declaring it.
     * 
     * @param e
     * @throws T
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T {
        throw (T) e;
    }
}
