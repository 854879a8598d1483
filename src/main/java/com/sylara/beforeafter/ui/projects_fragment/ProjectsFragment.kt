/*
 * Shows saved projects in a two-column grid, opens one for editing on tap, and offers deletion
 * from a long-press menu. observeViewModel wires three view model streams: the project list goes
 * into the adapter, the loading state toggles the empty view, and the delete result removes a row
 * or shows a snackbar. A fetch runs when the view is created, and runs again after a delay
 * whenever the parent back stack empties. Adapter calls use safe calls, so anything arriving while
 * projectsAdapter is null is dropped.
 */
package com.sylara.beforeafter.ui.projects_fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.sylara.beforeafter.R
import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject
import com.sylara.beforeafter.databinding.ProjectsFragmentBinding
import com.sylara.beforeafter.ui.BaseFragment
import com.sylara.beforeafter.utils.extensions.observe
import com.sylara.beforeafter.utils.extensions.px
import com.sylara.beforeafter.utils.extensions.setGone
import com.sylara.beforeafter.utils.extensions.setVisible
import com.sylara.beforeafter.utils.extensions.snackbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ProjectsFragment : Hilt_ProjectsFragment() {
    private var _binding: ProjectsFragmentBinding? = null
    /**
     * Valid only between initViewBinding and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var projectsAdapter: ProjectsAdapter? = null
    internal val viewModel: ProjectsViewModel by viewModels()

    companion object {
        const val PROJECT_ID = "project_id"
        fun newInstance() = ProjectsFragment()
    }

    override fun observeViewModel() {
        observe(viewModel.projects, ::showProjects)
        observe(viewModel.projectsLoadingState, ::renderUI)
        observe(viewModel.projectDeleteState, ::updateUIAfterDelete)
    }

    /**
     * The removed position is the one captured when the long-press menu was opened. The empty view
     * appears once the last row is gone.
     */
    private fun updateUIAfterDelete(state: ProjectsDeleteState) {
        when (state) {
            is ProjectsDeleteState.SuccessFul -> {
                projectsAdapter?.deleteProject(state.position)
                if (projectsAdapter?.itemCount == 0) binding.emptyView.setVisible(true)
            }
            is ProjectsDeleteState.Error -> {
                binding.root.snackbar(getString(R.string.delete_project_error))
            }
        }
    }

    /**
     * Error and Empty both show the empty view, so a failed load looks the same as having no
     * projects.
     */
    private fun renderUI(state: ProjectsLoadingState) {
        when (state) {
            is ProjectsLoadingState.Successful -> binding.emptyView.setGone(true)
            is ProjectsLoadingState.Error -> binding.emptyView.setVisible(true)
            is ProjectsLoadingState.Empty -> binding.emptyView.setVisible(true)
        }
    }

    private fun showProjects(projects: List<BeforeAfterProject>) {
        projectsAdapter?.addData(projects)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = ProjectsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addNewProject.setOnClickListener {
            findNavController().navigate(R.id.action_projectsFragment_to_PickImageFragment)
        }

        // Paired with the removal in onDestroyView, so each view registers the listener exactly
        // once.
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
        configRecyclerView()
        // Results come back through the observers set up in observeViewModel, not from this call.
        viewModel.fetchProjects()
    }

    // When the back stack becomes empty, the list is fetched again after 300 ms on the main
    // thread. Added with each view and removed with it.
    private val backStackListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            if (parentFragmentManager.backStackEntryCount == 0)
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                    viewModel.fetchProjects()
                }, 300)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        // Drops the binding so the fragment does not hold the destroyed view.
        _binding = null
    }

    /**
     * Inflates the menu into a MenuBuilder and shows it through MenuPopupHelper with a themed
     * context, which allows forcing item icons to show. projectId and position are captured for
     * the delete action.
     */
    private fun showPopUpMenu(position: Int, view: View, projectId: Int) {
        val wrapper = PopupMenu(requireContext(), view)
        val menuBuilder = MenuBuilder(requireContext())
        val popup = MenuPopupHelper(
            ContextThemeWrapper(requireContext(), R.style.PopupMenuStyle), menuBuilder, view
        )
        wrapper.menuInflater.inflate(R.menu.project_long_click_menu, menuBuilder)
        menuBuilder.setCallback(object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                // Only delete is handled; returning false leaves any other item unconsumed.
                return when (item.itemId) {
                    R.id.delete_project -> {
                        // projectId selects the stored project. position is what
                        // updateUIAfterDelete later removes from the adapter.
                        viewModel.deleteProject(projectId, position)
                        true
                    }
                    else -> false
                }
            }

            override fun onMenuModeChange(menu: MenuBuilder) {
            }
        })
        popup.setForceShowIcon(true)
        popup.gravity = Gravity.END
        popup.show()
    }

    private fun configRecyclerView() {
        projectsAdapter = ProjectsAdapter(requireActivity(), object : ProjectsAdapter.ClickListener {
            override fun onClick(project: BeforeAfterProject) {
                val bundle = Bundle()
                // The edit screen receives the chosen project through the PROJECT_ID key.
                bundle.putInt(PROJECT_ID, project.project_id)
                findNavController().navigate(R.id.action_projectsFragment_to_EditFragment, bundle)
            }

            override fun onLongClick(position: Int, view: View, id: Int) {
                showPopUpMenu(position, view, id)
            }
        })

        binding.projectsList.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            // The spacing decoration is set for the same two columns as the layout manager.
            // setHasFixedSize lets adapter changes skip re-measuring the list itself.
            val space = 16.px
            recyclerView.addItemDecoration(GridSpacingItemDecoration(2, space, true))
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = projectsAdapter
        }
    }
}
