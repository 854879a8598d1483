package com.sylara.beforeafter.di;

import com.sylara.beforeafter.ui.edit_and_render_fragments.FullscreenDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls provideFullscreenDialog on every get() and keeps no instance of its own.
 */
public final class AppModule_ProvideFullscreenDialogFactory implements Factory<FullscreenDialog> {
  private final AppModule module;

  public AppModule_ProvideFullscreenDialogFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FullscreenDialog get() {
    return provideFullscreenDialog(module);
  }

  public static AppModule_ProvideFullscreenDialogFactory create(AppModule module) {
    return new AppModule_ProvideFullscreenDialogFactory(module);
  }

  /**
   * Throws instead of returning null, so an injected dialog is never null.
   */
  public static FullscreenDialog provideFullscreenDialog(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFullscreenDialog());
  }
}
