package com.welrotec.mfs.mwsdk.dcm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** The additional payment data of a digitized card: values by path, each value a byte array. */
public class DigitalizedCardAdditionalPaymentData {
    private final Map<String, byte[]> values = new LinkedHashMap<>();

    public DigitalizedCardAdditionalPaymentData(Map<String, byte[]> values) {
        for (Map.Entry<String, byte[]> e : values.entrySet()) {
            this.values.put(e.getKey(), e.getValue() == null ? null : Arrays.copyOf(e.getValue(), e.getValue().length));
        }
    }

    public String[] getPaths() {
        return values.keySet().toArray(new String[0]);
    }

    /** A copy of the value stored under path, or null. */
    public byte[] getValue(String path) {
        byte[] value = values.get(path);
        return value == null ? null : Arrays.copyOf(value, value.length);
    }
}
