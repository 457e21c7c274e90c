package util.secure.core.natives;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/** The native secure-log library (not bundled in this tree: loading it fails). */
public interface SecureLogNative extends Library {
    SecureLogNative INSTANCE = Native.load("securelog", SecureLogNative.class);

    void configure(Pointer handle, String config, int count, byte[] key, int keyLength, byte[] seed, int seedLength);
}
