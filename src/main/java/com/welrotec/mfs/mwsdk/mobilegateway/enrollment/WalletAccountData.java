package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

/** The wallet account a card is enrolled for (account id and its e-mail). */
public class WalletAccountData {
    private final String accountId;
    private final String email;

    public WalletAccountData(String accountId, String email) {
        this.accountId = accountId;
        this.email = email;
    }

    public String getAccountId() { return accountId; }
    public String getEmail() { return email; }
}
