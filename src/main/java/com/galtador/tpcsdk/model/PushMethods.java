/*
 * Holds a push handler string and a platform type string, each with a getter and setter that
 * return or store the field as given. Every accessor also updates static counters shared by all
 * instances, setting a counter to another counter plus a constant, modulo 128, so the counters
 * stay in 0 to 127 and never change any stored field.
 */
package com.galtador.tpcsdk.model;

public class PushMethods {
    // Rolling counters updated on every accessor call.
    private static int opIndex = 1;
    private static int lastIndex;
    private String pushHandler;
    private String platformType;

    public String getPushHandler() {
        int i = opIndex;
        // (i & 19) + (i | 19) equals i + 19, so with opIndex at its starting value 1 this gives 20
        // and lastIndex becomes 20.
        int i2 = (i & 19) + (i | 19);
        lastIndex = i2 % 128;
        int i3 = i2 % 2;
        String str = this.pushHandler;
        int i4 = lastIndex;
        opIndex = ((i4 & 53) + (i4 | 53)) % 128;
        return str;
    }

    public void setPushHandler(String str) {
        int i = opIndex;
        int i2 = (((i | 2) << 1) - (i ^ 2) - 1) % 128;
        lastIndex = i2;
        this.pushHandler = str;
        opIndex = (((i2 | 19) << 1) - (i2 ^ 19)) % 128;
    }

    public String getPlatformType() {
        int i = lastIndex;
        opIndex = (((i & 65) << 1) + (i ^ 65)) % 128;
        String str = this.platformType;
        return str;
    }

    public void setPlatformType(String str) {
        int i = lastIndex;
        int i2 = ((i & 57) + (i | 57)) % 128;
        opIndex = i2;
        this.platformType = str;
        lastIndex = ((i2 & 115) + (i2 | 115)) % 128;
    }
}
