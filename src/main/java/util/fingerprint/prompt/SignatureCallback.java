package util.fingerprint.prompt;

/** State of the signing key of a payment channel: usable, or invalidated (e.g. biometrics changed). */
public enum SignatureCallback {
    AVAILABLE,
    INVALIDATED
}
