package util.secure.session.net;

import java.net.URI;

import util.secure.session.core.CipherException;
import util.secure.session.core.ErrorCode;

/** Checks the address a secure session is bound to: an absolute URI with a host. */
public final class UriValidator {
    private UriValidator() {
    }

    public static void validate(URI uri) throws CipherException {
        if (!uri.isAbsolute() || uri.isOpaque() || uri.getHost() == null) {
            throw new CipherException(ErrorCode.CIPHER_ACCESSING_ERROR, "session address without scheme or host: " + uri, null);
        }
    }
}
