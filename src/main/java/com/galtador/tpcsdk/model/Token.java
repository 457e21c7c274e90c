/*
 * Models a token as an id, state, suffix, expiry date, device and requestor, each kept in a field
 * whose getter and setter pass the value through unchanged. Each accessor also rewrites the static
 * counters shared by all Token instances, deriving a value in 0 to 127 from one counter plus a
 * fixed constant. The fields never depend on these counters, and the counters never depend on the
 * fields.
 */
package com.galtador.tpcsdk.model;

public class Token {
    // Rolling counters updated on every accessor call.
    private static int counter = 1;
    private static int lastIndex;
    private String id;
    private String state;
    private String suffix;
    private String expiryDate;
    private Device device;
    private TokenRequestor tokenRequestor;

    public String getId() {
        int i = counter;
        // (i ^ 29) + ((i & 29) << 1) is another form of i + 29, so with counter at 1 lastIndex
        // becomes 30. It is then overwritten below with 1 + 101 = 102 before the return.
        lastIndex = ((i ^ 29) + ((i & 29) << 1)) % 128;
        String str = this.id;
        lastIndex = ((i ^ 101) + ((i & 101) << 1)) % 128;
        return str;
    }

    public void setId(String str) {
        int i = lastIndex;
        counter = ((i & 39) + (i | 39)) % 128;
        this.id = str;
    }

    public String getState() {
        int i = lastIndex;
        // Adds 96 and subtracts 1, so i2 is lastIndex + 95; from the initial lastIndex of 0 this
        // gives 95.
        int i2 = ((i ^ 96) + ((i & 96) << 1)) - 1;
        counter = i2 % 128;
        int i3 = i2 % 2;
        String str = this.state;
        counter = ((i & 91) + (i | 91)) % 128;
        return str;
    }

    public void setState(String str) {
        int i = counter;
        int i2 = (((i | 27) << 1) - (i ^ 27)) % 128;
        lastIndex = i2;
        this.state = str;
        counter = (((i2 | 95) << 1) - (i2 ^ 95)) % 128;
    }

    public String getSuffix() {
        int i = lastIndex;
        int i2 = ((i & 103) + (i | 103)) % 128;
        counter = i2;
        String str = this.suffix;
        int i3 = i2;
        lastIndex = (i3 + 1) % 128;
        return str;
    }

    public void setSuffix(String str) {
        int i = lastIndex;
        // (i ^ 45) | (i & 45) is i | 45, and the subtracted term is i ^ 45, so this computes i +
        // 45. That value is replaced by i + 67 once the field is stored.
        counter = ((((i ^ 45) | (i & 45)) << 1) - (((~i) & 45) | (i & (~45)))) % 128;
        this.suffix = str;
        counter = ((i & 67) + (i | 67)) % 128;
    }

    public String getExpiryDate() {
        int i = counter;
        // (i & 19) | (i ^ 19) reduces to i | 19, so this is 2 * (i | 19) - (i ^ 19), which equals
        // counter + 19.
        lastIndex = ((((i & 19) | (i ^ 19)) << 1) - (i ^ 19)) % 128;
        String str = this.expiryDate;
        return str;
    }

    public void setExpiryDate(String str) {
        int i = lastIndex;
        counter = ((i ^ 101) + ((i & 101) << 1)) % 128;
        this.expiryDate = str;
    }

    public Device getDevice() {
        int i = counter;
        lastIndex = ((i ^ 71) + ((i & 71) << 1)) % 128;
        Device device2 = this.device;
        lastIndex = ((i & 81) + (81 | i)) % 128;
        return device2;
    }

    public void setDevice(Device device2) {
        int i = lastIndex;
        counter = (((i | 17) << 1) - (i ^ 17)) % 128;
        this.device = device2;
        counter = ((i & 123) + (i | 123)) % 128;
    }

    public TokenRequestor getTokenRequestor() {
        int i = lastIndex;
        // Computes i + 48 - 1, so a lastIndex of 0 gives counter 47, and lastIndex then becomes 47
        // + 29 = 76.
        int i2 = (((i ^ 48) + ((i & 48) << 1)) - 1) % 128;
        counter = i2;
        TokenRequestor tokenRequestor2 = this.tokenRequestor;
        lastIndex = (((i2 | 29) << 1) - (i2 ^ 29)) % 128;
        return tokenRequestor2;
    }

    public void setTokenRequestor(TokenRequestor tokenRequestor2) {
        int i = counter;
        lastIndex = ((i & 119) + (i | 119)) % 128;
        this.tokenRequestor = tokenRequestor2;
    }
}
