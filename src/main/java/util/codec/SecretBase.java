package util.codec;

/**
 * Common base of the byte-array holders of this package (KeyBundle, SecretStore, TrailerHolder).
 */
public abstract class SecretBase {
}
