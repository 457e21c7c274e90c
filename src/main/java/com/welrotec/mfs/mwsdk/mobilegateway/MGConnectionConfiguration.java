package com.welrotec.mfs.mwsdk.mobilegateway;

/** How the SDK reaches the mobile gateway (URL, timeouts, retries). */
public abstract class MGConnectionConfiguration {
}
