/*
 * Builds once, at class initialisation, a table from each TransactionStatus ordinal to a case
 * number: APPROVED 1, DECLINED 2, CLEARED 3, REFUNDED 4. Each entry is set in its own try, so a
 * NoSuchFieldError for one constant leaves only its slot 0, matching no case.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.utils;

class TransactionStatusSwitchMap {
   static final int[] $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionStatus;
   // Control-flow counters; they do not affect the switch map.
   private static int switchIndexA = 1;
   private static int switchIndexB = 0;

   static {
      $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionStatus = new int[TransactionStatus.values().length];

      try {
         $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionStatus[TransactionStatus.APPROVED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionStatus[TransactionStatus.DECLINED.ordinal()] = 2;
         // Starting from switchIndexB 0: (0 & 13) + (0 | 13) = 13 goes to switchIndexA; this sum
         // always equals a + 13.
         int a = switchIndexB;
         int b = a & 13;
         int c = a | 13;
         int index = b + c;
         switchIndexA = index % 128;
         if (index % 2 != 0) {
            ;
         }
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionStatus[TransactionStatus.CLEARED.ordinal()] = 3;
         // switchIndexB is still 0, so (0 ^ 91) + 0 = 91 goes to switchIndexA.
         int a = switchIndexB;
         int b = a ^ 91;
         int c = (a & 91) << 1;
         int index = b + c;
         switchIndexA = index % 128;
         if (index % 2 != 0) {
            ;
         }
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionStatus[TransactionStatus.REFUNDED.ordinal()] = 4;
         // With switchIndexA 91: (91 | 17) << 1 = 182, minus (91 ^ 17) = 74, gives 108 into
         // switchIndexB.
         int a = switchIndexA;
         int b = (a | 17) << 1;
         int c = -(a ^ 17);
         int index = b + c;
         switchIndexB = index % 128;
         if (index % 2 == 0) {
            ;
         }
      } catch (NoSuchFieldError e) {
      }

      // With switchIndexB 108: (108 | 11) + (108 & 11) = 111 + 8 = 119 into switchIndexA.
      int a = switchIndexB;
      int b = a | 11;
      int c = a & 11;
      int index = b + c;
      switchIndexA = index % 128;
      if (index % 2 != 0) {
         ;
      }

   }
}
