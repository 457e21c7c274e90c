/*
 * Immutable record filled once by its constructor; amount, currency code and date stay plain
 * strings with no parsing or checks.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.utils;

/** One transaction of a card's history as the gateway lists it. */
public final class MGTransactionRecord {
    private final String transactionId;
    private final String amount;
    private final String currencyCode;
    private final String date;
    private final TransactionType type;
    private final TransactionStatus status;

    /**
     * All six values are stored as given; nothing is checked, so any may be null and amount or
     * date may have any format.
     */
    public MGTransactionRecord(String transactionId, String amount, String currencyCode, String date, TransactionType type,
            TransactionStatus status) {
        this.transactionId = transactionId;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.date = date;
        this.type = type;
        this.status = status;
    }

    public String getTransactionId() { return transactionId; }
    public String getAmount() { return amount; }
    public String getCurrencyCode() { return currencyCode; }
    public String getDate() { return date; }
    public TransactionType getType() { return type; }
    public TransactionStatus getStatus() { return status; }
}
