package com.sylara.beforeafter.di;

import com.sylara.beforeafter.domain.render.ISlideEncoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls provideSlideEncoder again; this class holds no encoder itself.
 */
public final class AppModule_ProvideSlideEncoderFactory implements Factory<ISlideEncoder> {
  private final AppModule module;

  public AppModule_ProvideSlideEncoderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ISlideEncoder get() {
    return provideSlideEncoder(module);
  }

  public static AppModule_ProvideSlideEncoderFactory create(AppModule module) {
    return new AppModule_ProvideSlideEncoderFactory(module);
  }

  /**
   * A null ISlideEncoder from the module throws here.
   */
  public static ISlideEncoder provideSlideEncoder(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSlideEncoder());
  }
}
