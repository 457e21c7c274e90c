package com.galtador.tpcsdk.model;

/**
 * Device a token is bound to.
 */
public class Device {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
