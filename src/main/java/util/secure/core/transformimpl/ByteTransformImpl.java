/*
 * Each write inflates its zlib input with a fresh Inflater and replaces the stored output, which
 * getOutputSize and read then expose; callers size their buffer from getOutputSize before calling
 * read.
 */
package util.secure.core.transformimpl;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import util.secure.core.transform.ByteTransform;

/** Inflates (zlib) what is written; the output is read back whole. */
public class ByteTransformImpl implements ByteTransform {
    private byte[] output = new byte[0];

    @Override
    public void write(byte[] input, int offset, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(input, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Ends the loop on truncated input or input that needs a dictionary, keeping what
                // was inflated so far instead of spinning forever.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IllegalArgumentException(e);
        } finally {
            inflater.end();
        }
        output = out.toByteArray();
    }

    @Override
    public int getOutputSize() { return output.length; }

    @Override
    public void read(byte[] out, int offset) {
        // The target needs getOutputSize() free bytes from offset, or arraycopy throws.
        System.arraycopy(output, 0, out, offset, output.length);
    }
}
