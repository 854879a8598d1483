/*
 * Binds the project_list_item layout, a preview image and a type icon, to typed fields. Instances
 * come only from inflate or bind. bind resolves preview first and type_icon second, and either one
 * missing raises NullPointerException with that id's resource name.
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
import com.sylara.beforeafter.customs_view.RoundedImageView;

public final class ProjectListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView preview;

  @NonNull
  public final AppCompatImageView typeIcon;

  private ProjectListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView preview, @NonNull AppCompatImageView typeIcon) {
    this.rootView = rootView;
    this.preview = preview;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.project_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.preview;
      RoundedImageView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.type_icon;
      AppCompatImageView typeIcon = rootView.findViewById(id);
      if (typeIcon == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null, which makes the @NonNull annotations on
      // the fields hold for every instance.
      return new ProjectListItemBinding((ConstraintLayout) rootView, preview, typeIcon);
    }
    // This line runs only after a break, so id is always one of the two ids assigned above, never
    // left unassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
