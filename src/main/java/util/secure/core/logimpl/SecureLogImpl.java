/*
 * Drops entries below the configured level, prefixes the tag with the configured name and writes
 * through android.util.Log. Key and seed strings are kept as UTF-8 bytes for the getters, and
 * there is no native handle.
 */
package util.secure.core.logimpl;

import android.util.Log;
import com.galtador.welrotec.securelog.SecureLog;
import com.galtador.welrotec.securelog.SecureLogConfig;
import com.galtador.welrotec.securelog.SecureLogLevel;
import java.nio.charset.StandardCharsets;

/** SecureLog over android.util.Log: writes entries at or above the configured level. */
public class SecureLogImpl implements SecureLog {
    private final SecureLogConfig config;
    private SecureLogSettings settings;
    private byte[] keyBytes = new byte[0];
    private byte[] seedBytes = new byte[0];

    public SecureLogImpl(SecureLogConfig config) {
        this.config = config;
    }

    public void setSettings(SecureLogSettings settings) { this.settings = settings; }

    public void setKey(String key) {
        keyBytes = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
    }

    public void setSeed(int count, String seed) {
        byte[] s = seed == null ? new byte[0] : seed.getBytes(StandardCharsets.UTF_8);
        // Keeps at most count bytes, so count 4 with seed "abcdef" keeps "abcd"; a negative count
        // makes the array size negative and throws NegativeArraySizeException.
        seedBytes = new byte[Math.min(count, s.length)];
        System.arraycopy(s, 0, seedBytes, 0, seedBytes.length);
    }

    public byte[] getKeyBytes() { return keyBytes; }
    public byte[] getSeedBytes() { return seedBytes; }

    /** No native logger is bundled: there is no native handle. */
    public Object getNativeHandle() {
        return null;
    }

    @Override
    public void log(String format, SecureLogLevel level, String tag, String text) {
        // An entry whose level ordinal is below the configured one is dropped, and a null
        // configured level lets every entry through.
        if (config.getLevel() != null && level.ordinal() < config.getLevel().ordinal()) return;
        String t = config.getName() == null ? tag : config.getName() + "/" + tag;
        // ERROR and INFO map to the matching Log priorities; every other level is written at
        // DEBUG.
        Log.println(level == SecureLogLevel.ERROR ? Log.ERROR : level == SecureLogLevel.INFO ? Log.INFO : Log.DEBUG, t, text);
    }
}
