/*
 * Builds ProjectsViewModel from a projects repository and file utilities, resolving both Providers
 * each time get() is called and handing the values to the constructor through newInstance.
 */
package com.sylara.beforeafter.ui.projects_fragment;

import com.sylara.beforeafter.domain.IProjectsRepository;
import com.sylara.beforeafter.utils.IFileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectsViewModel_Factory implements Factory<ProjectsViewModel> {
  private final Provider<IProjectsRepository> projectsRepositoryProvider;

  private final Provider<IFileUtils> fileUtilsProvider;

  /**
   * The Providers are kept unresolved; nothing is fetched until get() runs.
   */
  public ProjectsViewModel_Factory(Provider<IProjectsRepository> projectsRepositoryProvider,
      Provider<IFileUtils> fileUtilsProvider) {
    this.projectsRepositoryProvider = projectsRepositoryProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public ProjectsViewModel get() {
    // Every call yields a new ProjectsViewModel; the repository provider is asked before the file
    // utilities provider.
    return newInstance(projectsRepositoryProvider.get(), fileUtilsProvider.get());
  }

  public static ProjectsViewModel_Factory create(
      Provider<IProjectsRepository> projectsRepositoryProvider,
      Provider<IFileUtils> fileUtilsProvider) {
    return new ProjectsViewModel_Factory(projectsRepositoryProvider, fileUtilsProvider);
  }

  public static ProjectsViewModel newInstance(IProjectsRepository projectsRepository,
      IFileUtils fileUtils) {
    return new ProjectsViewModel(projectsRepository, fileUtils);
  }
}
