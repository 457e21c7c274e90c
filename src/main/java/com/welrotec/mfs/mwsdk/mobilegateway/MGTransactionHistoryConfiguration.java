package com.welrotec.mfs.mwsdk.mobilegateway;

/** How the SDK reaches the transaction history server. */
public abstract class MGTransactionHistoryConfiguration {
}
