package com.sylara.beforeafter.di;

import android.content.Context;

import com.sylara.beforeafter.utils.IFileUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies IFileUtils from AppModule, asking the context provider again on every get().
 */
public final class AppModule_ProvideFileUtilsFactory implements Factory<IFileUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideFileUtilsFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFileUtils get() {
    return provideFileUtils(module, contextProvider.get());
  }

  public static AppModule_ProvideFileUtilsFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideFileUtilsFactory(module, contextProvider);
  }

  /**
   * A null result from provideFileUtils throws here rather than reaching the caller.
   */
  public static IFileUtils provideFileUtils(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileUtils(context));
  }
}
