/*
 * Fills a CaptureInfoFragment's storage and presenter fields from two providers given at
 * construction. injectMembers first passes the storage value to BaseFragment_MembersInjector's
 * static setter, then writes the presenter, so the inherited field is set before the fragment's
 * own field.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import com.ixsafen.android.sdk.capture.common.preferences.SharedPreferencesDataSource;
import com.ixsafen.android.sdk.capture.ui.BaseFragment_MembersInjector;
import com.ixsafen.dagger.MembersInjector;
import com.ixsafen.javax.inject.Provider;

public final class CaptureInfoFragment_MembersInjector implements MembersInjector<CaptureInfoFragment> {
  private final Provider<SharedPreferencesDataSource> storageProvider;

  private final Provider<CaptureInfoPresenter> presenterProvider;

  public CaptureInfoFragment_MembersInjector(Provider<SharedPreferencesDataSource> storageProvider,
      Provider<CaptureInfoPresenter> presenterProvider) {
    this.storageProvider = storageProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CaptureInfoFragment> create(
      Provider<SharedPreferencesDataSource> storageProvider,
      Provider<CaptureInfoPresenter> presenterProvider) {
    return new CaptureInfoFragment_MembersInjector(storageProvider, presenterProvider);
  }

  /**
   * Static so other injectors can call it; it needs presenter visible within this package and
   * stores null unchanged.
   */
  public static void injectPresenter(CaptureInfoFragment instance, CaptureInfoPresenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(CaptureInfoFragment instance) {
    BaseFragment_MembersInjector.injectStorage(instance, storageProvider.get());
    // The provider is asked on every call, so a repeated injection overwrites the earlier
    // presenter with the provider's current result.
    injectPresenter(instance, presenterProvider.get());
  }
}
