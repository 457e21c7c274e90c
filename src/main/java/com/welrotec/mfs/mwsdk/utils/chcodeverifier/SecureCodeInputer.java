package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

/** Takes a secret code one byte at a time; finish() submits it. */
public interface SecureCodeInputer {
    void input(byte b);
    void finish();
}
