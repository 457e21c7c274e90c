/*
 * Holds string constants for profile paths in nested classes, behind a private constructor.
 * Mastercard's static initializer sets decodeKey first, then decodes and interns each constant;
 * decode reads the key, so that order matters. Visa has no members.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

import android.text.TextUtils;
import android.view.View;

import util.helper.strings.decoder.DecodeState;

public class ProfileUpdatablePaths
{
  private ProfileUpdatablePaths()
  {
  }

  public static class Mastercard
  {
    private static int stepTrace = 1;
    private static long decodeKey;
    public static final String ISSUER_DYNAMIC_DISCRETIONARY_DATA;
    public static final String APPLICATION_PREFERED_NAME_MAIN_AID;
    private static int stepCounter;

    static
    {
      initKey();
      // View.MeasureSpec.getMode(0) is 0 and TextUtils.indexOf on an empty string gives -1, so the
      // multipliers are 10007 and 659.
      ISSUER_DYNAMIC_DISCRETIONARY_DATA = decode("\ub4aa\u93bc\ufa84\uc1ed", View.MeasureSpec.getMode(0) + 10007)
          .intern();
      APPLICATION_PREFERED_NAME_MAIN_AID = decode("\ub4aa\ub638\ub18c\ub312", TextUtils.indexOf("", '0', 0) + 660)
          .intern();
      int stepLocal = stepTrace + 123;
      stepCounter = stepLocal % 128;
      if (stepLocal % 2 != 0)
      {
        try
        {
          int j = 0 / 0;
        }
        catch (Throwable throwable)
        {
          throw throwable;
        }
      }
    }

    // XORs each char with its index times the multiplier and with the key.
    private static String decode(String encoded, int multiplier)
    {
      char[] chars = encoded != null ? encoded.toCharArray() : null;
      String result;
      // The lock is needed because index and multiplier live in shared DecodeState fields, not
      // locals; null input leaves chars null and chars.length throws.
      synchronized (DecodeState.lock)
      {
        DecodeState.multiplier = multiplier;
        char[] decoded = new char[chars.length];
        DecodeState.index = 0;
        while (DecodeState.index < chars.length)
        {
          // Narrowing to char keeps only the low 16 bits, so only those bits of decodeKey affect
          // the output.
          decoded[DecodeState.index] = (char) (int) (chars[DecodeState.index] ^ DecodeState.index * DecodeState.multiplier ^ decodeKey);
          DecodeState.index++;
        }
        result = new String(decoded);
      }
      return result;
    }

    static void initKey()
    {
      decodeKey = -2564689371209223014L;
    }
  }


  public static class Visa
  {

  }
}
