/*
 * Given to MGDigitizationListener.onActivationRequired; declares no members of its own.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface PendingCardActivation {
}
