/*
 * Hands out the payment business service: the public getter delegates to a private factory that
 * returns the DefaultPaymentBusinessService singleton, while both methods advance two shared
 * static counters whose values are never returned.
 */
package com.welrotec.mfs.mwsdk.payment;

import util.sdk.internal.payment.DefaultPaymentBusinessService;

public class PaymentBusinessManager {
   // Control-flow counters used by the obfuscated branches below.
   private static int branchSeed = 1;
   private static int branchState = 0;

   public static PaymentBusinessService getPaymentBusinessService() {
      int index = branchSeed + 91;
      branchState = index % 128;
      int parity = index % 2;
      PaymentBusinessService service = createPaymentBusinessService();
      index = branchSeed + 42 - 1;
      branchState = index % 128;
      parity = index % 2;
      return service;
   }

   private static PaymentBusinessService createPaymentBusinessService() {
      int a = branchState;
      // The xor plus the shifted and equals a + 81; on a first call a is 92, so index is 173 and
      // branchSeed becomes 45.
      int index = (a ^ 81) + ((a & 81) << 1);
      branchSeed = index % 128;
      DefaultPaymentBusinessService service;
      if (index % 2 == 0) {
         service = DefaultPaymentBusinessService.getInstance();
         // Guard branch: dereferences null when the counter parity is even.
         int length = ((Object[]) null).length;
      } else {
         service = DefaultPaymentBusinessService.getInstance();
      }

      int next = branchState + 123;
      branchSeed = next % 128;
      int parity = next % 2;
      return service;
   }
}
