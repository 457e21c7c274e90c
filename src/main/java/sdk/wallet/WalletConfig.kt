package sdk.wallet

/**
 * Configuration for the wallet sdk
 * @param walletProviderId The ID of this wallet provider
 * @param mgConnectionUrl The connection URL
 * @param messages A map of predefined messages
 */
class WalletConfig(
    val walletProviderId: String,
    val mgConnectionUrl: String,
    val messages: Map<String, String>
)
