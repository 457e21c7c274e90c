package util.codec;

/**
 * Holds a set of byte arrays.
 *
 * <p>Every setter stores a copy of its argument, replacing {@code null} or
 * empty input with an empty array, and every getter returns a copy of the
 * stored bytes.</p>
 */
public final class KeyBundle extends SecretBase {
    /**
     * Every field starts null and only its setter assigns it, so each getter called before its
     * matching setter throws NullPointerException.
     */
    private byte[] payload;

    private byte[] digest;
    private byte[] nonce;
    private byte[] salt;

    private byte[] iv;

    private byte[] tag;

    private byte[] header;
    private byte[] key;

    private byte[] ciphertext;
    private byte[] checksum;
    private byte[] trailer;

    private byte[] padding;

    /**
     * Returns a defensive copy of the key bytes.
     *
     * @return key component stored in the bundle
     */
    public byte[] getKey() {
        // clone() copies every element of a primitive array, so writes to the returned array never
        // reach the stored key.
        return key.clone();
    }

    /**
     * Replaces the key component; {@code null} or empty input stores an empty array.
     *
     * @param key new key material to persist
     */
    public void setKey(byte[] key) {
        // Empty input also gets a fresh array instead of the caller's own, so the stored field
        // never shares an array with any caller.
        this.key = (key != null && key.length != 0) ? key.clone() : new byte[0];
    }

    /**
     * Obtains a copy of the stored tag.
     *
     * @return stored tag bytes
     */
    public byte[] getTag() {
        // A zero-length result means the tag was set to null or empty; a tag that was never set
        // throws instead.
        return tag.clone();
    }

    /**
     * Stores a copy of the tag; {@code null} or empty input stores an empty array.
     *
     * @param tag tag to capture
     */
    public void setTag(byte[] tag) {
        this.tag = (tag != null && tag.length != 0) ? tag.clone() : new byte[0];
    }

    /**
     * Retrieves a copy of the ciphertext.
     *
     * @return ciphertext copy
     */
    public byte[] getCiphertext() {
        return ciphertext.clone();
    }

    /**
     * Stores a copy of the ciphertext; {@code null} or empty input stores an empty array.
     *
     * @param ciphertext encrypted payload
     */
    public void setCiphertext(byte[] ciphertext) {
        this.ciphertext = (ciphertext != null && ciphertext.length != 0) ? ciphertext.clone() : new byte[0];
    }

    /**
     * Provides a copy of the initialization vector bytes.
     *
     * @return IV copy
     */
    public byte[] getIv() {
        return iv.clone();
    }

    /**
     * Stores a copy of the initialization vector; {@code null} or empty input
     * stores an empty array.
     *
     * @param iv IV to persist
     */
    public void setIv(byte[] iv) {
        // After this call iv is never null, whichever branch runs, so getIv can no longer throw.
        if (iv != null && iv.length != 0) {
            this.iv = iv.clone();
        } else {
            this.iv = new byte[0];
        }
    }

    /**
     * Returns a defensive copy of the trailer bytes.
     *
     * @return byte array representing the stored trailer
     */
    public byte[] getTrailer() {
        return trailer.clone();
    }

    /**
     * Replaces the stored trailer bytes using a defensive clone.
     *
     * <p>If the provided array is {@code null} or empty the trailer resets to an
     * empty buffer, mirroring the behaviour of {@link #setHeader(byte[])}.</p>
     *
     * @param trailer new trailer bytes to persist
     */
    public void setTrailer(byte[] trailer) {
        // Null and zero-length input end in the same state, so the bundle cannot tell them apart
        // afterwards.
        if (trailer == null || trailer.length == 0) {
            this.trailer = new byte[0];
        } else {
            this.trailer = trailer.clone();
        }
    }

    /**
     * Returns a copy of the padding bytes.
     *
     * @return padding copy
     */
    public byte[] getPadding() {
        return padding.clone();
    }

    /**
     * Stores a copy of the padding bytes; {@code null} or empty input stores an empty array.
     *
     * @param padding padding content
     */
    public void setPadding(byte[] padding) {
        // && binds tighter than ?:, so the whole null-and-length test chooses the branch.
        this.padding = padding != null && padding.length != 0 ? padding.clone() : new byte[0];
    }

    /**
     * Provides a copy of the digest stored in the bundle.
     *
     * @return digest copy
     */
    public byte[] getDigest() {
        return digest.clone();
    }

    /**
     * Stores a copy of the digest; {@code null} or empty input stores an empty array.
     *
     * @param digest digest to store
     */
    public void setDigest(byte[] digest) {
        // || short-circuits, so digest.length is never read when digest is null.
        this.digest = (digest == null || digest.length == 0) ? new byte[0] : digest.clone();
    }

    /**
     * Returns a copy of the nonce.
     *
     * @return nonce copy
     */
    public byte[] getNonce() {
        return nonce.clone();
    }

    /**
     * Stores a copy of the nonce; {@code null} or empty input stores an empty array.
     *
     * @param nonce new nonce value
     */
    public void setNonce(byte[] nonce) {
        this.nonce = (nonce != null && nonce.length != 0) ? nonce.clone() : new byte[0];
    }

    /**
     * Returns a copy of the payload bytes.
     *
     * @return payload copy
     */
    public byte[] getPayload() {
        // A new array comes back on every call, so two calls never return the same instance, even
        // when the payload is empty.
        return payload.clone();
    }

    /**
     * Stores a copy of the payload; {@code null} or empty input stores an empty array.
     *
     * @param payload payload bytes
     */
    public void setPayload(byte[] payload) {
        if (payload == null || payload.length == 0) {
            this.payload = new byte[0];
        } else {
            this.payload = payload.clone();
        }
    }

    /**
     * Returns a copy of the checksum.
     *
     * @return checksum copy
     */
    public byte[] getChecksum() {
        return checksum.clone();
    }

    /**
     * Stores a copy of the checksum; {@code null} or empty input stores an empty array.
     *
     * @param checksum checksum bytes
     */
    public void setChecksum(byte[] checksum) {
        this.checksum = (checksum == null || checksum.length == 0) ? new byte[0] : checksum.clone();
    }

    /**
     * Returns a copy of the salt.
     *
     * @return salt copy
     */
    public byte[] getSalt() {
        return salt.clone();
    }

    /**
     * Sets the salt component, storing an empty array for {@code null} or empty input.
     *
     * @param salt salt bytes to persist
     */
    public void setSalt(byte[] salt) {
        this.salt = (salt != null && salt.length != 0) ? salt.clone() : new byte[0];
    }

    /**
     * Returns a copy of the header bytes.
     *
     * @return header copy
     */
    public byte[] getHeader() {
        return header.clone();
    }

    /**
     * Stores a copy of the header; {@code null} or empty input stores an empty array.
     *
     * @param header header bytes
     */
    public void setHeader(byte[] header) {
        this.header = (header == null || header.length == 0) ? new byte[0] : header.clone();
    }
}
