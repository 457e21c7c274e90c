package util.contactless;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessService;
import com.welrotec.mfs.mwsdk.payment.PaymentSettings;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import util.h.xy.activation.Bootstrap;
import util.h.xy.activation.CardActivationHelper;
import util.sdk.payment.annotation.ApiMarker;
import util.sdk.payment.apdu.ApduProcessor;
import util.sdk.payment.bytes.ByteUtils;
import util.secure.core.app.AppContext;
import util.securelog.SecureLogger;
import util.h.transaction.ByteUtil;
import util.sdk.payment.service.CommandPaymentService;
import util.sdk.payment.service.ResettablePaymentService;
import util.sdk.text.cipher.CacheState;

/**
 * An abstract class which acts as a base for the payment handlers.
 */
public abstract class BasePaymentHandler implements CommandHandler {

    // Counters that select between the guarded branch variants below
    private static int stepCounter = 1;
    private static int branchCounter;

    // Counters of the background tasks started by this class
    private static int completionTaskSeed = 1;
    private static int completionTaskCounter;
    private static int errorResetTaskSeed = 1;
    private static int errorResetTaskCounter;
    private static int refundTaskSeed = 1;
    private static int refundTaskCounter;

    private static boolean INVOKE_BY_STRING;
    private static boolean INVOKE_BY_BYTE_ARRAY;
    private static char[] CACHE;
    private static int CHAR_OFFSET;

    @SuppressWarnings("FieldCanBeLocal")
    private static final String CLASS_NAME;
    /**
     * Response built for the last command, returned in place of the incoming data
     */
    protected byte[] pendingResponse;
    protected StateFlags stateController;
    /**
     * Processes messages, sent and received over APDU
     */
    protected ApduProcessor messageHandler;

    static {
        initCipherTable();
        CLASS_NAME = BasePaymentHandler.class.getName();
        int step = stepCounter + 17;
        branchCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) == 0) {
            int unused = 92 / 0;
        }
    }

    static String readClassName() {
        int current = stepCounter;
        int next = current + 45;
        branchCounter = next % 128;
        String name;
        if (next % 2 != 0) {
            name = CLASS_NAME;
            int unused = 35 / 0;
        } else {
            name = CLASS_NAME;
        }
        current += 31;
        branchCounter = current % 128;
        return name;
    }

    static void runNotifyServiceListener(BasePaymentHandler handler, PaymentService service) {
        int step = stepCounter + 117;
        branchCounter = step % 128;
        handler.notifyServiceListener(service);
        int next = branchCounter + 11;
        stepCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 88 / 0;
        }
    }

    public BasePaymentHandler(StateFlags stateController){
        this.stateController = stateController;
        this.messageHandler = new ApduProcessor(this.stateController);
    }

    /**
     * Returns the default response while the state is active; otherwise logs the elapsed time and returns null.
     *
     * @param aid   Incoming command data
     * @param extra Supplemental values
     * @return Data to send, or null when not active
     */
    @ApiMarker
    @Override
    public synchronized byte[] startTransactionSession(byte[] aid, Bundle extra) {
        int step = branchCounter + 5;
        stepCounter = step % 128;
        long start;
        if (step % 2 != 0) {
            start = System.currentTimeMillis();
            if (!stateController.getActive()) {
                ByteUtil.record(decryptString(null, 127 - (ViewConfiguration.getScrollBarSize() >> 8), null, "").intern(), start);
                return null;
            }
        } else {
            start = System.currentTimeMillis();
            boolean active = stateController.getActive();
            ((BasePaymentHandler) null).superHashCode();
            if (!active) {
                ByteUtil.record(decryptString(null, 127 - (ViewConfiguration.getScrollBarSize() >> 8), null, "").intern(), start);
                return null;
            }
        }

        byte[] response = CommandHandler.RESPONSE_OK;
        int next = stepCounter + 33;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int unused = 7 / 0;
        }
        return response;
    }

    @Override
    @ApiMarker
    public byte[] finishTransaction(byte[] aid, Bundle extra) {
        stateController.setEnabled(false);
        ByteUtils.capture(aid);
        stateController.getActive();
        PaymentBusinessService service = PaymentBusinessManager.getPaymentBusinessService();
        PaymentService activatedPaymentService = service.getActivatedPaymentService();
        if (activatedPaymentService == null) {
            PaymentManager.instance.getFlags().setStarted(false);

            if (stateController.getConnected()) {
                int step = stepCounter + 51;
                branchCounter = step % 128;
                if (step % 2 != 0) {
                    stateController.setConnected(true);
                } else {
                    stateController.setConnected(false);
                }
                PaymentListenerDispatcher.notifyTransactionStarted(ListenerHolder.instance.getListener());
            }
            ErrorFactory.startPaymentService(PaymentType.CONTACTLESS, ListenerHolder.instance.getListener());
            activatedPaymentService = service.getActivatedPaymentService();
            if (activatedPaymentService == null) {
                int step = stepCounter + 53;
                branchCounter = step % 128;
                if (step % 2 == 0) {
                    return CommandHandler.RESPONSE_NO_SERVICE;
                }
                byte[] response = CommandHandler.RESPONSE_NO_SERVICE;
                ((BasePaymentHandler) null).superHashCode();
                return response;
            }
        }
        // Prepare to handle commands
        ((CommandPaymentService) activatedPaymentService).prepare(null);

        return new byte[0];
    }

    @Override
    @ApiMarker
    public byte[] processResponse(byte[] com, Bundle obj1, byte[] obj2) {
        int step = branchCounter + 85;
        stepCounter = step % 128;
        byte[] response;

        dispatchByState(com, obj1, obj2);

        if (pendingResponse != null) {
            response = pendingResponse;
            pendingResponse = null;
        } else if (messageHandler.activeSession != null) {
            int next = branchCounter + 27;
            stepCounter = next % 128;
            messageHandler.handleResponse(com, obj1, obj2);
            response = obj2;
        } else {
            response = obj2;
        }

        return stripLeadingByte(response);
    }

    /**
     * Remove the leading byte from the given array's data

     * @param value Original value array
     * @return The new byte array, with one less byte than the original data
     */
    private byte[] stripLeadingByte(byte[] value) {
        int step = branchCounter + 101;
        stepCounter = step % 128;
        int newLength = value.length - 1;

        byte[] newValue = new byte[newLength];
        System.arraycopy(value, 1 /*start one byte into the original array*/, newValue, 0, newLength);
        int next = stepCounter + 123;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int unused = 45 / 0;
        }
        return newValue;
    }

    /**
     * Acts on the status byte of the incoming data
     *
     * @param commandApdu   Incoming message data
     * @param obj1 Container for communication related parameters
     * @param responseApdu      Data whose status byte selects the action
     */
    private void dispatchByState(byte[] commandApdu, Bundle obj1, byte[] responseApdu) {
        int step = branchCounter + 63;
        int counter = step % 128;
        stepCounter = counter;
        byte flag;

        completed: {
            if (step % 2 == 0) {
                flag = responseApdu[1];
                if (flag != 0) {
                    break completed;
                }
            } else {
                flag = responseApdu[0];
                if (flag != 1) {
                    break completed;
                }
            }

            stateController.setActive(true);

            final PaymentService service = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    int seed = completionTaskSeed;
                    int next = (seed & 0x53) + (seed | 0x53);
                    completionTaskCounter = next % 128;
                    runNotifyServiceListener(BasePaymentHandler.this, service);

                    stateController.setActive(false);
                    readClassName();
                    stateController.getActive();
                    int current = completionTaskCounter;
                    int after = (current & 1) + (current | 1);
                    completionTaskSeed = after % 128;
                    if (after % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                }
            });

            if (service instanceof ResettablePaymentService) {
                int next = stepCounter + 37;
                branchCounter = next % 128;
                ((ResettablePaymentService) service).cancelResetTimer();
            }
            return;
        }

        if (flag == 2) {
            stateController.setEnabled(true);
            stateController.shutdown();
            final PaymentService service = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();
            if (service instanceof ResettablePaymentService) {
                AppContext.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        int next = errorResetTaskCounter + 27;
                        errorResetTaskSeed = next % 128;
                        if (next % 2 == 0) {
                            ((ResettablePaymentService) service).resetSession();
                            int unused = 40 / 0;
                        } else {
                            ((ResettablePaymentService) service).resetSession();
                        }
                    }
                });
            }
        } else if (flag == 3) {
            messageHandler.prepareCommand(commandApdu, obj1);
            byte[] response = pendingResponse = messageHandler.buildResponse(commandApdu, obj1);
            messageHandler.queueResponse(response);
        } else if (flag == 5) {
            counter += 79;
            branchCounter = counter % 128;
            if (counter % 2 != 0) {
                stateController.setVisible(false);
            } else {
                stateController.setVisible(true);
            }
        }
    }

    /**
     * Returns the transaction context for the given event.
     */
    public synchronized TransactionContext getTransactionContext( int aid) {
        int step = branchCounter + 19;
        stepCounter = step % 128;
        // Logic to get the context
        TransactionContext transactionContext;
        if (step % 2 != 0) {
            transactionContext = loadTransactionContext(aid);
        } else {
            transactionContext = loadTransactionContext(aid);
            ((BasePaymentHandler) null).superHashCode();
        }
        int next = branchCounter + 83;
        stepCounter = next % 128;
        if (next % 2 == 0) {
            int unused = 82 / 0;
        }
        return transactionContext;
    }

    /**
     * Load and return the transaction context
     *
     * @return The transaction context
     */
    private TransactionContext loadTransactionContext(int aid) {
        int shift = 127 - TextUtils.getOffsetAfter("", 0);
        TransactionContext context = null;

        SecureLogger.logInfo(
                decryptString(null, shift, null, "").intern(),
                Integer.toString(aid)
        );

        if(SDKController.getInstance().getSDKServiceState() != SDKServiceState.STATE_INITIALIZED){
            PaymentListenerDispatcher.notifySdkNotInitialized(ListenerHolder.instance.getListener());
            return null;
        }

        stateController.setVerified(false);
        ApduProcessor processor = messageHandler;
        if(processor != null)
            processor.reset();

        stateController.getEnabled();
        stateController.getActive();
        if(CardActivationHelper.instance.getActiveSession() != null)
        {
            if(aid == 0)
            {
                if(!stateController.getEnabled())
                {
                    int step = stepCounter + 117;
                    branchCounter = step % 128;
                    if(!stateController.getActive())
                    {
                        if(PaymentSettings.isPURERefundTransactionCompletionWithoutGenAC() &&
                                stateController.getVisible())
                        {
                            stateController.setActive(true);
                            final PaymentService service = PaymentBusinessManager.getPaymentBusinessService().getActivatedPaymentService();

                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    int seed = refundTaskCounter;
                                    int next = (seed ^ 0xf) + ((seed & 0xf) << 1);
                                    refundTaskSeed = next % 128;
                                    runNotifyServiceListener(BasePaymentHandler.this, service);

                                    stateController.setActive(false);
                                    readClassName();
                                    stateController.getActive();
                                    int after = refundTaskCounter + 98 - 1;
                                    refundTaskSeed = after % 128;
                                }
                            });

                            if(service instanceof ResettablePaymentService){
                                ((ResettablePaymentService) service).cancelResetTimer();
                            }
                        }
                        else
                        {
                            if(PaymentSettings.getDisableDeactivationOnPosDisconnect() == 0) {
                                int next = branchCounter + 43;
                                stepCounter = next % 128;
                                if (next % 2 == 0) {
                                    context = CardActivationHelper.instance.createTransactionContext(aid);
                                    ((BasePaymentHandler) null).superHashCode();
                                } else {
                                    context = CardActivationHelper.instance.createTransactionContext(aid);
                                }
                            }
                            int interruptCount = Bootstrap.getInterruptCount();
                            if(Bootstrap.getRetryLimit() > 0 && interruptCount > 0) {
                                int next = branchCounter + 79;
                                stepCounter = next % 128;
                                if (next % 2 == 0) {
                                    PaymentListenerDispatcher.notifyTransactionInterrupted(ListenerHolder.instance.getListener(), interruptCount);
                                    Bootstrap.setInterruptCount(interruptCount << 0);
                                    ErrorFactory.interruptState.setInterrupted(false);
                                } else {
                                    PaymentListenerDispatcher.notifyTransactionInterrupted(ListenerHolder.instance.getListener(), interruptCount);
                                    Bootstrap.setInterruptCount(interruptCount - 1);
                                    ErrorFactory.interruptState.setInterrupted(true);
                                }
                                ErrorFactory.interruptState.update(Bootstrap.getStoredCount(), aid);
                            } else {
                                PaymentListenerDispatcher.notifyListenerUnavailable(ListenerHolder.instance.getListener());
                            }
                            int next = stepCounter + 17;
                            branchCounter = next % 128;
                        }
                    }
                }
            }
            else
            {
                if(aid == 1) {
                    int step = stepCounter + 73;
                    branchCounter = step % 128;
                    if (step % 2 == 0) {
                        if (stateController.getEnabled()) {
                            return context;
                        }
                    } else {
                        boolean enabled = stateController.getEnabled();
                        int length = ((Object[]) null).length;
                        if (enabled) {
                            return context;
                        }
                    }
                    if (stateController.getActive()) {
                        return context;
                    }
                }
                context = CardActivationHelper.instance.createTransactionContext(aid);
            }
        }

        return context;
    }

    private synchronized void notifyServiceListener (PaymentService service) {
        int step = stepCounter + 125;
        branchCounter = step % 128;
        TransactionContext ctx;
        if (step % 2 == 0) {
            stateController.setEnabled(false);
            stateController.shutdown();
            PaymentManager.instance.getFlags().setCompleted(false);

            if (service != null) {
                stateController.setAuthorized(true);

                // Send the notification to the user
                ctx = PaymentManager.instance.buildTransactionContext(100);
                PaymentListenerDispatcher.notifyTransactionCompleted(service.getPaymentServiceListener(), ctx);
            }
        } else {
            stateController.setEnabled(false);
            stateController.shutdown();
            PaymentManager.instance.getFlags().setCompleted(true);

            if (service != null) {
                stateController.setAuthorized(true);

                // Send the notification to the user
                ctx = PaymentManager.instance.buildTransactionContext(100);
                PaymentListenerDispatcher.notifyTransactionCompleted(service.getPaymentServiceListener(), ctx);
            }
        }
        int next = stepCounter + 1;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    private static String decryptString(String encryptedValue, int someValue, int[] codes, String inputCharacters) {
        try {
            byte[] params = inputCharacters != null ? inputCharacters.getBytes("") : null;
            char[] chars = encryptedValue != null ? encryptedValue.toCharArray() : null;
            String decryptedString;
            synchronized (CacheState.lock) {
                char[] characters = CACHE;
                int sum = CHAR_OFFSET;
                if (INVOKE_BY_BYTE_ARRAY) {
                    CacheState.length = params.length;
                    char[] decryptedChars = new char[CacheState.length];
                    for (CacheState.index = 0; CacheState.index < CacheState.length; ++CacheState.index) {
                        decryptedChars[CacheState.index] = (char) (characters[params[CacheState.length - 1 - CacheState.index] + someValue] - sum);
                    }
                    decryptedString = new String(decryptedChars);
                } else if (INVOKE_BY_STRING) {
                    CacheState.length = chars.length;
                    char[] decryptedChars = new char[CacheState.length];
                    for (CacheState.index = 0; CacheState.index < CacheState.length; ++CacheState.index) {
                        decryptedChars[CacheState.index] = (char) (characters[chars[CacheState.length - 1 - CacheState.index] - someValue] - sum);
                    }
                    decryptedString = new String(decryptedChars);
                } else {
                    CacheState.length = codes.length;
                    char[] decryptedChars = new char[CacheState.length];
                    for (CacheState.index = 0; CacheState.index < CacheState.length; ++CacheState.index) {
                        decryptedChars[CacheState.index] = (char) (characters[codes[CacheState.length - 1 - CacheState.index] - someValue] - sum);
                    }
                    decryptedString = new String(decryptedChars);
                }
            }
            return decryptedString;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initCipherTable() {
        CHAR_OFFSET = 61;
        char[] result = new char[]{};
        CACHE = result;
        INVOKE_BY_BYTE_ARRAY = true;
        INVOKE_BY_STRING = true;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
