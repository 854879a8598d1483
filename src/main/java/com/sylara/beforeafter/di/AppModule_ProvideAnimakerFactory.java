package com.sylara.beforeafter.di;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.sylara.beforeafter.utils.IAnimaker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies IAnimaker by asking both providers for a fresh interpolator and value animator on every
 * get(), then handing them to AppModule.provideAnimaker.
 */
public final class AppModule_ProvideAnimakerFactory implements Factory<IAnimaker> {
  private final AppModule module;

  private final Provider<TimeInterpolator> timeInterpolatorProvider;

  private final Provider<ValueAnimator> valueAnimatorProvider;

  public AppModule_ProvideAnimakerFactory(
      AppModule module,
      Provider<TimeInterpolator> timeInterpolatorProvider,
      Provider<ValueAnimator> valueAnimatorProvider) {
    this.module = module;
    this.timeInterpolatorProvider = timeInterpolatorProvider;
    this.valueAnimatorProvider = valueAnimatorProvider;
  }

  @Override
  public IAnimaker get() {
    return provideAnimaker(module, timeInterpolatorProvider.get(), valueAnimatorProvider.get());
  }

  public static AppModule_ProvideAnimakerFactory create(AppModule module,
      Provider<TimeInterpolator> timeInterpolatorProvider,
      Provider<ValueAnimator> valueAnimatorProvider) {
    return new AppModule_ProvideAnimakerFactory(module, timeInterpolatorProvider, valueAnimatorProvider);
  }

  /**
   * Static so callers holding the two objects can skip the providers. A null result from the
   * module method throws instead of being injected.
   */
  public static IAnimaker provideAnimaker(AppModule instance,
      TimeInterpolator timeInterpolator, ValueAnimator valueAnimator) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnimaker(timeInterpolator, valueAnimator));
  }
}
