package util.sdk.core.security;

/** What went wrong in a cryptographic step of a request. */
public enum ErrorCode {
    GENERAL,
    INTEGRITY_FAILED,
    KEY_NOT_FOUND,
    KEY_INVALID,
    STORAGE_FAILED,
    DECRYPTION_FAILED,
    ENCRYPTION_FAILED,
    SIGNATURE_FAILED
}
