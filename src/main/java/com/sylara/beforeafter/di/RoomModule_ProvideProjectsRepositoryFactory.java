package com.sylara.beforeafter.di;

import com.sylara.beforeafter.data.local_storage.AppDataBase;
import com.sylara.beforeafter.domain.IProjectsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies IProjectsRepository from RoomModule, taking the database from its provider on every
 * get().
 */
public final class RoomModule_ProvideProjectsRepositoryFactory implements Factory<IProjectsRepository> {
  private final RoomModule module;

  private final Provider<AppDataBase> appDataBaseProvider;

  public RoomModule_ProvideProjectsRepositoryFactory(RoomModule module,
      Provider<AppDataBase> appDataBaseProvider) {
    this.module = module;
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public IProjectsRepository get() {
    return provideProjectsRepository(module, appDataBaseProvider.get());
  }

  public static RoomModule_ProvideProjectsRepositoryFactory create(RoomModule module,
      Provider<AppDataBase> appDataBaseProvider) {
    return new RoomModule_ProvideProjectsRepositoryFactory(module, appDataBaseProvider);
  }

  /**
   * Static entry point for callers that already hold the database. Throws if
   * provideProjectsRepository returns null.
   */
  public static IProjectsRepository provideProjectsRepository(RoomModule instance,
      AppDataBase appDataBase) {
    return Preconditions.checkNotNullFromProvides(instance.provideProjectsRepository(appDataBase));
  }
}
