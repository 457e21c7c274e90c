/*
 * How card details were entered, carried by EligibilityData into eligibility checks.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public enum InputMethod {
    BANK_APP,
    MANUAL,
    CAMERA
}
