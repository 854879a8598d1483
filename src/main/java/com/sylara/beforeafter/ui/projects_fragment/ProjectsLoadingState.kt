/*
 * Outcome of loading projects: found, failed, or none found.
 */
package com.sylara.beforeafter.ui.projects_fragment

sealed class ProjectsLoadingState {
    object Successful : ProjectsLoadingState()
    object Error : ProjectsLoadingState()
    object Empty : ProjectsLoadingState()
}
