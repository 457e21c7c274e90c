package com.welrotec.mfs.mwsdk.mobilegateway.utils;

public final class MGCardInfoEncryptor {
    private MGCardInfoEncryptor() {
    }

    public static byte[] parseHex(String hex) {
        throw new UnsupportedOperationException("[wallet-mg]");
    }

    public static byte[] encrypt(byte[] publicKey, byte[] subjectIdentifier, byte[] pan, byte[] expiry, byte[] cvv) {
        throw new UnsupportedOperationException("[wallet-mg]");
    }
}
