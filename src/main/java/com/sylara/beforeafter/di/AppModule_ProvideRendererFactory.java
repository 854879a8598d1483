package com.sylara.beforeafter.di;

import android.content.Context;

import com.sylara.beforeafter.domain.render.IRenderer;
import com.sylara.beforeafter.domain.render.ISlideEncoder;
import com.sylara.beforeafter.utils.IAnimaker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds IRenderer through AppModule. Encoder, context and animaker are taken from their providers
 * in that order on every get().
 */
public final class AppModule_ProvideRendererFactory implements Factory<IRenderer> {
  private final AppModule module;

  private final Provider<ISlideEncoder> slideEncoderProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IAnimaker> animakerProvider;

  public AppModule_ProvideRendererFactory(
      AppModule module,
      Provider<ISlideEncoder> slideEncoderProvider,
      Provider<Context> contextProvider,
      Provider<IAnimaker> animakerProvider) {
    this.module = module;
    this.slideEncoderProvider = slideEncoderProvider;
    this.contextProvider = contextProvider;
    this.animakerProvider = animakerProvider;
  }

  @Override
  public IRenderer get() {
    return provideRenderer(module, slideEncoderProvider.get(), contextProvider.get(), animakerProvider.get());
  }

  public static AppModule_ProvideRendererFactory create(AppModule module,
      Provider<ISlideEncoder> slideEncoderProvider, Provider<Context> contextProvider,
      Provider<IAnimaker> animakerProvider) {
    return new AppModule_ProvideRendererFactory(module, slideEncoderProvider, contextProvider, animakerProvider);
  }

  /**
   * The arguments must stay in the order AppModule.provideRenderer declares them. A null result
   * throws instead of being injected.
   */
  public static IRenderer provideRenderer(AppModule instance, ISlideEncoder slideEncoder,
      Context context, IAnimaker animaker) {
    return Preconditions.checkNotNullFromProvides(instance.provideRenderer(slideEncoder, context, animaker));
  }
}
