/*
 * Static entry point for secure-keypad code entry that takes a CHCodeVerifier, the current input
 * and a FragmentManager.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util;

import androidx.fragment.app.FragmentManager;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

public class SecureKeyBoardHelper
{
public static void inputCodeWithSecureKeypad(CHCodeVerifier codeHandler, String currentInput, FragmentManager fragmentManager){

}
}
