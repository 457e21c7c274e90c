package util.sdk.provisioning;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.provisioning.PushProvisioning;

/**
 * Provisioning for a pay type without a wallet handler: every operation is the base class's unsupported one.
 */
public class DefaultProvisioner extends PushProvisioning<String> {
    public DefaultProvisioner() throws TPCSDKException {
    }
}
