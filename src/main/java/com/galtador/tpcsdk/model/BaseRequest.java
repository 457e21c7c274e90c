/*
 * Request base that holds a scheme name and an encrypted payload string behind getters and
 * setters. Each accessor also folds the class-wide seed and mix counters through small
 * add-and-mask steps, so every call changes state shared by all instances. The counters never feed
 * into the stored field values.
 */
package com.galtador.tpcsdk.model;

public class BaseRequest {
    private String scheme;
    private String encryptedPayload;

    // Rolling state that every accessor mixes and updates
    private static int mix;
    private static int seed = 1;

    public String getScheme() {
        int i = seed + 84;
        // Adding i and i | -1 subtracts one, so i1 is seed + 83; from seed 1 this gives mix 84,
        // then seed 141 % 128 = 13, odd, so the plain return runs.
        int i1 = (i & ~0) + (i | 0xffffffff);
        int i2 = i1 % 128;
        mix = i2;
        int i3 = i1 % 2;
        String scheme = this.scheme;
        int i4 = (i2 ^ 0x39) + ((i2 & 0x39) << 1);
        seed = i4 % 128;
        if ((i4 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int i5 = 42 / 0;
                return scheme;
            } catch (Throwable e) {
                throw e;
            }
        }
        return scheme;
    }

    public void setScheme(String scheme) {
        int seed = BaseRequest.seed;
        int i = (seed | 0x11) << 1;
        int i1 = -(seed & ~0x11 | ~seed & 0x11);
        // Twice the OR minus the XOR equals seed + 0x11. The local seed shadows the field, which
        // this setter leaves unchanged, and mix is overwritten again below with seed + 0x79.
        int i2 = (i ^ i1) + ((i & i1) << 1);
        mix = i2 % 128;
        int i3 = i2 % 2;
        this.scheme = scheme;
        int i4 = (seed | 0x79) << 1;
        int i5 = -(seed ^ 0x79);
        int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
        mix = i6 % 128;
        if ((i6 % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int i7 = 76 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public String getEncryptedPayload() {
        int mix = BaseRequest.mix;
        // Simplifies to mix + 0x31; from mix 0, seed becomes 49 and the later steps, which add
        // 0x57, set mix to 136 % 128 = 8.
        int i = ((mix | 0x31) << 1) - ~-(mix ^ 0x31) - 1;
        int i1 = i % 128;
        seed = i1;
        int i2 = i % 2;
        String encryptedPayload = this.encryptedPayload;
        int i3 = i1 & 0x57;
        int i4 = -(-(i1 ^ 0x57 | i3));
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        BaseRequest.mix = i5 % 128;
        int i6 = i5 % 2;
        return encryptedPayload;
    }

    public void setEncryptedPayload(String encryptedPayload) {
        int mix = BaseRequest.mix;
        int i = mix & 7;
        // Reduces to mix + 7 for seed, which the mix + 0x13 step below then replaces; mix itself
        // is not changed by this setter.
        int i1 = ((mix ^ 7 | i) << 1) - ~-(~i & (mix | 7)) - 1;
        seed = i1 % 128;
        int i2 = i1 % 2;
        this.encryptedPayload = encryptedPayload;
        int i3 = mix ^ 0x13;
        int i4 = (mix & 0x13 | i3) << 1;
        int i5 = -i3;
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        seed = i6 % 128;
        int i7 = i6 % 2;
    }
}
