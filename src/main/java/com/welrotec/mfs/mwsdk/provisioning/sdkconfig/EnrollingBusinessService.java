/*
 * Enrollment contract obtained through ProvisioningServiceManager. isEnrolled answers directly,
 * while enroll and continueEnrollment report through an EnrollingServiceListener.
 */
package com.welrotec.mfs.mwsdk.provisioning.sdkconfig;

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.EnrollmentStatus;

public interface EnrollingBusinessService {
    EnrollmentStatus isEnrolled();
    void enroll(String userId, String pushToken, String language, EnrollingServiceListener listener);
    void continueEnrollment(String language, EnrollingServiceListener listener);
}
