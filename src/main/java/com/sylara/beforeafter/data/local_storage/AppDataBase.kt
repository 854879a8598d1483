/*
 * Declares the Room database with a single projects table at schema version 1, storing its Song
 * column through Converter and exposing the projects DAO.
 */
package com.sylara.beforeafter.data.local_storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.sylara.beforeafter.data.local_storage.dao.BeforeAfterProjectsDao
import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject

@Database(
    entities = [
        BeforeAfterProject::class
    ],
    version = 1
)
@TypeConverters(Converter::class)
abstract class AppDataBase: RoomDatabase() {
    abstract fun beforeAfterProjects(): BeforeAfterProjectsDao
}
