/*
 * Implements IProjectsRepository by passing each call unchanged to the beforeAfterProjects
 * accessor of the injected AppDataBase. It adds no caching, mapping or error handling, so database
 * exceptions and threading requirements reach callers directly.
 */
package com.sylara.beforeafter.domain

import com.sylara.beforeafter.data.local_storage.AppDataBase
import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject
import javax.inject.Inject

class ProjectsRepository @Inject constructor(
    private val appDataBase: AppDataBase
): IProjectsRepository {

    override suspend fun saveProject(project: BeforeAfterProject) {
        // The accessor is fetched again on every call instead of being kept in a field.
        appDataBase.beforeAfterProjects().insertNewProject(project)
    }
    override suspend fun deleteProjectById(id: Int) {
        appDataBase.beforeAfterProjects().deleteProjectById(id)
    }
    override suspend fun getAllProjects(): List<BeforeAfterProject> {
        return appDataBase.beforeAfterProjects().getAllProjects()
    }
    override suspend fun getProjectById(id: Int): List<BeforeAfterProject> {
        return appDataBase.beforeAfterProjects().getProjectById(id)
    }
}
