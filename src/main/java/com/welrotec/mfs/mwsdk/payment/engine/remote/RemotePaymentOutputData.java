package com.welrotec.mfs.mwsdk.payment.engine.remote;

/** The output of a remote (DSRP) payment: the device PAN and the cryptogram data. */
public class RemotePaymentOutputData {
    private final String dpan;
    private final byte[] cryptogramData;

    public RemotePaymentOutputData(String dpan, byte[] cryptogramData) {
        this.dpan = dpan;
        this.cryptogramData = cryptogramData;
    }

    public String getDpan() {
        return dpan;
    }

    public byte[] getCryptogramData() {
        return cryptogramData;
    }
}
