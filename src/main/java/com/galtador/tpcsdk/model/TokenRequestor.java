/*
 * Describes a token requestor by id, name, logo URL, logo id and an array of PushMethods. Its
 * getters and setters return or store each field as given, and the array reference is stored and
 * returned directly. Each accessor also recomputes one or both static counters shared by all
 * instances as a counter plus a constant, modulo 128, so they stay in 0 to 127.
 */
package com.galtador.tpcsdk.model;

public class TokenRequestor {
    // Rolling counters updated on every accessor call.
    private static int counter = 1;
    private static int lastIndex;
    private String id;
    private String name;
    private String logoURL;
    private String logoId;
    private PushMethods[] pushMethods;

    public String getId() {
        int i = counter;
        lastIndex = ((i & 101) + (i | 101)) % 128;
        String str = this.id;
        return str;
    }

    public void setId(String str) {
        int i = counter;
        lastIndex = (((i | 29) << 1) - (i ^ 29)) % 128;
        this.id = str;
        lastIndex = ((i & 101) + (i | 101)) % 128;
    }

    public String getName() {
        int i = counter;
        int i2 = ((i & 63) + (i | 63)) % 128;
        lastIndex = i2;
        int i3 = i2 % 2;
        String str = this.name;
        // Chains two updates: with counter at 1, lastIndex becomes 1 + 63 = 64, and counter then
        // becomes 64 + 5 = 69.
        counter = ((i2 ^ 5) + ((i2 & 5) << 1)) % 128;
        return str;
    }

    public void setName(String str) {
        int i = lastIndex;
        counter = ((i & 23) + (i | 23)) % 128;
        this.name = str;
    }

    public String getLogoURL() {
        int i = lastIndex;
        counter = ((i & 61) + (i | 61)) % 128;
        String str = this.logoURL;
        return str;
    }

    public void setLogoURL(String str) {
        int i = lastIndex;
        int i2 = (((i | 63) << 1) - (i ^ 63)) % 128;
        counter = i2;
        this.logoURL = str;
        // Adds 117 on top of the earlier + 63, so lastIndex ends at (lastIndex + 180) mod 128. For
        // example, starting from 0, counter becomes 63 and lastIndex becomes 52.
        lastIndex = (i2 + 117) % 128;
    }

    public String getLogoId() {
        int i = lastIndex;
        int i2 = ((((i ^ 19) | (i & 19)) << 1) - (i ^ 19)) % 128;
        counter = i2;
        String str = this.logoId;
        lastIndex = (i2 + 99) % 128;
        return str;
    }

    public void setLogoId(String str) {
        int i = lastIndex;
        int i2 = ((((i ^ 7) | (i & 7)) << 1) - (i ^ 7)) % 128;
        counter = i2;
        this.logoId = str;
        lastIndex = (((i2 | 111) << 1) - (i2 ^ 111)) % 128;
    }

    public PushMethods[] getPushMethods() {
        int i = lastIndex;
        int i2 = (i & 25) | (i ^ 25);
        // i2 is i | 25 and the subtracted term reduces to i ^ 25, so this computes i + 25. It is
        // then replaced by i + 107.
        counter = ((i2 << 1) - (((i & (~25)) | ((~i) & 25)) | ((~i) & 25))) % 128;
        PushMethods[] pushMethodsArr = this.pushMethods;
        counter = ((i & 107) + (i | 107)) % 128;
        return pushMethodsArr;
    }

    public void setPushMethods(PushMethods[] pushMethodsArr) {
        int i = counter;
        // Adds 76 and subtracts 1, so a counter of 1 gives lastIndex 76. Counter then becomes 76 +
        // 18 - 1 = 93.
        int i2 = (((i ^ 76) + ((i & 76) << 1)) - 1) % 128;
        lastIndex = i2;
        this.pushMethods = pushMethodsArr;
        counter = ((((i2 | 18) << 1) - (i2 ^ 18)) - 1) % 128;
    }
}
