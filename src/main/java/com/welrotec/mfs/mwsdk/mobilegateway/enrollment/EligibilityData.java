/*
 * Immutable eligibility-check input, the card's input method and a language, made only through
 * Builder because the constructor is private.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public class EligibilityData {
    private final InputMethod inputMethod;
    private final String language;

    private EligibilityData(InputMethod inputMethod, String language) {
        this.inputMethod = inputMethod;
        this.language = language;
    }

    public InputMethod getInputMethod() { return inputMethod; }
    public String getLanguage() { return language; }

    public static class Builder {
        private final InputMethod inputMethod;
        private final String language;

        public Builder(InputMethod inputMethod, String language) {
            this.inputMethod = inputMethod;
            this.language = language;
        }

        /**
         * Each call makes a new object from the same two values; neither is checked, so null
         * passes through.
         */
        public EligibilityData build() {
            return new EligibilityData(inputMethod, language);
        }
    }
}
