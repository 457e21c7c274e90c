/*
 * Holds a callback URL and a type string behind getters and setters. Each accessor adds fixed
 * constants to the class-wide seed and mix counters through bitwise forms. The parity of each sum
 * selects one of two paths, and the field is read or stored on both of them.
 */
package com.galtador.tpcsdk.model;

public class CallbackObject {
    private String url;
    private String type;

    // Rolling state that every accessor mixes and updates
    private static int seed = 1;
    private static int mix;

    public String getUrl() {
        int seed = CallbackObject.seed;
        int i = 1;
        int i1 = (seed ^ 0x7b | seed & 0x7b) << 1;
        int i2 = -(~seed & 0x7b | seed & ~0x7b);
        // These steps reduce to seed + 0x7b; from seed 1, mix becomes 124, which is even, so the
        // plain read branch runs.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        int i4 = i3 % 128;
        mix = i4;
        String url;
        if ((i3 % 2 != 0 ? 1 : 0) != 0) {
            url = this.url;
            try {
                int i5 = 45 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            url = this.url;
        }
        int i5 = i4 & 0x27;
        int i6 = (i4 | 0x27) & ~i5;
        int i7 = -(-(i5 << 1));
        // Adds 0x27 to the new mix value: 124 + 39 = 163, stored as seed 35, and the odd result
        // returns the URL.
        int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
        CallbackObject.seed = i8 % 128;
        if ((i8 % 2 == 0 ? 0 : i) != 0) {
            return url;
        }
        try {
            ((CallbackObject) null).superHashCode();
            return url;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setUrl(String url) {
        int i = seed + 86 + 0 - 1;
        int i1 = i % 128;
        mix = i1;
        int i2 = i % 2 != 0 ? 90 : 37;
        this.url = url;
        if (i2 == 90) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i3 = (i1 & 0x46) + (i1 | 0x46);
        // ~i3 plus twice i3 is i3 - 1, so seed becomes mix + 69 modulo 128; from seed 1, mix is
        // 86, even, and seed becomes 155 % 128 = 27.
        int i4 = ~i3 + ((i3 & ~0) << 1);
        seed = i4 % 128;
        int i5 = i4 % 2;
    }

    public String getType() {
        int mix = CallbackObject.mix;
        int i = mix & 0x3b;
        int i1 = mix ^ 0x3b | i;
        int i2 = (i & i1) + (i1 | i);
        int i3 = i2 % 128;
        seed = i3;
        int i4 = i2 % 2;
        String type = this.type;
        // Reduces to i3 + 0x11; from mix 0, seed becomes 59 and mix 76, even, so the type is
        // returned directly.
        int i5 = (i3 ^ 0x11) - ~-(-((i3 & 0x11) << 1)) - 1;
        CallbackObject.mix = i5 % 128;
        if ((i5 % 2 != 0 ? 24 : 9) != 24) {
            return type;
        }
        try {
            ((CallbackObject) null).superHashCode();
            return type;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setType(String type) {
        int mix = CallbackObject.mix;
        int i = mix & 0x25;
        int i1 = mix ^ 0x25 | i;
        int i2 = (i ^ i1) + ((i & i1) << 1);
        seed = i2 % 128;
        int i3 = i2 % 2;
        this.type = type;
        int i4 = mix | 0x23;
        int i5 = i4 << 1;
        // Negated XOR plus doubled OR gives mix + 0x23, overwriting the seed just set from mix +
        // 0x25.
        int i6 = -(i4 & ~(mix & 0x23));
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        seed = i7 % 128;
        int i8 = i7 % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
