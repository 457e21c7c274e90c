/*
 * Issuer details given to CardEligibilityListener.onSuccess with the terms; no members.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public class IssuerData {
}
