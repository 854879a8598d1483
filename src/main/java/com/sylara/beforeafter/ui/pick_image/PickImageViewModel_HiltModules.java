package com.sylara.beforeafter.ui.pick_image;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PickImageViewModel_HiltModules {
  private PickImageViewModel_HiltModules() {
  }

  /**
   * Puts PickImageViewModel into the ViewModel map, keyed by its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.sylara.beforeafter.ui.pick_image.PickImageViewModel")
    public abstract ViewModel binds(PickImageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.sylara.beforeafter.ui.pick_image.PickImageViewModel";
    }
  }
}
