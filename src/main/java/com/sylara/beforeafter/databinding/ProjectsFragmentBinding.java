/*
 * Wraps the projects_fragment layout: a floating add button, a RecyclerView of projects, and an
 * empty-state group with an icon and a text. inflate builds the tree and passes it to bind. bind
 * checks all five ids in a fixed order and, if all are found, keeps them in final fields beside
 * the root. Showing or hiding the list against the empty state is left to the caller through these
 * fields.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ProjectsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton addNewProject;

  @NonNull
  public final AppCompatImageView emptyProjectsIcon;

  @NonNull
  public final TextView emptyProjectsText;

  /**
   * Itself a ConstraintLayout nested in the root ConstraintLayout. Because findViewById searches
   * the whole subtree, the icon and text resolve the same whether or not they sit inside this
   * group.
   */
  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final RecyclerView projectsList;

  private ProjectsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton addNewProject, @NonNull AppCompatImageView emptyProjectsIcon,
      @NonNull TextView emptyProjectsText, @NonNull ConstraintLayout emptyView,
      @NonNull RecyclerView projectsList) {
    this.rootView = rootView;
    this.addNewProject = addNewProject;
    this.emptyProjectsIcon = emptyProjectsIcon;
    this.emptyProjectsText = emptyProjectsText;
    this.emptyView = emptyView;
    this.projectsList = projectsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the fragment root take layout params sized for its container while
    // inflation itself never attaches it.
    View root = inflater.inflate(R.layout.projects_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.add_new_project;
      FloatingActionButton addNewProject = rootView.findViewById(id);
      if (addNewProject == null) {
        break missingId;
      }

      id = R.id.empty_projects_icon;
      AppCompatImageView emptyProjectsIcon = rootView.findViewById(id);
      if (emptyProjectsIcon == null) {
        break missingId;
      }

      id = R.id.empty_projects_text;
      TextView emptyProjectsText = rootView.findViewById(id);
      if (emptyProjectsText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // The nested group is found by id like any leaf view, so a layout that drops the empty_view
      // id fails here even if the icon and text are still present.
      ConstraintLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.projects_list;
      RecyclerView projectsList = rootView.findViewById(id);
      if (projectsList == null) {
        break missingId;
      }

      return new ProjectsFragmentBinding((ConstraintLayout) rootView, addNewProject,
          emptyProjectsIcon, emptyProjectsText, emptyView, projectsList);
    }
    // With five lookups the reported id is the earliest absent one. For example, if both
    // empty_projects_text and projects_list are missing, the message names empty_projects_text,
    // because the break at that check skips the later lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
