/*
 * Supplies ProjectsRepository instances to Dagger: get() asks the held provider for an AppDataBase
 * and hands it to the constructor through newInstance.
 */
package com.sylara.beforeafter.domain;

import com.sylara.beforeafter.data.local_storage.AppDataBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectsRepository_Factory implements Factory<ProjectsRepository> {
  private final Provider<AppDataBase> appDataBaseProvider;

  public ProjectsRepository_Factory(Provider<AppDataBase> appDataBaseProvider) {
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public ProjectsRepository get() {
    // Each call builds a new repository, since this class keeps no instance between calls.
    return newInstance(appDataBaseProvider.get());
  }

  public static ProjectsRepository_Factory create(Provider<AppDataBase> appDataBaseProvider) {
    return new ProjectsRepository_Factory(appDataBaseProvider);
  }

  public static ProjectsRepository newInstance(AppDataBase appDataBase) {
    return new ProjectsRepository(appDataBase);
  }
}
