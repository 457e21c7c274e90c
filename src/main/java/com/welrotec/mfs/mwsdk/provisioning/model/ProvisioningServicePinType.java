package com.welrotec.mfs.mwsdk.provisioning.model;

/** How the code asked by the provisioning service is entered. */
public enum ProvisioningServicePinType {
    NUMERIC,
    ALPHANUMERIC
}
