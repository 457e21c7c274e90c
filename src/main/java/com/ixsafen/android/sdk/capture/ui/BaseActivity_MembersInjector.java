/*
 * Static setters that fill BaseActivity's lateinit collaborators from outside the class.
 * SdkComponent calls both for LivenessFlowStartActivity; until they run, reading either field
 * throws UninitializedPropertyAccessException.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor;
import com.ixsafen.android.sdk.capture.internal.performance.PerformanceAnalytics;

public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {
  }

  public static void injectConfigurationInteractor(BaseActivity instance, ConfigurationInteractor configurationInteractor) {
    instance.configurationInteractor = configurationInteractor;
  }

  public static void injectPerformanceAnalytics(BaseActivity instance, PerformanceAnalytics performanceAnalytics) {
    instance.performanceAnalytics = performanceAnalytics;
  }
}
