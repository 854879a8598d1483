/*
 * Loads and deletes saved before/after projects for a screen, exposing results through read-only
 * LiveData views of private mutable holders. Each public method launches a coroutine in
 * viewModelScope on the IO dispatcher for the repository call. It then switches to the main
 * dispatcher before setting any value, since LiveData.setValue must run on the main thread.
 * Loading results go to the project list and a loading state, while deletions report only through
 * the delete state. Failures are caught and turned into Error states rather than thrown.
 */
package com.sylara.beforeafter.ui.projects_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject
import com.sylara.beforeafter.domain.IProjectsRepository
import com.sylara.beforeafter.utils.IFileUtils
import com.sylara.beforeafter.utils.extensions.addAllItems
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ProjectsViewModel @Inject constructor (private val projectsRepository: IProjectsRepository,
                private val fileUtils: IFileUtils
): ViewModel() {

    private val _projects = MutableLiveData<List<BeforeAfterProject>>()
    private val _projectLoadingState = MutableLiveData<ProjectsLoadingState>()
    private val _projectDeleteState = MutableLiveData<ProjectsDeleteState>()

    val projects : LiveData<List<BeforeAfterProject>>
        get() = _projects

    val projectsLoadingState: LiveData<ProjectsLoadingState>
        get() = _projectLoadingState

    val projectDeleteState: LiveData<ProjectsDeleteState>
        get() = _projectDeleteState

    fun fetchProjects() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val projects=  projectsRepository.getAllProjects()

                withContext(Dispatchers.Main) {
                    // An empty result sets Empty and leaves the project list unchanged, so list
                    // observers get no update.
                    if(projects.size > 0) {
                        _projects.addAllItems(projects)
                        _projectLoadingState.setValue(ProjectsLoadingState.Successful)
                    } else {
                        _projectLoadingState.setValue(ProjectsLoadingState.Empty)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _projectLoadingState.setValue(ProjectsLoadingState.Error)
                }
            }
        }
    }

    /**
     * position plays no part in the deletion; it is only passed back in SuccessFul so the caller
     * can match the result to a list row.
     */
    fun deleteProject(id: Int, position: Int){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                projectsRepository.deleteProjectById(id = id)

                withContext(Dispatchers.Main) {
                    _projectDeleteState.setValue(ProjectsDeleteState.SuccessFul(position))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    _projectDeleteState.setValue(ProjectsDeleteState.Error)
                }
            }
        }
    }
}
