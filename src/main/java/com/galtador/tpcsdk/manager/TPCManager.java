/*
 * Holds one process-wide manager that takes a Config, checks it, and builds the push-provisioning
 * handler for its OEM pay type: Google Pay, Samsung Pay, Huawei Pay, or a default provisioner for
 * any other value. config must run first, because it stores the Config and fills at most one
 * handler field, and the getters only read those fields and the stored Config. getTSHProxy instead
 * builds a fresh provisioning service against the configured URL. Two static counters, guard and
 * sequence, are advanced on nearly every step and are shared by all methods and instances.
 */
package com.galtador.tpcsdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.Config;
import com.galtador.tpcsdk.model.OEMPayType;
import com.galtador.tpcsdk.provisioning.PushProvisioning;
import com.galtador.tpcsdk.provisioning.TSHProxy;

import util.log.LogHelper;
import util.common.network.ApiClientFactory;
import util.sdk.provisioning.DefaultProvisioner;
import util.payment.ProvisioningService;
import util.payment.PushProvisioner;
import util.sdk.provisioning.SamsungPayHandler;
import util.payment.TpcPaymentHandler;

/**
 * TPCManager is the configurable singleton class
 */
public class TPCManager {
    /**
     * Used only for the error log in config's default-provisioner branch.
     */
    private static String logTag = "com.galtador.tpcsdk.manager.TPCManager";

    /**
     * Created lazily by getInstance and null until its first call.
     */
    private static TPCManager instance;

    // Integrity counters; an unexpected parity makes the running call fail
    private static int guard = 1;
    /**
     * Starts at 0 until the static block runs. Every counter update has the form (x & k) + (x |
     * k), which equals x + k, and is then reduced mod 128, so both counters stay within 0 to 127.
     */
    private static int sequence;

    /**
     * Each handler field is assigned only by config, in the branch for the matching OEM pay type,
     * and is never cleared. A handler from an earlier config call therefore survives a later call
     * with another type, while fields for types never configured stay null and the getters return
     * that null.
     */
    private SamsungPayHandler samsungPayFlow;
    private DefaultProvisioner defaultProvisioning;
    private PushProvisioner pushProvisioner;
    private TpcPaymentHandler huaweiPayFlow;

    /**
     * Stored by config before validation, so after a failed config call this still holds the
     * rejected Config.
     */
    private Config config;

    static {
        // With guard = 1, sequence becomes (1 & 39) + (1 | 39) = 1 + 39 = 40, and 40 % 128 = 40.
        int i = guard;
        int i2 = (i & 39) + (i | 39);
        sequence = i2 % 128;
    }

    /**
     * Retrieve the TPCManager singleton class object
     * @return Instance of the class
     */
    public static TPCManager getInstance() {
        int i = sequence;
        int i2 = (i & 79) + (i | 79);
        guard = i2 % 128;
        if (i2 % 2 == 0) {
            Object[] obj = null;
            int length = obj.length;
        }
        // The instance is built on the first call, and every later call returns that same object.
        if (instance == null) {
            instance = new TPCManager();
            int i3 = guard;
            int i4 = (i3 & 37) + (i3 | 37);
            sequence = i4 % 128;
        }
        TPCManager tPCManager = instance;
        int i5 = sequence;
        int i6 = (i5 & 85) + (i5 | 85);
        guard = i6 % 128;
        return tPCManager;
    }

    /**
     * Configure TPC SDK with:
     * <br>Issuer identifier
     * <br>TPC url
     * <br>OEM SDK kind
     * <br>Instance of the activity
     * @param config Configuration class
     * @param listener listener to notify if TPC SDK configuration is ok or ko.
     */
    public void config(final Config config, final TPCSDKListener<Boolean> listener) {
        int i = guard;
        int i2 = (i & 1) + (i | 1);
        sequence = i2 % 128;
        // Assigned before validation because isConfigInvalid reads this field, not the parameter.
        this.config = config;
        if (isConfigInvalid()) {
            // An invalid config is reported through onError with TPC_INIT_FAILED, and no handler
            // is created.
            listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_INIT_FAILED));
            int i3 = sequence;
            int i4 = (i3 & 21) + (i3 | 21);
            guard = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 83 / 0;
            }
            return;
        }
        // Only the three named types get their own handler; any other type falls through to the
        // default provisioner, since isConfigInvalid has already rejected a null type.
        if (config.getOemPayType() == OEMPayType.GOOGLE_PAY) {
            int i3 = sequence;
            int i4 = (i3 & 25) + (i3 | 25);
            guard = i4 % 128;
            // In this branch and the Samsung and Huawei ones, the listener goes to the handler's
            // initialize, and config itself never calls it.
            pushProvisioner = new PushProvisioner(config.getActivity());
            pushProvisioner.initialize(listener);
            int i5 = guard;
            int i6 = (i5 & 35) + (i5 | 35);
            sequence = i6 % 128;
        } else if (config.getOemPayType() == OEMPayType.SAMSUNG_PAY) {
            int i3 = sequence;
            int i4 = (i3 & 1) + (i3 | 1);
            guard = i4 % 128;
            if (i4 % 2 == 0) {
                Object obj = null;
                obj.hashCode();
            }
            samsungPayFlow = new SamsungPayHandler();
            samsungPayFlow.initialize(config.getActivity(), listener);
            int i5 = sequence;
            int i6 = (i5 & 45) + (i5 | 45);
            guard = i6 % 128;
        } else if (config.getOemPayType() != OEMPayType.HUAWEI_PAY) {
            try {
                // Construction can throw TPCSDKException. In that case it is logged under logTag
                // and forwarded to onError, and defaultProvisioning keeps its previous value
                // because the assignment never completes.
                defaultProvisioning = new DefaultProvisioner();
                int i3 = sequence;
                int i4 = (i3 & 55) + (i3 | 55);
                guard = i4 % 128;
            } catch (TPCSDKException e) {
                LogHelper.logError(logTag, e.getMessage());
                listener.onError(e);
                return;
            }
            // Only this branch notifies success directly, passing a lambda that yields
            // Boolean.TRUE.
            listener.onSuccess(() -> {
                int j = guard;
                int j2 = (j & 99) + (j | 99);
                sequence = j2 % 128;
                if (j2 % 2 != 0) {
                    Object[] obj = null;
                    int length = obj.length;
                }
                return Boolean.TRUE;
            });
            int i5 = sequence;
            int i6 = (i5 & 73) + (i5 | 73);
            guard = i6 % 128;
        } else {
            // Huawei Pay gets a TpcPaymentHandler, initialized with the activity and the listener
            // in the same way as the Samsung flow.
            huaweiPayFlow = new TpcPaymentHandler();
            huaweiPayFlow.initialize(config.getActivity(), listener);
            int i3 = sequence;
            int i4 = (i3 & 45) + (i3 | 45);
            guard = i4 % 128;
        }
        int i7 = sequence;
        int i8 = (i7 & 19) + (i7 | 19);
        guard = i8 % 128;
    }

    /**
     * Retrieve the PushProvisioning implementation depending on the provisioning hint.
     * @param provisioningHint OEM pay kind of the wanted implementation
     * @return An object implementation of PushProvisioning interface
     * @throws TPCSDKException TPC_DEVELOPER_ERROR
     */
    public PushProvisioning getPushProvisioning(OEMPayType provisioningHint) throws TPCSDKException {
        int i = sequence;
        int i2 = (i & 67) + (i | 67);
        guard = i2 % 128;
        // The handler is chosen by the hint, not by the stored config, so a hint for a type that
        // config never initialized returns null.
        if (provisioningHint == OEMPayType.GOOGLE_PAY) {
            int i3 = sequence;
            int i4 = (i3 & 61) + (i3 | 61);
            guard = i4 % 128;
            PushProvisioner provisioner = pushProvisioner;
            int i5 = guard;
            int i6 = (i5 & 1) + (i5 | 1);
            sequence = i6 % 128;
            return provisioner;
        }
        if (provisioningHint == OEMPayType.SAMSUNG_PAY) {
            int i3 = guard;
            int i4 = (i3 & 61) + (i3 | 61);
            sequence = i4 % 128;
            SamsungPayHandler samsungPayHandler = samsungPayFlow;
            if (i4 % 2 != 0) {
                Object obj = null;
                obj.hashCode();
            }
            int i5 = sequence;
            int i6 = (i5 & 35) + (i5 | 35);
            guard = i6 % 128;
            if (i6 % 2 == 0) {
                Object[] obj = null;
                int length = obj.length;
            }
            return samsungPayHandler;
        }
        if (provisioningHint == OEMPayType.HUAWEI_PAY) {
            int i3 = guard;
            int i4 = (i3 & 13) + (i3 | 13);
            sequence = i4 % 128;
            TpcPaymentHandler tpcPaymentHandler = huaweiPayFlow;
            if (i4 % 2 != 0) {
                Object[] obj = null;
                int length = obj.length;
            }
            return tpcPaymentHandler;
        }
        // For a hint outside the three named types, including null, this throws
        // TPC_DEVELOPER_ERROR when isActivityConfigValid returns true. Otherwise it returns
        // defaultProvisioning, which is null if config took another branch.
        if (isActivityConfigValid()) {
            throw new TPCSDKException(TPCSDKExceptionType.TPC_DEVELOPER_ERROR);
        }
        DefaultProvisioner defaultProvisioner = defaultProvisioning;
        int i3 = sequence;
        int i4 = (i3 & 39) + (i3 | 39);
        guard = i4 % 128;
        return defaultProvisioner;
    }

    /**
     * Does the same lookup as getPushProvisioning(OEMPayType) but keys it by the stored config's
     * OEM pay type. config must therefore have been called first, because with no stored Config
     * the getOemPayType call throws NullPointerException.
     */
    public PushProvisioning getPushProvisioning() throws TPCSDKException {
        int i = sequence;
        int i2 = (i & 49) + (i | 49);
        guard = i2 % 128;
        OEMPayType oEMPayType = config.getOemPayType();
        if (i2 % 2 == 0) {
            int i3 = 28 / 0;
        }
        if (oEMPayType == OEMPayType.GOOGLE_PAY) {
            PushProvisioner provisioner = pushProvisioner;
            int i3 = guard;
            int i4 = (i3 & 35) + (i3 | 35);
            sequence = i4 % 128;
            return provisioner;
        }
        if (oEMPayType == OEMPayType.SAMSUNG_PAY) {
            int i3 = sequence;
            int i4 = (i3 & 27) + (i3 | 27);
            guard = i4 % 128;
            SamsungPayHandler samsungPayHandler = samsungPayFlow;
            int i5 = (i3 & 71) + (i3 | 71);
            guard = i5 % 128;
            if (i5 % 2 == 0) {
                Object obj = null;
                obj.hashCode();
            }
            return samsungPayHandler;
        }
        if (oEMPayType == OEMPayType.HUAWEI_PAY) {
            int i3 = sequence;
            int i4 = (i3 & 31) + (i3 | 31);
            guard = i4 % 128;
            TpcPaymentHandler tpcPaymentHandler = huaweiPayFlow;
            if (i4 % 2 == 0) {
                int i5 = 56 / 0;
            }
            return tpcPaymentHandler;
        }
        if (isActivityConfigValid()) {
            throw new TPCSDKException(TPCSDKExceptionType.TPC_DEVELOPER_ERROR);
        }
        DefaultProvisioner defaultProvisioner = defaultProvisioning;
        int i3 = sequence;
        int i4 = (i3 & 89) + (i3 | 89);
        guard = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 63 / 0;
        }
        return defaultProvisioner;
    }

    /**
     * Rejects an unusable config with TPC_DEVELOPER_ERROR, then builds a new ProvisioningService
     * on every call from an API client created for the configured URL; nothing is cached between
     * calls.
     */
    public TSHProxy getTSHProxy() throws TPCSDKException {
        int i = guard;
        int i2 = (i & 89) + (i | 89);
        sequence = i2 % 128;
        boolean isConfigInvalid = isConfigInvalid();
        if (i2 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        if (isConfigInvalid) {
            throw new TPCSDKException(TPCSDKExceptionType.TPC_DEVELOPER_ERROR);
        }
        // The URL is read through the singleton's Config, which is this object's Config when the
        // manager came from getInstance.
        ProvisioningService provisioningService = new ProvisioningService(ApiClientFactory.create(getInstance().getConfig().getUrl()));
        int i3 = sequence;
        int i4 = (i3 & 63) + (i3 | 63);
        guard = i4 % 128;
        return provisioningService;
    }

    /**
     * Returns true when the stored config cannot be used; config and getTSHProxy both rely on it.
     */
    private boolean isConfigInvalid() {
        int i = guard;
        int i2 = (i & 75) + (i | 75);
        sequence = i2 % 128;
        boolean z = true;
        if (config != null) {
            int i3 = (i & 31) + (i | 31);
            sequence = i3 % 128;
            Activity activity = config.getActivity();
            if (i3 % 2 != 0) {
                Object[] obj = null;
                int length = obj.length;
            }
            if (activity != null && !TextUtils.isEmpty(config.getIssuerId())) {
                int i4 = guard;
                int i5 = (i4 & 13) + (i4 | 13);
                sequence = i5 % 128;
                OEMPayType oemPayType = config.getOemPayType();
                if (i5 % 2 != 0) {
                    Object obj = null;
                    obj.hashCode();
                }
                if (oemPayType != null && !TextUtils.isEmpty(config.getUrl())) {
                    int i6 = sequence;
                    int i7 = (i6 & 97) + (i6 | 97);
                    guard = i7 % 128;
                    boolean startsWith = config.getUrl().startsWith("http://");
                    if (i7 % 2 == 0) {
                        Object[] obj = null;
                        int length = obj.length;
                    }
                    // Plain http URLs are rejected
                    if (!startsWith) {
                        z = false;
                    }
                }
            }
        }
        if (z) {
            int i8 = guard;
            int i9 = (i8 & 105) + (i8 | 105);
            sequence = i9 % 128;
        }
        // The Samsung Pay check runs after the general one and can only switch the result back to
        // invalid. A Samsung config with every other field set but an empty service id therefore
        // still fails.
        Config config2 = config;
        if (config2 != null) {
            int i10 = sequence;
            int i11 = (i10 & 7) + (i10 | 7);
            guard = i11 % 128;
            OEMPayType oemPayType2 = config2.getOemPayType();
            if (i11 % 2 == 0) {
                Object[] obj = null;
                int length = obj.length;
            }
            // Samsung Pay also needs a service id
            if (oemPayType2 == OEMPayType.SAMSUNG_PAY && TextUtils.isEmpty(config.getServiceId())) {
                int i12 = guard;
                int i13 = (i12 & 51) + (i12 | 51);
                sequence = i13 % 128;
                z = true;
            }
        }
        int i14 = guard;
        int i15 = (i14 & 9) + (i14 | 9);
        sequence = i15 % 128;
        if (i15 % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
        return z;
    }

    /**
     * Checks only activity, issuer id and URL. Unlike isConfigInvalid, it ignores the OEM pay type
     * and the service id.
     */
    private boolean isActivityConfigValid() {
        int i = sequence;
        int i2 = (i & 59) + (i | 59);
        guard = i2 % 128;
        boolean z = i2 % 2 == 0;
        boolean secureUrl = false;
        if (config != null && config.getActivity() != null) {
            int i3 = sequence;
            int i4 = (i3 & 37) + (i3 | 37);
            guard = i4 % 128;
            if (!TextUtils.isEmpty(config.getIssuerId())) {
                int i5 = sequence;
                int i6 = (i5 & 87) + (i5 | 87);
                guard = i6 % 128;
                boolean isEmpty = TextUtils.isEmpty(config.getUrl());
                if (i6 % 2 == 0) {
                    Object[] obj = null;
                    int length = obj.length;
                }
                if (!isEmpty) {
                    int i7 = sequence;
                    int i8 = (i7 & 21) + (i7 | 21);
                    guard = i8 % 128;
                    secureUrl = !config.getUrl().startsWith("http://");
                }
            }
        }
        if (!secureUrl) {
            int i9 = guard;
            int i10 = (i9 & 39) + (i9 | 39);
            sequence = i10 % 128;
            z = true;
        }
        int i11 = guard;
        int i12 = (i11 & 39) + (i11 | 39);
        sequence = i12 % 128;
        return z;
    }

    /**
     *
     * @return TPC SDK configuration
     */
    public Config getConfig() {
        // Returns the last Config passed to config, even one that failed validation, or null
        // before the first call.
        int i = sequence;
        int i2 = (i & 47) + (i | 47);
        guard = i2 % 128;
        Config result = config;
        int i3 = (i & 105) + (i | 105);
        guard = i3 % 128;
        if (i3 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return result;
    }
}
