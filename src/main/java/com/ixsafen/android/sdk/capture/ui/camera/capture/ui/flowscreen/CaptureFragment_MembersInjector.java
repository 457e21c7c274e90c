/*
 * Fills a CaptureFragment's storage and presenter fields from two providers given at construction.
 * injectMembers passes the storage value to BaseFragment_MembersInjector's static setter first,
 * then writes the presenter itself, so the inherited field is set before the fragment's own.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen;

import com.ixsafen.android.sdk.capture.common.preferences.SharedPreferencesDataSource;
import com.ixsafen.android.sdk.capture.ui.BaseFragment_MembersInjector;
import com.ixsafen.dagger.MembersInjector;
import com.ixsafen.javax.inject.Provider;

public final class CaptureFragment_MembersInjector implements MembersInjector<CaptureFragment> {
  private final Provider<SharedPreferencesDataSource> storageProvider;

  private final Provider<CaptureFragmentPresenter> presenterProvider;

  public CaptureFragment_MembersInjector(Provider<SharedPreferencesDataSource> storageProvider,
      Provider<CaptureFragmentPresenter> presenterProvider) {
    this.storageProvider = storageProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CaptureFragment> create(
      Provider<SharedPreferencesDataSource> storageProvider,
      Provider<CaptureFragmentPresenter> presenterProvider) {
    return new CaptureFragment_MembersInjector(storageProvider, presenterProvider);
  }

  /**
   * Writes the field directly with no check, so presenter must not be private and a null argument
   * is stored unchanged.
   */
  public static void injectPresenter(CaptureFragment instance, CaptureFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(CaptureFragment instance) {
    BaseFragment_MembersInjector.injectStorage(instance, storageProvider.get());
    // Each injection calls get again, so injecting the same fragment twice replaces its presenter
    // with whatever the provider returns the second time.
    injectPresenter(instance, presenterProvider.get());
  }
}
