/*
 * Keeps integer settings as string values in one JSON object per file, stored in a subdirectory of
 * the app's files directory. The constructor loads the file, or starts from a decoded default if
 * there is no file. putInt and getInt work only on that in-memory object, and flush rewrites the
 * whole file from it. If loading fails, data stays null, and from then on every read returns its
 * default and every write is ignored. All string constants are built by decrypt from static keys.
 */
package util.prefs;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONException;
import org.json.JSONObject;

import util.h.xy.signature.DirUtil;
import util.sdk.codec.cipher.BlockCipherState;

public class PrefsStore {
    // The string keys must be set before any constant below is decoded.
    static {
        initKeys();
    }

    /**
     * Static initializers run in source order, so this decode happens only after the static block
     * above has set the keys.
     */
    public static final String baseDir = File.separator + decrypt("\uD0FA\u82C4\u1A05\uA6E4\u477E\u4F69\uCEA5\u192A\u5FDE\uBB7B", 10).intern() + File.separator + decrypt("\u1E4C\u1CC8\u936E\u1EE6\u4EEB\u3299", 6).intern();

    static void initKeys() {
        cipherKey1 = (char)61176;
        cipherKey2 = (char)58723;
        cipherKey3 = (char)3333;
        cipherKey4 = (char)26797;
    }

    private static final String tag = "a";

    public static int version = 607000;

    /**
     * Stays null if parsing fails in the constructor, and every method checks for that.
     */
    private JSONObject data;
    private final String filePath;

    /**
     * @param context - current context
     * @param fileName - simple file name
     */
    public PrefsStore(Context context, String fileName){
        String dir = baseDir;
        DirUtil.createDir(context, dir);

        // baseDir begins with a separator, so the path holds two separators in a row, which File
        // path handling accepts.
        filePath = context.getFilesDir().getAbsolutePath() + File.separator + dir + File.separator + fileName;

        if (!new File(filePath).exists()) {
            try {
                // With no file present, the store starts from a decoded constant and nothing is
                // written until flush.
                data = new JSONObject(decrypt("\u6808\uC162", 2).intern());
            } catch (JSONException ignored) {}
            return;
        }
        
        // A read or parse failure is swallowed and leaves data null rather than empty.
        try {
            data = new JSONObject(readFile());
        } catch (IOException ignored) {
        } catch (JSONException ignored) {}
    }

    public boolean hasKey(String key) {
        if (data == null) {
            return false;
        }
        return data.has(key);
    }

    public int getInt(String key, int defValue) {
        String value = getValue(key);
        // A missing key or text that does not parse gives defValue. For example, stored "42" gives
        // 42, and "abc" with defValue 5 gives 5.
        return safeParseInt(value, defValue);
    }

    private int safeParseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void putInt(String key, int value) throws JSONException {
        // Values are stored as strings, so 7 becomes "7"; getValue reads them back by casting to
        // String.
        putValue(key, value + "");
    }

    /**
     * Changes are held only in memory until this call writes them out.
     */
    public void flush() throws IOException {
        if (data == null) {
            return;
        }
        writeFile();
    }

    private String getValue(String key) {
        if (data == null) {
            return null;
        }
        if (hasKey(key)) {
            try {
                return (String) data.get(key);
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    private void putValue(String key, String value) throws JSONException {
        if (data == null) {
            return;
        }
        data.put(key, value);
    }

    private String readFile() throws IOException {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            InputStreamReader reader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // The decoded piece is added before every line, while readLine drops the line
                // terminators.
                sb.append(decrypt("\u4711\u8994", 1).intern());
                sb.append(line);
            }
            reader.close();
            return sb.toString();
        } finally {
            closeQuietly(inputStream);
        }
    }

    private void writeFile() throws IOException {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filePath);
            OutputStreamWriter writer = new OutputStreamWriter(outputStream);
            // The write replaces the file's whole contents with the current object.
            writer.write(data.toString());
            writer.close();
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * Closes the resource, ignoring any IOException.
     *
     * @param closeable - resource to close, may be null
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * These fields have no initializers, so reaching their declarations does not undo the values
     * that initKeys set earlier.
     */
    private static char cipherKey1;

    private static char cipherKey2;

    private static char cipherKey3;

    private static char cipherKey4;

    // Decodes an obfuscated string constant and keeps its first length chars.
    private static String decrypt(String encrypted, int length) {
        char[] result;
        char[] encryptedChars = encrypted == null ? null : encrypted.toCharArray();
        // BlockCipherState.index is a shared static cursor, so concurrent decodes must be
        // serialized on this lock.
        Object lock = BlockCipherState.lock;
        synchronized (lock) {
            result = new char[encryptedChars.length];
            BlockCipherState.index = 0;
            char[] tmp = new char[2];
            // Reads two chars per step, so the input length is expected to be even; for example, a
            // 10-char input runs 5 steps.
            while (BlockCipherState.index < encryptedChars.length) {
                tmp[0] = encryptedChars[BlockCipherState.index];
                tmp[1] = encryptedChars[BlockCipherState.index + 1];
                int sum = 58224;
                int sum2 = 0;
                while (sum2 < 16) {
                    // Each of the 16 rounds undoes one half of the pair using the other half, two
                    // keys and sum, and sum drops by 40503 after each round.
                    tmp[1] -= (tmp[0] + sum) ^ ((tmp[0] << 4) + cipherKey3) ^ ((tmp[0] >>> 5) + cipherKey2);
                    tmp[0] -= (tmp[1] + sum) ^ ((tmp[1] << 4) + cipherKey1) ^ ((tmp[1] >>> 5) + cipherKey4);
                    sum -= 40503;
                    sum2++;
                }
                result[BlockCipherState.index] = tmp[0];
                result[BlockCipherState.index + 1] = tmp[1];
                BlockCipherState.index += 2;
            }
        }
        // Only the first length chars are kept, so the padding of the last pair is dropped.
        return new String(result, 0, length);
    }
}
