/*
 * Room queries for the projects table: list every row newest first, look up or delete one row by
 * project_id, and insert a row that overwrites any row with the same id.
 */
package com.sylara.beforeafter.data.local_storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject

@Dao
interface BeforeAfterProjectsDao {
    @Query("SELECT * FROM before_after_projects_table ORDER BY cache_date DESC")
    fun getAllProjects(): List<BeforeAfterProject>

    /**
     * The result is a list, but project_id is the primary key, so it holds zero or one row.
     */
    @Query("SELECT * FROM before_after_projects_table WHERE project_id = :id")
    fun getProjectById(id: Int): List<BeforeAfterProject>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewProject(project: BeforeAfterProject)

    @Query("DELETE FROM before_after_projects_table WHERE project_id = :id")
    fun deleteProjectById(id: Int)
}
