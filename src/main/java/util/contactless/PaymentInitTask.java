/*
 * Runs as a task that reports a payment-service connection error to a listener. run reads the SDK
 * controller's state. With no listener held, it calls PaymentListenerDispatcher.emptyString().
 * Otherwise it writes a debug log entry and passes an ErrorFactory error with code
 * POS_COMM_DISCONNECTED to the listener's onError. Every log tag, log message and error text comes
 * from decodeString, which works on StringDecoder's static fields while holding its lock. A
 * Throwable from any of these steps is caught and turned into a debug log entry instead of
 * reaching the caller.
 */
package util.contactless;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;
import util.core.common.text.StringDecoder;
import util.securelog.SecureLogger;

final class PaymentInitTask implements Runnable {
   /**
    * Set once in the constructor; null sends run to the dispatcher branch instead of onError.
    */
   final PaymentServiceListener listener;
   private static long xorKey = -7339347517669458535L;

   PaymentInitTask(PaymentServiceListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      try {
         SDKController controller = SDKController.getInstance();
         SDKServiceState currentState = controller.getSDKServiceState();
         SDKServiceState initializedState = SDKServiceState.STATE_INITIALIZED;
         if(this.listener == null) {
            PaymentListenerDispatcher.emptyString();
         } else {
            String tag = decodeString("", Color.rgb(0, 0, 0) + 16777217).intern();
            String message = decodeString("", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern();
            SecureLogger.logDebug(tag, message);
            PaymentServiceListener target = this.listener;
            target.onError(ErrorFactory.createError(PaymentServiceErrorCode.POS_COMM_DISCONNECTED,
                  decodeString("", View.resolveSizeAndState(0, 0, 0) + 1).intern()));
         }
      } catch (Throwable error) {
         // Failures from the SDK calls, the logging or the listener's own onError all end here.
         PaymentListenerDispatcher.emptyString();
         error.getMessage();
         String tag = decodeString("", 1 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
         String message = decodeString("", Color.green(0) + 1).intern();
         SecureLogger.logDebug(tag, message);
      }
   }

   // Decodes an obfuscated string literal; the first four chars of the decoded buffer are the key prefix.
   private static String decodeString(String encoded, int seed) {
      char[] chars;
      if(encoded != null) {
         chars = encoded.toCharArray();
      } else {
         chars = null;
      }

      String result;
      synchronized(StringDecoder.lock) {
         // The lock is needed because index and key are static fields of StringDecoder that every
         // caller shares, so two threads running this loop at once would overwrite each other's
         // position. The transformed buffer must hold at least four chars, or the String
         // constructor below throws.
         char[] buffer = StringDecoder.transform(xorKey, chars, seed);
         StringDecoder.index = 4;

         while(StringDecoder.index < buffer.length) {
            StringDecoder.key = StringDecoder.index - 4;
            // Each char from position 4 on is XORed with one of the four leading chars, picked by
            // index % 4, and with (index - 4) * xorKey cut to its low 16 bits. At index 4 the
            // second term is 0 and buffer[0] is used; at index 6 it is 2 * xorKey and buffer[2] is
            // used.
            buffer[StringDecoder.index] = (char)((int)(buffer[StringDecoder.index] ^ buffer[StringDecoder.index % 4]
                  ^ StringDecoder.key * xorKey));
            StringDecoder.index++;
         }

         result = new String(buffer, 4, buffer.length - 4);
      }
      return result;
   }
}
