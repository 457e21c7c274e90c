/*
 * Converts a failed record into a ProvisioningServiceError. It maps the record's numeric code to
 * one of the ProvisioningServiceErrorCodes values and carries over the record's message, code,
 * description and details.
 */
package util.h.xy.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import util.provisioning.EnrollmentService;

public final class ErrorMapper {

  private static int counter = 0;
  private static final String className = EnrollmentService.class.getName();

  private static int state = 1;

  static {
    // Runs once at class load: counter is 0, so state becomes 9.
    int c = counter;
    int token = (c & 9) + (c | 9);
    state = token % 128;
    int k = token % 2;
  }

  public static ProvisioningServiceError toProvisioningError(final BaseRecord error) {
    final int status = error.getCode();
    ProvisioningServiceErrorCodes code = ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR;
    switch (status) {
      case 523:
        code = ProvisioningServiceErrorCodes.ENROLLMENT_REQUIRED;
        break;
      case 524:
        code = ProvisioningServiceErrorCodes.CARD_NOT_ENROLLED;
        break;
      case 597:
        code = ProvisioningServiceErrorCodes.ENROLLMENT_CREDENTIAL_EXPIRED;
        break;
      case 555:
        code = ProvisioningServiceErrorCodes.ENROLLMENT_TRY_LIMIT_EXCEEDED;
        break;
      case 554:
        code = ProvisioningServiceErrorCodes.ENROLLMENT_WRONG_ACTIVATION_CODE;
        break;
      case 561:
        code = ProvisioningServiceErrorCodes.CARD_STATE_DESYNCHRO;
        break;
      // Code 581 and every unlisted code fall through to the range checks. For example, 675 stays
      // COMMON_SERVER_ERROR, 603 becomes SDK_NEED_TO_BE_UPGRADED, 599 becomes DEVICE_STATE_NOT_OK,
      // and anything else, such as 500, becomes COMMON_SERVER_ERROR.
      case 581:
      default:
        if ((status >= 671) && (status <= 678)) {
          // stays a common server error
        } else if (status == 603) {
          code = ProvisioningServiceErrorCodes.SDK_NEED_TO_BE_UPGRADED;
        } else if (status == 599) {
          code = ProvisioningServiceErrorCodes.DEVICE_STATE_NOT_OK;
        } else {
          code = ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR;
        }
        break;
    }

    // The fourth argument is always null. A missing description is replaced by the chosen code's
    // toString text, for example CARD_NOT_ENROLLED's for status 524.
    final ProvisioningServiceError result = new ProvisioningServiceError(
        code,
        error.getMessage(),
        status,
        null,
        (error.getDescription() == null) ? code.toString() : error.getDescription(),
        error.getDetails());

    return result;
  }
}
