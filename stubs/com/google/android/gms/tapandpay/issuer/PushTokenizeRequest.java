// Stand-in for Google Pay's TapAndPay API (play-services-tapandpay, not served by any registry): push request.
package com.google.android.gms.tapandpay.issuer;

public class PushTokenizeRequest {
    private byte[] opaquePaymentCard;
    private int network;
    private int tokenServiceProvider;
    private String displayName;
    private String lastDigits;
    private UserAddress userAddress;

    public byte[] getOpaquePaymentCard() {
        return opaquePaymentCard;
    }

    public int getNetwork() {
        return network;
    }

    public int getTokenServiceProvider() {
        return tokenServiceProvider;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public static class Builder {
        private final PushTokenizeRequest r = new PushTokenizeRequest();

        public Builder setOpaquePaymentCard(byte[] v) {
            r.opaquePaymentCard = v;
            return this;
        }

        public Builder setNetwork(int v) {
            r.network = v;
            return this;
        }

        public Builder setTokenServiceProvider(int v) {
            r.tokenServiceProvider = v;
            return this;
        }

        public Builder setDisplayName(String v) {
            r.displayName = v;
            return this;
        }

        public Builder setLastDigits(String v) {
            r.lastDigits = v;
            return this;
        }

        public Builder setUserAddress(UserAddress v) {
            r.userAddress = v;
            return this;
        }

        public PushTokenizeRequest build() {
            return r;
        }
    }
}
