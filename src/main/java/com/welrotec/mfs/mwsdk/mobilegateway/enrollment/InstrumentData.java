/*
 * Holds the encrypted card data for an eligibility check, made only through
 * EncryptedCardDataBuilder.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public class InstrumentData {
    private final byte[] encryptedCardData;

    private InstrumentData(byte[] encryptedCardData) {
        this.encryptedCardData = encryptedCardData;
    }

    public byte[] getEncryptedCardData() { return encryptedCardData; }

    public static class EncryptedCardDataBuilder {
        private final byte[] data;

        public EncryptedCardDataBuilder(byte[] data) {
            // The array is kept, not copied, and the getter returns it as is, so later changes by
            // the caller show through.
            this.data = data;
        }

        public InstrumentData build() {
            return new InstrumentData(data);
        }
    }
}
