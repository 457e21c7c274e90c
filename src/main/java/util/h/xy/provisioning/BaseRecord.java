package util.h.xy.provisioning;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An answer of the provisioning server, or a record built for a request: its code (the HTTP status, replaced by
 * the server's result code when the answer has one), result message, state, properties and the other fields of the
 * answer (extras). finish() closes the record: its maps can no longer change.
 */
public class BaseRecord {
    /** Whether the record can be used: a request goes out only with a VALID record. */
    public enum RecordState {
        VALID,
        INVALID
    }

    private int code;
    private String message;
    private String description;
    private String detail;
    private RecordState state = RecordState.INVALID;
    private Map<String, String> properties;
    private Map<String, String> extras = new HashMap<>();
    private long receivedAt;

    public BaseRecord(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setResultCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setResultMessage(String message) {
        this.message = message;
    }

    /** The description the server gave (extra "description"), or null. */
    public String getDescription() {
        return description != null ? description : extras.get("description");
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Why the record is not usable, or null. */
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** The properties of the answer. */
    public Map<String, String> getDetails() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public RecordState getState() {
        return state;
    }

    public void setState(RecordState state) {
        this.state = state;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /** Called when the answer has been read into the record. */
    public void onReceived() {
        receivedAt = System.currentTimeMillis();
    }

    /** When the answer was read (System.currentTimeMillis), 0 before. */
    public long getReceivedAt() {
        return receivedAt;
    }

    /** Closes the record: properties and extras become read-only. */
    public void finish() {
        extras = Collections.unmodifiableMap(extras);
        if (properties != null) {
            properties = Collections.unmodifiableMap(properties);
        }
    }
}
