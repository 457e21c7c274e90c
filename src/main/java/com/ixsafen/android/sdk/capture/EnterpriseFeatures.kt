/*
 * Class with no members, so its instances carry no state.
 */
package com.ixsafen.android.sdk.capture

class EnterpriseFeatures
