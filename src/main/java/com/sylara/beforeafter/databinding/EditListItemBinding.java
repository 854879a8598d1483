/*
 * Binds the edit_list_item layout, a ConstraintLayout root holding a text view and an image view.
 * inflate creates the tree, and bind finds the two children by ID. It either wraps them with the
 * root or throws a NullPointerException naming the first missing ID.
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

public final class EditListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView editName;

  @NonNull
  public final AppCompatImageView icon;

  private EditListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView editName, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.editName = editName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root because the inflater never attaches; passing true
    // for attachToParent adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // If edit_name is missing the search ends here, so a missing icon is reported only once
      // edit_name exists.
      id = R.id.edit_name;
      AppCompatTextView editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EditListItemBinding((ConstraintLayout) rootView, editName, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
