package util.secure.session.core;

/** What went wrong in the secure session's cipher state. */
public enum ErrorCode {
    CIPHER_ACCESSING_ERROR
}
