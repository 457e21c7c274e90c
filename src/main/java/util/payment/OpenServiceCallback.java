package util.payment;

import util.nfc.ipc.OpenCallback;

/**
 * The Huawei open service's callback (registered by WalletOpenServiceConnection): onOpened brings the device info,
 * which ends the handler's initialize with true.
 */
final class OpenServiceCallback extends OpenCallback.OpenCallbackStub {
    final WalletOpenServiceConnection connection;

    OpenServiceCallback(WalletOpenServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onOpened(String message) {
        TpcPaymentHandler outer = connection.outer;
        outer.onDeviceInfo(message);
        if (TpcPaymentHandler.access$7700(outer)) {
            connection.listener.onSuccess(() -> Boolean.TRUE);
        } else {
            TpcPaymentHandler.access$7200(outer).runOnUiThread(() -> connection.listener.onSuccess(() -> Boolean.TRUE));
        }
    }

    @Override
    public void onEvent(String eventId, String eventData) {
    }
}
