package com.sylara.beforeafter.di;

import android.animation.TimeInterpolator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks AppModule for the interpolator again; nothing is kept between calls.
 */
public final class AppModule_ProvideTimeInterpolatorFactory implements Factory<TimeInterpolator> {
  private final AppModule module;

  public AppModule_ProvideTimeInterpolatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TimeInterpolator get() {
    return provideTimeInterpolator(module);
  }

  public static AppModule_ProvideTimeInterpolatorFactory create(AppModule module) {
    return new AppModule_ProvideTimeInterpolatorFactory(module);
  }

  /**
   * Throws rather than letting a null interpolator through.
   */
  public static TimeInterpolator provideTimeInterpolator(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeInterpolator());
  }
}
