/*
 * Callers write input, ask for the output size, then read the result.
 */
package util.secure.core.transform;

public interface ByteTransform {
    void write(byte[] input, int offset, int length);
    int getOutputSize();
    void read(byte[] output, int offset);
}
