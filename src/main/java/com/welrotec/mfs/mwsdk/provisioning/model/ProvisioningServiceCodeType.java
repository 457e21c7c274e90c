package com.welrotec.mfs.mwsdk.provisioning.model;

/** The kind of code the provisioning service asks the card holder for. */
public enum ProvisioningServiceCodeType {
    ACTIVATION_CODE
}
