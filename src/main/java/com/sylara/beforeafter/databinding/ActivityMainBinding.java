/*
 * Binds the activity_main layout to typed view references. inflate builds the view tree and passes
 * its root to bind. bind looks up a toolbar, a title TextView and four image buttons by ID and
 * hands them to the private constructor. Every instance therefore holds non-null references into
 * one inflated tree, and getRoot returns that tree's top view.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton applyPick;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton mainSettings;

  @NonNull
  public final AppCompatImageButton renderButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already rejected any null view.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton applyPick, @NonNull AppCompatImageButton backButton,
      @NonNull AppCompatImageButton mainSettings, @NonNull AppCompatImageButton renderButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.applyPick = applyPick;
    this.backButton = backButton;
    this.mainSettings = mainSettings;
    this.renderButton = renderButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so the root's layout_
    // attributes from the XML go unused until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, because attaching inside inflate would
    // return the parent instead of the layout's own root that bind needs; the parent still
    // supplies layout params. Passing true requires a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Views are checked in this order and the first miss ends the search: if back_button is
      // absent, id still holds R.id.back_button on exit, and the later views are never looked up.
      id = R.id.apply_pick;
      AppCompatImageButton applyPick = rootView.findViewById(id);
      if (applyPick == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.main_settings;
      AppCompatImageButton mainSettings = rootView.findViewById(id);
      if (mainSettings == null) {
        break missingId;
      }

      id = R.id.render_button;
      AppCompatImageButton renderButton = rootView.findViewById(id);
      if (renderButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root passed in is a CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, applyPick, backButton,
          mainSettings, renderButton, toolbar, toolbarTitle);
    }
    // Turns the int ID back into its package:type/entry name, one ending in :id/back_button for
    // example, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
