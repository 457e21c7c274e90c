package util.provisioning;

import android.graphics.ImageFormat;
import android.os.Bundle;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import java.util.concurrent.CountDownLatch;

import util.sdk.text.decode.CipherState;

final class WalletEnrollmentMessageListener implements PushServiceListener {
    private static char[] substitutionTable = {};
    private static char tableStride = '\u0005';
    final /* synthetic */ InternalComponentException[] val$error;
    final /* synthetic */ CountDownLatch val$latch;
    final /* synthetic */ WalletEnrollmentManager this$0;

    WalletEnrollmentMessageListener(WalletEnrollmentManager walletEnrollmentManager, InternalComponentException[] internalComponentExceptionArr, CountDownLatch countDownLatch) {
        this.this$0 = walletEnrollmentManager;
        this.val$error = internalComponentExceptionArr;
        this.val$latch = countDownLatch;
    }

    @Override
    public void onServerMessage(String sessionId, ProvisioningServiceMessage message) {
        WalletEnrollmentManager.ensureReady();
        message.getMsgCode();
        message.getMsgText();
    }

    @Override
    public void onUnsupportedPushContent(Bundle content) {
        WalletEnrollmentManager.ensureReady();
        this.val$error[0] = new InternalComponentException(decodeCipher((byte) ((ViewConfiguration.getTapTimeout() >> 16) + 18), "", 31 - ImageFormat.getBitsPerPixel(0)).intern());
        this.val$latch.countDown();
    }

    @Override
    public void onError(ProvisioningServiceError error) {
        WalletEnrollmentManager.ensureReady();
        error.getHttpStatusCode();
        error.getSdkErrorCode();
        error.getCpsErrorCode();
        error.getErrorMessage();
        this.val$error[0] = new InternalComponentException(error.getErrorMessage(), error.getCausingException());
        this.val$latch.countDown();
    }

    @Override
    public void onComplete() {
        WalletEnrollmentManager.ensureReady();
        this.val$latch.countDown();
    }

    // Decodes an obfuscated string literal with a digraph substitution table.
    private static String decodeCipher(byte offset, String str, int length) {
        char[] input = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (CipherState.lock) {
            char matrix[] = substitutionTable;
            char array[] = new char[length];
            char width = tableStride;
            int pairEnd = length;
            if (length % 2 != 0) {
                pairEnd = length - 1;
                array[pairEnd] = (char) (input[pairEnd] - offset);
            }
            int position = 0;
            if (pairEnd > 1) {
                for (CipherState.index = 0; CipherState.index < pairEnd; CipherState.index += 2) {
                    CipherState.first = input[CipherState.index];
                    CipherState.second = input[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        array[CipherState.index] = (char) (CipherState.first - offset);
                        array[CipherState.index + 1] = (char) (CipherState.second - offset);
                    } else {
                        CipherState.row1 = CipherState.first / width;
                        CipherState.col1 = CipherState.first % width;
                        CipherState.row2 = CipherState.second / width;
                        CipherState.col2 = CipherState.second % width;
                        if (CipherState.col1 == CipherState.col2) {
                            CipherState.row1 = (CipherState.row1 + width - 1) % width;
                            CipherState.row2 = (CipherState.row2 + width - 1) % width;
                            int firstIndex = (CipherState.row1 * width) + CipherState.col1;
                            int secondIndex = (CipherState.row2 * width) + CipherState.col2;
                            array[CipherState.index] = matrix[firstIndex];
                            array[CipherState.index + 1] = matrix[secondIndex];
                        } else {
                            if (CipherState.row1 == CipherState.row2) {
                                CipherState.col1 = (CipherState.col1 + width - 1) % width;
                                CipherState.col2 = (CipherState.col2 + width - 1) % width;
                                int firstIndex = (CipherState.row1 * width) + CipherState.col1;
                                int secondIndex = (CipherState.row2 * width) + CipherState.col2;
                                array[CipherState.index] = matrix[firstIndex];
                                array[CipherState.index + 1] = matrix[secondIndex];
                            } else {
                                int firstIndex = (CipherState.row1 * width) + CipherState.col2;
                                int secondIndex = (CipherState.row2 * width) + CipherState.col1;
                                array[CipherState.index] = matrix[firstIndex];
                                array[CipherState.index + 1] = matrix[secondIndex];
                            }
                        }
                    }
                }
            }
            while (position < length) {
                array[position] = (char) (array[position] ^ 0x359a);
                position++;
            }
            return new String(array);
        }
    }
}
