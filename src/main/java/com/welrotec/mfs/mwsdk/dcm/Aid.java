package com.welrotec.mfs.mwsdk.dcm;

/** A payment application identifier of a card and its lock status. */
public class Aid {
    /** Encoded by ordinal in the AID TLVs: 0x00 locked, 0x01 unlocked. */
    public enum LockStatus {
        LOCKED,
        UNLOCKED
    }
}
