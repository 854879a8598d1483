package com.sylara.beforeafter.ui.edit_and_render_fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SharedViewModel_HiltModules {
  private SharedViewModel_HiltModules() {
  }

  /**
   * Puts SharedViewModel into the ViewModel map, keyed by its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.sylara.beforeafter.ui.edit_and_render_fragments.SharedViewModel")
    public abstract ViewModel binds(SharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.sylara.beforeafter.ui.edit_and_render_fragments.SharedViewModel";
    }
  }
}
