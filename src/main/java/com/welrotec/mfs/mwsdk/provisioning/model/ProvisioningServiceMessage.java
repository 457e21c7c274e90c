package com.welrotec.mfs.mwsdk.provisioning.model;

/** A message of the provisioning server: its code and text. */
public class ProvisioningServiceMessage {
    private final String msgCode;
    private final String msgText;

    public ProvisioningServiceMessage(String msgCode, String msgText) {
        this.msgCode = msgCode;
        this.msgText = msgText;
    }

    public String getMsgCode() { return msgCode; }
    public String getMsgText() { return msgText; }
}
