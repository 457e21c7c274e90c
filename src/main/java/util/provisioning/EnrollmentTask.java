package util.provisioning;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceCodeType;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;

import util.sdk.codec.state.KeyStreamState;
import util.sdk.service.runtime.TaskExecutor;
import util.sdk.service.security.ValidationUtils;

final class EnrollmentTask implements Runnable {
    private static long PAYLOAD_SIZE;
    private static char REMAINDER = (char)20587;
    private static int TOKEN_TYPE;
    private static int XOR_MASK;
    private static int flowState;
    final EnrollingServiceListener listener;
    final ProvisioningHandler handler;
    final ProvisioningServicePinType pinType;

    static {
        TOKEN_TYPE = 1;
    }

    EnrollmentTask(ProvisioningHandler provisioningHandler, EnrollingServiceListener enrollingServiceListener, ProvisioningServicePinType provisioningServicePinType) {
        this.handler = provisioningHandler;
        this.listener = enrollingServiceListener;
        this.pinType = provisioningServicePinType;
    }

    @Override
    public void run() {
        int n4 = flowState + 83;
        TOKEN_TYPE = n4 % 128;
        n4 %= 2;
        // 1: failure before the status check passed, 2: failure afterwards
        int n = 1;
        try {
            ProvisioningHandler.registerListener(this.handler, this.listener);
            int n2 = ProvisioningHandler.getStatus(this.handler);
            if (n2 != -91) {
                ProvisioningHandler.handleStatus(this.handler, n2);
                return;
            }
            n = 2;
            ProvisioningHandler.checkpoint();
            if (!ValidationUtils.isSecure(TaskExecutor.getInstance().getContext())) {
                ProvisioningHandler.registerListener(this.handler, this.listener);
                ProvisioningHandler.checkpoint();
                ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.ENROLLMENT_BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED, 0, -1, null, decodeCipher((char) View.getDefaultSize(0, 0), "", Color.blue(0), "", "\u0000\u0000\u0000\u0000").intern(), null);
                ProvisioningHandler.notifyFailure(this.handler, provisioningServiceError);
                return;
            }
            ProvisioningHandler.checkpoint();
            ProvisioningHandler.setPinType(this.handler, this.pinType);
            ProvisioningHandler.setCodeType(this.handler, ProvisioningServiceCodeType.ACTIVATION_CODE);
            ProvisioningHandler.registerListener(this.handler, this.listener);
            TaskExecutor.getInstance().post(new CodeRequiredTask(this));
        }
        catch (InternalComponentException internalComponentException) {
            ProvisioningHandler.registerListener(this.handler, this.listener);
            if (n == 1) {
                ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR, 0, 0, ProvisioningHandler.getSourceName(this.handler), decodeCipher((char) (61444 - View.getDefaultSize(0, 0)), "", TextUtils.indexOf("", '0', 0, 0) + 1, "", "\u0000\u0000\u0000\u0000").intern() + internalComponentException.getMessage(), null);
                ProvisioningHandler.notifyFailure(this.handler, provisioningServiceError);
                int n3 = TOKEN_TYPE + 117;
                flowState = n3 % 128;
                if (n3 % 2 == 0) {
                    return;
                }
                // always throws a NullPointerException
                ((EnrollmentTask) null).superHashCode();
                return;
            }
            if (n == 2) {
                ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR, 0, -1, null, internalComponentException.getMessage(), null);
                ProvisioningHandler.notifyFailure(this.handler, provisioningServiceError);
                return;
            }
        }
        n4 = flowState + 101;
        TOKEN_TYPE = n4 % 128;
        n4 %= 2;
    }

    private static String decodeCipher(char c, String seedText, int n, String dataText, String keyText) {
        char[] key = keyText != null ? keyText.toCharArray() : null;
        char[] data = dataText != null ? dataText.toCharArray() : null;
        char[] seed = seedText != null ? seedText.toCharArray() : null;
        String result;
        synchronized (KeyStreamState.LOCK) {
            char[] state = seed.clone();
            char[] carry = key.clone();
            state[0] = (char) (c ^ state[0]);
            carry[2] += (char) n;
            int length = data.length;
            char[] out = new char[length];
            KeyStreamState.index = 0;
            while (KeyStreamState.index < length) {
                int n1 = (KeyStreamState.index + 2) % 4;
                int n2 = (KeyStreamState.index + 3) % 4;
                KeyStreamState.value = (char) ((state[KeyStreamState.index % 4] * 32718 + carry[n1]) % 65535);
                carry[n2] = (char) ((state[n2] * 32718 + carry[n1]) / 65535);
                state[n2] = KeyStreamState.value;
                int position = KeyStreamState.index;
                char dataChar = data[KeyStreamState.index];
                out[position] = (char) (state[n2] ^ dataChar ^ PAYLOAD_SIZE ^ XOR_MASK ^ REMAINDER);
                KeyStreamState.index++;
            }
            result = new String(out);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
