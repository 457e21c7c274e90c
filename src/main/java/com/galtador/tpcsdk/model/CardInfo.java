/*
 * Card details for a request: adds the last four PAN digits, an authorization code, device, issuer
 * app and product identifiers, a card type and a UserDetails reference to the scheme and payload
 * inherited from BaseRequest. Every getter and setter moves this class's own seed and mix
 * counters, which are separate from BaseRequest's private ones, by adding a fixed constant in
 * bitwise form and taking the result modulo 128. The parity of that sum picks between two paths;
 * on both, the field is read or written unchanged, and the counters never feed into stored values.
 */
package com.galtador.tpcsdk.model;

public class CardInfo extends BaseRequest {
    private String last4PanDigits;
    private String authorizationCode;
    private String deviceId;
    private String issuerAppId;
    private UserDetails userDetails;
    private String cardType;
    private String productId;

    // Rolling state that every accessor mixes and updates
    private static int seed = 1;
    private static int mix;

    public String getDeviceId() {
        int mix = CardInfo.mix;
        int i = (mix & 0x5e) + (mix | 0x5e) - 1;
        seed = i % 128;
        int i1 = i % 2;
        String deviceId = this.deviceId;
        int i2 = mix ^ 0x43;
        // Reduces to mix + 0x43, replacing the mix + 93 seed set above; from mix 0 that is 67,
        // odd, so the plain return runs.
        int i3 = ((mix & 0x43 | i2) << 1) - ~-i2 - 1;
        seed = i3 % 128;
        if ((i3 % 2 == 0 ? 0 : 1) != 1) {
            try {
                ((CardInfo) null).superHashCode();
                return deviceId;
            } catch (Throwable e) {
                throw e;
            }
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        int mix = CardInfo.mix;
        int i = (mix ^ 0x67 | mix & 0x67) << 1;
        int i1 = -(~mix & 0x67 | mix & ~0x67);
        // Equals mix + 0x67; from mix 0, seed is 103, odd, so i3 is 1 and the setter finishes
        // right after storing.
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        seed = i2 % 128;
        int i3 = i2 % 2 == 0 ? 0 : 1;
        this.deviceId = deviceId;
        if (i3 == 0) {
            try {
                ((CardInfo) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public String getAuthorizationCode() {
        int seed = CardInfo.seed;
        int i = seed & 0x47;
        int i1 = seed ^ 0x47 | i;
        // The OR and AND of seed with 0x47 sum to seed + 71; from seed 1, mix is 72, even, which
        // selects the plain read.
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        mix = i2 % 128;
        String authorizationCode;
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            authorizationCode = this.authorizationCode;
            try {
                ((CardInfo) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            authorizationCode = this.authorizationCode;
        }
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        int mix = CardInfo.mix;
        int i = mix & 0x4f;
        // i plus the OR is mix + 0x4f; from mix 0, seed becomes 79 and mix 102, which is even, so
        // the setter returns early.
        int i1 = i + (mix ^ 0x4f | i);
        int i2 = i1 % 128;
        seed = i2;
        int i3 = i1 % 2;
        this.authorizationCode = authorizationCode;
        int i4 = (i2 ^ 0x17) + ((i2 & 0x17) << 1);
        CardInfo.mix = i4 % 128;
        if ((i4 % 2 != 0 ? 37 : 13) != 37) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public String getLast4PanDigits() {
        int mix = CardInfo.mix;
        // AND plus OR of mix with 0x79 is mix + 121; from mix 0 that is 121, odd, giving the plain
        // read.
        int i = (mix & 0x79) + (mix | 0x79);
        seed = i % 128;
        String last4PanDigits;
        if ((i % 2 == 0 ? 11 : 49) != 11) {
            last4PanDigits = this.last4PanDigits;
        } else {
            last4PanDigits = this.last4PanDigits;
            try {
                int i1 = 37 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return last4PanDigits;
    }

    public void setLast4PanDigits(String last4PanDigits) {
        int mix = CardInfo.mix;
        int i = ((mix | 0x46) << 1) - (mix ^ 0x46);
        // Minus one on mix + 0x46 gives mix + 69 for seed, and the mix + 0x67 step below then
        // replaces it; 103 from mix 0 is odd, so the setter falls through.
        int i1 = (i & ~0) + (i | 0xffffffff);
        seed = i1 % 128;
        int i2 = i1 % 2;
        this.last4PanDigits = last4PanDigits;
        int i3 = mix & 0x67;
        int i4 = mix ^ 0x67 | i3;
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        seed = i5 % 128;
        if ((i5 % 2 != 0 ? 0 : 1) != 0) {
            try {
                ((CardInfo) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public String getIssuerAppId() {
        int mix = CardInfo.mix;
        // XOR plus doubled AND is mix + 0x3d, so from mix 0 seed becomes 61, odd, and the field is
        // read directly.
        int i = (mix ^ 0x3d) + ((mix & 0x3d) << 1);
        seed = i % 128;
        String issuerAppId;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            issuerAppId = this.issuerAppId;
        } else {
            issuerAppId = this.issuerAppId;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return issuerAppId;
    }

    public void setIssuerAppId(String issuerAppId) {
        int seed = CardInfo.seed;
        int i = seed & 0x5f;
        int i1 = (seed | 0x5f) & ~i;
        int i2 = i << 1;
        // The sum is seed + 0x5f; from seed 1, mix is 96, even, so i5 is 1, and seed then becomes
        // (96 + 75) % 128 = 43.
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        int i4 = i3 % 128;
        mix = i4;
        int i5 = i3 % 2 != 0 ? 0 : 1;
        this.issuerAppId = issuerAppId;
        if (i5 != 1) {
            try {
                int i6 = 93 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i6 = (i4 ^ 0x4b | i4 & 0x4b) << 1;
        int i7 = -(~i4 & 0x4b | i4 & ~0x4b);
        int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
        CardInfo.seed = i8 % 128;
        if ((i8 % 2 == 0 ? 22 : 30) != 22) {
            return;
        }
        try {
            ((CardInfo) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public UserDetails getUserDetails() {
        int seed = CardInfo.seed;
        // Subtracting ~x adds x + 1, so the result is seed + 29; seed 1 gives mix 30, even, which
        // selects the plain read.
        int i = (seed & 0x1d) - ~(seed | 0x1d) - 1;
        mix = i % 128;
        UserDetails userDetails;
        if ((i % 2 != 0 ? 42 : 24) != 24) {
            userDetails = this.userDetails;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            userDetails = this.userDetails;
        }
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        int mix = CardInfo.mix;
        int i = mix + 19 - 1;
        // OR with -1 shifted left is -2, and minus ~i adds i + 1, so seed is mix + 17 before the
        // mix + 0x5b step overwrites it.
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        seed = i1 % 128;
        int i2 = i1 % 2;
        this.userDetails = userDetails;
        int i3 = mix | 0x5b;
        int i4 = (i3 << 1) - ~-(i3 & ~(mix & 0x5b)) - 1;
        seed = i4 % 128;
        if ((i4 % 2 == 0 ? 21 : 38) != 38) {
            try {
                int i5 = 75 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public String getCardType() {
        int mix = CardInfo.mix;
        // Sets seed to mix + 0x5b; the closing step then writes mix as the new seed + 99, so mix 0
        // leads to seed 91 and mix 190 % 128 = 62.
        int i = (mix ^ 0x5b) + ((mix & 0x5b) << 1);
        CardInfo.seed = i % 128;
        String cardType;
        if ((i % 2 == 0 ? 14 : 61) != 14) {
            cardType = this.cardType;
        } else {
            cardType = this.cardType;
            try {
                ((CardInfo) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int seed = CardInfo.seed;
        int i1 = seed & 0x63;
        int i2 = i1 + (seed ^ 0x63 | i1);
        CardInfo.mix = i2 % 128;
        int i3 = i2 % 2;
        return cardType;
    }

    public void setCardType(String cardType) {
        int seed = CardInfo.seed;
        int i = seed & 0x47;
        // Equals seed + 0x47, stored as mix; the closing step reads that updated field, so from
        // seed 1 mix is 72 and seed ends at 125.
        int i1 = ((seed | 0x47) & ~i) - ~-(-(i << 1)) - 1;
        mix = i1 % 128;
        int i2 = i1 % 2 == 0 ? 0 : 1;
        this.cardType = cardType;
        if (i2 != 0) {
            try {
                ((CardInfo) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i3 = mix + 53;
        CardInfo.seed = i3 % 128;
        int i4 = i3 % 2;
    }

    public String getProductId() {
        int mix = CardInfo.mix;
        int i = mix | 0x39;
        int i1 = i << 1;
        int i2 = -(~(mix & 0x39) & i);
        // Doubled OR minus XOR is mix + 0x39; mix 0 gives 57, odd, which chooses the plain read.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        seed = i3 % 128;
        String productId;
        if ((i3 % 2 == 0 ? 1 : 0) != 1) {
            productId = this.productId;
        } else {
            productId = this.productId;
            try {
                int i4 = 31 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return productId;
    }

    public void setProductId(String productId) {
        int mix = CardInfo.mix;
        int i = mix & 0x27;
        // Reduces to mix + 0x27 for seed, then mix becomes seed + 0x17; from mix 0 that gives seed
        // 39 and mix 62.
        int i1 = i - ~-(-(mix ^ 0x27 | i)) - 1;
        int i2 = i1 % 128;
        seed = i2;
        int i3 = i1 % 2 == 0 ? 1 : 0;
        this.productId = productId;
        if (i3 == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i4 = i2 ^ 0x17;
        int i5 = -(-((i2 & 0x17) << 1));
        int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
        CardInfo.mix = i6 % 128;
        int i7 = i6 % 2;
    }

    /**
     * Returns Object's identity-based hash, since neither CardInfo nor BaseRequest overrides
     * hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
