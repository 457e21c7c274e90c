/*
 * Builds once, at class initialisation, a table from TransactionType ordinals to case numbers,
 * filled out of ordinal order: REFUND 1, PURCHASE 2, ATM_WITHDRAWAL 3, ATM_OTHER_SERVICE 4, while
 * OTHER keeps 0 and matches no case. A NoSuchFieldError for one constant leaves only its slot 0.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.utils;

class TransactionTypeSwitchMap {
   // Control-flow counters; they do not affect the switch map.
   private static int switchIndexA = 0;
   static final int[] $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionType;
   private static int switchIndexB = 1;

   static {
      $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionType = new int[TransactionType.values().length];

      try {
         $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionType[TransactionType.REFUND.ordinal()] = 1;
         // switchIndexA is never written in this block and stays 0, so this step puts 13 into
         // switchIndexB, the next 0 + 45 = 45, and the ATM_WITHDRAWAL step 0 + 53 = 53.
         int a = switchIndexA;
         int b = a ^ 13;
         int c = (a & 13) << 1;
         int index = b + c;
         switchIndexB = index % 128;
         if (index % 2 != 0) {
            ;
         }
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionType[TransactionType.PURCHASE.ordinal()] = 2;
         int a = switchIndexA;
         int b = a & 45;
         int c = a | 45;
         int index = b + c;
         switchIndexB = index % 128;
         if (index % 2 != 0) {
            ;
         }
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionType[TransactionType.ATM_WITHDRAWAL.ordinal()] = 3;
         int a = switchIndexA + 53;
         switchIndexB = a % 128;
         if (a % 2 == 0) {
            ;
         }
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$com$welrotec$mfs$mwsdk$mobilegateway$utils$TransactionType[TransactionType.ATM_OTHER_SERVICE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

   }
}
