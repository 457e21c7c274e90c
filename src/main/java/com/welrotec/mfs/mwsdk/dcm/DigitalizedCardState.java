/*
 * Lifecycle states of a digitized card, reported through DigitalizedCardStatus.
 */
package com.welrotec.mfs.mwsdk.dcm;

public enum DigitalizedCardState {
    ACTIVE,
    SUSPENDED,
    RETIRED,
    UNKNOWN
}
