package com.sylara.beforeafter.ui.projects_fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProjectsViewModel_HiltModules {
  private ProjectsViewModel_HiltModules() {
  }

  /**
   * Puts ProjectsViewModel into the ViewModel map, keyed by its fully qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.sylara.beforeafter.ui.projects_fragment.ProjectsViewModel")
    public abstract ViewModel binds(ProjectsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.sylara.beforeafter.ui.projects_fragment.ProjectsViewModel";
    }
  }
}
