package util.h.xy.signature;

import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/** Makes the signing streams of the wallet's payment keys. */
final class SignatureFactory {
    /** Feeds what is written to it into the signature. */
    final class SignatureUpdateStream extends OutputStream {
        private final Signature signature;

        SignatureUpdateStream(Signature signature) {
            this.signature = signature;
        }

        @Override
        public void write(int b) throws java.io.IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws java.io.IOException {
            try {
                signature.update(b, off, len);
            } catch (SignatureException e) {
                throw new java.io.IOException(e);
            }
        }
    }
}
