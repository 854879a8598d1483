/*
 * Result of deleting a project, carrying the grid position on success.
 */
package com.sylara.beforeafter.ui.projects_fragment

sealed class ProjectsDeleteState {
    class SuccessFul(val position: Int) : ProjectsDeleteState()
    object Error : ProjectsDeleteState()
}
