package com.sylara.beforeafter.ui.projects_fragment;

/**
 * Entry point that Hilt uses to inject fields into a ProjectsFragment instance.
 */
public interface ProjectsFragment_GeneratedInjector {
  void injectProjectsFragment(ProjectsFragment projectsFragment);
}
