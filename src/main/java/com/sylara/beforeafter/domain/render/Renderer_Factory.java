/*
 * Builds Renderer objects for Dagger from three providers: the slide encoder, the Android Context
 * and the IAnimaker. create() only stores the providers, and get() resolves all three on each
 * call, so every Renderer receives whatever those providers return at that moment.
 */
package com.sylara.beforeafter.domain.render;

import android.content.Context;

import com.sylara.beforeafter.utils.IAnimaker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Renderer_Factory implements Factory<Renderer> {
  private final Provider<ISlideEncoder> slideEncoderProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IAnimaker> animakerProvider;

  public Renderer_Factory(
      Provider<ISlideEncoder> slideEncoderProvider,
      Provider<Context> contextProvider,
      Provider<IAnimaker> animakerProvider) {
    this.slideEncoderProvider = slideEncoderProvider;
    this.contextProvider = contextProvider;
    this.animakerProvider = animakerProvider;
  }

  @Override
  public Renderer get() {
    // Arguments must stay in the Renderer constructor's parameter order. Java evaluates the three
    // get() calls left to right.
    return newInstance(slideEncoderProvider.get(), contextProvider.get(), animakerProvider.get());
  }

  public static Renderer_Factory create(Provider<ISlideEncoder> slideEncoderProvider,
      Provider<Context> contextProvider, Provider<IAnimaker> animakerProvider) {
    return new Renderer_Factory(slideEncoderProvider, contextProvider, animakerProvider);
  }

  public static Renderer newInstance(ISlideEncoder slideEncoder, Context context,
      IAnimaker animaker) {
    return new Renderer(slideEncoder, context, animaker);
  }
}
