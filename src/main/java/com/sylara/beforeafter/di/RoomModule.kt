/*
 * Builds the app's Room database file and the projects repository that reads it, both scoped as
 * singletons. Every consumer therefore shares one database instance and one repository.
 */
package com.sylara.beforeafter.di

import android.content.Context

import androidx.room.Room

import com.sylara.beforeafter.data.local_storage.AppDataBase
import com.sylara.beforeafter.domain.IProjectsRepository
import com.sylara.beforeafter.domain.ProjectsRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RoomModule {

    @Provides
    @Singleton
    fun provideRoomDataBase(
        @ApplicationContext context: Context,
    ): AppDataBase {
        // No migrations or destructive fallback are added to this builder. Raising the version in
        // AppDataBase without adding a migration makes Room fail when it opens an existing
        // database.
        return Room.databaseBuilder(
            context,
            AppDataBase::class.java,
            DATA_BASE_NAME
        ).build()
    }

    @Provides
    @Singleton
    fun provideProjectsRepository(appDataBase: AppDataBase): IProjectsRepository =
        ProjectsRepository(appDataBase)


    companion object {
        private const val DATA_BASE_NAME = "app_database"
    }

}
