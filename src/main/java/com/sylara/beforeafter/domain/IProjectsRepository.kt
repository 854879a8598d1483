/*
 * Declares suspend operations to save and delete BeforeAfterProject records and to read one by id
 * or all of them.
 */
package com.sylara.beforeafter.domain

import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject

interface IProjectsRepository {

    suspend fun saveProject(project: BeforeAfterProject)

    suspend fun deleteProjectById(id: Int)

    suspend fun getAllProjects(): List<BeforeAfterProject>

    /**
     * This returns a list rather than a single project, so callers must handle zero or several
     * matches.
     */
    suspend fun getProjectById(id: Int): List<BeforeAfterProject>

}
