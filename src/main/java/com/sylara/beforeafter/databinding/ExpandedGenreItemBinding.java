/*
 * Gives typed access to the views of the expanded_genre_item layout. inflate turns the layout into
 * a view tree and hands its root to bind, so both paths end in bind. bind looks up each required
 * child by id and builds the holder. The root must be a ConstraintLayout, and the holder keeps
 * that same object both as the root and as container.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;

/**
 * Instances come only from bind, because the constructor is private, so every field holds a view
 * that was found in the tree.
 */
public final class ExpandedGenreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView genreName;

  @NonNull
  public final AppCompatImageView indicatorArrow;

  private ExpandedGenreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView genreName,
      @NonNull AppCompatImageView indicatorArrow) {
    this.rootView = rootView;
    this.container = container;
    this.genreName = genreName;
    this.indicatorArrow = indicatorArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedGenreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedGenreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A non-null parent only supplies layout parameters
    // here, and attaching is done below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.expanded_genre_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedGenreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.genre_name;
      AppCompatTextView genreName = rootView.findViewById(id);
      if (genreName == null) {
        break missingId;
      }

      id = R.id.indicator_arrow;
      AppCompatImageView indicatorArrow = rootView.findViewById(id);
      if (indicatorArrow == null) {
        break missingId;
      }

      return new ExpandedGenreItemBinding((ConstraintLayout) rootView, container, genreName,
          indicatorArrow);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
