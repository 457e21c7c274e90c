package util.aid.tlv;

import com.welrotec.mfs.mwsdk.dcm.Aid;

/** A payment application of the PPSE directory: AID (hex), label, priority and lock status. */
public final class AidEntry {
    private final String aid;
    private final String label;
    private final int priority;
    private final Aid.LockStatus lockStatus;

    public AidEntry(String aid, String label, int priority, Aid.LockStatus lockStatus) {
        this.aid = aid;
        this.label = label;
        this.priority = priority;
        this.lockStatus = lockStatus;
    }

    public String getAid() {
        return aid;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public Aid.LockStatus getLockStatus() {
        return lockStatus;
    }
}
