package util.core.wallet.secure.channel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The secure channel of the card-data store: takes one entry (path bytes followed by the value) and answers with a
 * status byte (1 = stored) followed by an error text when it is not. The entries are kept in memory.
 */
public final class ByteShuffler {
    /** Status byte of a stored entry. */
    public static final byte STATUS_STORED = 1;
    /** Status byte of a refused entry. */
    public static final byte STATUS_REFUSED = 0;

    private static final List<byte[]> ENTRIES = new ArrayList<>();

    private ByteShuffler() {
    }

    public static byte[] process(byte[] entry) {
        if (entry == null || entry.length == 0) {
            byte[] message = "empty entry".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            byte[] answer = new byte[message.length + 1];
            answer[0] = STATUS_REFUSED;
            System.arraycopy(message, 0, answer, 1, message.length);
            return answer;
        }
        synchronized (ENTRIES) {
            ENTRIES.add(Arrays.copyOf(entry, entry.length));
        }
        return new byte[]{STATUS_STORED};
    }
}
