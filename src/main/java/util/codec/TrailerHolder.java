package util.codec;

/**
 * Minimal wrapper around a single trailer byte array.
 */
public final class TrailerHolder extends SecretBase {

    private byte[] trailer;


    /**
     * Returns the stored trailer or {@code null} when unset.
     *
     * @return trailer copy or {@code null}
     */
    public byte[] getTrailer() {
        if (trailer != null) {
            return trailer.clone();
        }
        return null;
    }

    /**
     * Stores the supplied array as is, without copying; {@code null} clears it.
     *
     * @param trailer trailer to persist
     */
    public void setTrailer(byte[] trailer) {
        // Only the getter copies, so later caller writes to this array show up in the next
        // getTrailer result.
        this.trailer = trailer;
    }
}
