package com.sylara.beforeafter.ui.projects_fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so create() always returns the same instance.
 */
public final class ProjectsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProjectsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null. With the string literal it returns, it never does.
    return Preconditions.checkNotNullFromProvides(ProjectsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProjectsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
