package com.welrotec.mfs.mwsdk.payment;

import android.os.Bundle;

import util.sdk.internal.hce.HceServiceBase;

public abstract class AsyncHCEService extends HceServiceBase {
   // Control-flow counters used by the obfuscated branches below.
   private static int branchState = 0;
   private static int branchSeed = 1;

   @Override
   public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
      int index = branchSeed + 61;
      branchState = index % 128;
      boolean nullPath = index % 2 != 0;
      byte[] response = super.handleCommandApdu(apdu, extras);
      // Guard branch: dereferences null when the counter parity is odd.
      if (nullPath) {
         ((AsyncHCEService) null).superHashCode();
      }

      index = branchSeed + 29;
      branchState = index % 128;
      if (index % 2 != 0) {
         ((AsyncHCEService) null).superHashCode();
      }

      return response;
   }

   @Override
   public boolean onApduResponse(byte[] apdu, Bundle extras, byte[] responseApdu) {
      int a = branchState;
      int index = (a ^ 57) + ((a & 57) << 1);
      branchSeed = index % 128;
      int next = (branchSeed & 71) + (branchSeed | 71);
      branchState = next % 128;
      // Guard branch: dereferences null when the counter parity is odd.
      if (next % 2 != 0) {
         int length = ((Object[]) null).length;
      }

      return false;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
