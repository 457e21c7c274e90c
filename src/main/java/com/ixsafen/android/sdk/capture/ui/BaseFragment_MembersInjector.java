/*
 * Static setter that fills BaseFragment's lateinit storage; reading storage before this call
 * throws.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.common.preferences.SharedPreferencesDataSource;

public final class BaseFragment_MembersInjector {
  private BaseFragment_MembersInjector() {
  }

  public static void injectStorage(BaseFragment instance, SharedPreferencesDataSource storage) {
    instance.storage = storage;
  }
}
