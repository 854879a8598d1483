package com.sylara.beforeafter.di;

import android.animation.ValueAnimator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks AppModule for the animator again; nothing is kept between calls.
 */
public final class AppModule_ProvideValueAnimatorFactory implements Factory<ValueAnimator> {
  private final AppModule module;

  public AppModule_ProvideValueAnimatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ValueAnimator get() {
    return provideValueAnimator(module);
  }

  public static AppModule_ProvideValueAnimatorFactory create(AppModule module) {
    return new AppModule_ProvideValueAnimatorFactory(module);
  }

  /**
   * Throws rather than letting a null animator through.
   */
  public static ValueAnimator provideValueAnimator(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideValueAnimator());
  }
}
