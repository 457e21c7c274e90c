package util.core.wallet.config;

/** Payment features the wallet profile can enable. */
public enum FeatureFlag {
    CONTACTLESS,
    QR,
    DSRP
}
