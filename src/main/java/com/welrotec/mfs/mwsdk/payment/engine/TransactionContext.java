package com.welrotec.mfs.mwsdk.payment.engine;

/** The transaction a POS asked for: amount and ISO 4217 numeric currency code. */
public class TransactionContext {
    private double amount;
    private int currencyCode;

    public TransactionContext(double amount, int currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public double getAmount() { return amount; }
    public int getCurrencyCode() { return currencyCode; }

    public void wipe() {
        amount = 0;
        currencyCode = 0;
    }
}
