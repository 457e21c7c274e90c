/*
 * Static logging entry points that take a tag and a message, with an overload of e that also takes
 * an exception.
 */
package com.solmeno.silkpay.thales.wallet.sdk.util;

public final class AppLogger {

    public static void d(String tag, String message) {

    }

    public static void i(String tag, String message) {

    }

    public static void e(String tag, String message) {

    }

    public static void e(String tag, final String message, final Exception ex) {

    }
}
