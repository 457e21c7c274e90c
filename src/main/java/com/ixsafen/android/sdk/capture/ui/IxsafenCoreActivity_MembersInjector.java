/*
 * Fills the three injected fields of an IxsafenCoreActivity after the activity has been created,
 * pulling one value from each of three providers kept since construction. injectMembers sets the
 * two base-activity fields through BaseActivity_MembersInjector's static setters, then sets
 * ixsafenConfig, so inherited fields are written before the activity's own.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor;
import com.ixsafen.android.sdk.capture.internal.performance.PerformanceAnalytics;
import com.ixsafen.dagger.MembersInjector;
import com.ixsafen.javax.inject.Provider;

public final class IxsafenCoreActivity_MembersInjector implements MembersInjector<IxsafenCoreActivity> {
  /**
   * Providers are held instead of values so each injectMembers call asks for its values anew.
   */
  private final Provider<ConfigurationInteractor> configurationInteractorProvider;

  private final Provider<PerformanceAnalytics> performanceAnalyticsProvider;

  private final Provider<IxsafenConfig> ixsafenConfigProvider;

  public IxsafenCoreActivity_MembersInjector(
      Provider<ConfigurationInteractor> configurationInteractorProvider,
      Provider<PerformanceAnalytics> performanceAnalyticsProvider,
      Provider<IxsafenConfig> ixsafenConfigProvider) {
    this.configurationInteractorProvider = configurationInteractorProvider;
    this.performanceAnalyticsProvider = performanceAnalyticsProvider;
    this.ixsafenConfigProvider = ixsafenConfigProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<IxsafenCoreActivity> create(
      Provider<ConfigurationInteractor> configurationInteractorProvider,
      Provider<PerformanceAnalytics> performanceAnalyticsProvider,
      Provider<IxsafenConfig> ixsafenConfigProvider) {
    return new IxsafenCoreActivity_MembersInjector(configurationInteractorProvider, performanceAnalyticsProvider, ixsafenConfigProvider);
  }

  /**
   * Static so that injectors for subclasses can set this field too. It writes the field directly,
   * so ixsafenConfig must stay visible within this package.
   */
  public static void injectIxsafenConfig(IxsafenCoreActivity instance, IxsafenConfig ixsafenConfig) {
    instance.ixsafenConfig = ixsafenConfig;
  }

  @Override
  public void injectMembers(IxsafenCoreActivity instance) {
    // The base-class fields are set through BaseActivity_MembersInjector's setters rather than
    // written here.
    BaseActivity_MembersInjector.injectConfigurationInteractor(instance, configurationInteractorProvider.get());
    BaseActivity_MembersInjector.injectPerformanceAnalytics(instance, performanceAnalyticsProvider.get());
    // Written last; whatever the provider returns, null included, is stored as is, since
    // injectIxsafenConfig does no check.
    injectIxsafenConfig(instance, ixsafenConfigProvider.get());
  }
}
