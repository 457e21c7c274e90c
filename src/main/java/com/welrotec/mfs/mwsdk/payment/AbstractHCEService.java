/*
 * Abstract subclass of HceServiceBase that adds no members of its own.
 */
package com.welrotec.mfs.mwsdk.payment;

import util.sdk.internal.hce.HceServiceBase;

public abstract class AbstractHCEService extends HceServiceBase {
}
