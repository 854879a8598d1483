/*
 * Binds the edit_list_sub_item layout, a ConstraintLayout root with two image views found by the
 * IDs icon and iconColor. inflate builds the tree and bind looks both up. bind builds the binding
 * only when both exist; otherwise it throws a NullPointerException with the missing view's
 * resource name.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;

public final class EditListSubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconColor;

  private EditListSubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView iconColor) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconColor = iconColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditListSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditListSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps the root as the return value for bind; the parent, if
    // given, only supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.edit_list_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditListSubItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The lookup is scoped to this rootView, so the icon ID resolves to this layout's view even
      // though EditListItemBinding looks up the same ID in its own tree.
      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconColor;
      AppCompatImageView iconColor = rootView.findViewById(id);
      if (iconColor == null) {
        break missingId;
      }

      return new EditListSubItemBinding((ConstraintLayout) rootView, icon, iconColor);
    }
    // For a missing iconColor this yields a name ending in :id/iconColor in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
