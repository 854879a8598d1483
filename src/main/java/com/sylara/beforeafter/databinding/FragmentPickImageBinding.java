/*
 * Binds the fragment_pick_image layout: two AppCompatImageView images and a swap button under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind resolves the three children by
 * id in order and either returns the holder or throws a NullPointerException naming the id whose
 * lookup came back null.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;

public final class FragmentPickImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatImageButton swapButton;

  /**
   * Built only through bind, so the three view fields hold views found under the same root.
   */
  private FragmentPickImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatImageView secondImage,
      @NonNull AppCompatImageButton swapButton) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.swapButton = swapButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here. Adding the root to it is a
    // separate step that requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pick_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickImageBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and its descendants, so a child nested at any depth satisfies
    // the lookup. If an id repeats, the first match found is used.
    missingId: {
      id = R.id.first_image;
      AppCompatImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      AppCompatImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.swap_button;
      AppCompatImageButton swapButton = rootView.findViewById(id);
      if (swapButton == null) {
        break missingId;
      }

      return new FragmentPickImageBinding((ConstraintLayout) rootView, firstImage, secondImage,
          swapButton);
    }
    // getResourceName turns the failing id into its full resource name for the message. id is the
    // value that was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
