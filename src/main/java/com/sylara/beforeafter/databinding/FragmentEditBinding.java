/*
 * Holds the views of the fragment_edit layout, a CoordinatorLayout tree with two zoomable images
 * and their scaled copies, image containers, animation controls, buttons and an embedded bottom
 * sheet. inflate builds the tree and passes its root to bind. bind resolves the children in a
 * fixed order and wraps the bottom_sheet view in its own EditBottomSheetBinding. It returns a
 * holder only when all fifteen lookups succeed. The public final fields then give direct access to
 * each view, so no further lookups are needed.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;
import com.google.android.material.button.MaterialButton;
import com.ortiz.touchview.TouchImageView;

public final class FragmentEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is not a view but a nested holder built from the bottom_sheet view, so the bottom sheet's
   * own children are reached through it.
   */
  @NonNull
  public final EditBottomSheetBinding bottomSheet;

  @NonNull
  public final AppCompatImageButton changeImageLeft;

  @NonNull
  public final AppCompatImageButton changeImageRight;

  @NonNull
  public final AppCompatImageButton editImageLeft;

  /**
   * The two TouchImageView fields and their Scaled counterparts are separate views with their own
   * ids, and this holder does not link them to each other.
   */
  @NonNull
  public final TouchImageView firstImage;

  @NonNull
  public final AppCompatImageView firstImageScaled;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ConstraintLayout imagesDimensionContainer;

  @NonNull
  public final AppCompatImageView playAnimation;

  @NonNull
  public final LinearLayout roundedCornerBackground;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final TouchImageView secondImage;

  @NonNull
  public final AppCompatImageView secondImageScaled;

  @NonNull
  public final AppCompatImageView stopAnimation;

  @NonNull
  public final AppCompatButton substrateBtn;

  private FragmentEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditBottomSheetBinding bottomSheet,
      @NonNull AppCompatImageButton changeImageLeft,
      @NonNull AppCompatImageButton changeImageRight,
      @NonNull AppCompatImageButton editImageLeft, @NonNull TouchImageView firstImage,
      @NonNull AppCompatImageView firstImageScaled,
      @NonNull ConstraintLayout imageContainer,
      @NonNull ConstraintLayout imagesDimensionContainer,
      @NonNull AppCompatImageView playAnimation,
      @NonNull LinearLayout roundedCornerBackground, @NonNull MaterialButton saveBtn,
      @NonNull TouchImageView secondImage,
      @NonNull AppCompatImageView secondImageScaled,
      @NonNull AppCompatImageView stopAnimation,
      @NonNull AppCompatButton substrateBtn) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.changeImageLeft = changeImageLeft;
    this.changeImageRight = changeImageRight;
    this.editImageLeft = editImageLeft;
    this.firstImage = firstImage;
    this.firstImageScaled = firstImageScaled;
    this.imageContainer = imageContainer;
    this.imagesDimensionContainer = imagesDimensionContainer;
    this.playAnimation = playAnimation;
    this.roundedCornerBackground = roundedCornerBackground;
    this.saveBtn = saveBtn;
    this.secondImage = secondImage;
    this.secondImageScaled = secondImageScaled;
    this.stopAnimation = stopAnimation;
    this.substrateBtn = substrateBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout parameters from a parent until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so the tree is always inflated
    // detached and then added with addView. Passing true with a null parent fails on that call.
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, and a null result breaks out of this block,
    // so the code after the block knows which view was missing. The lookups run in a fixed order,
    // so only the first missing id is reported.
    missingId: {
      id = R.id.bottom_sheet;
      // Fetched as a plain View because it is not kept directly; the nested binding below takes it
      // as its root.
      View bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }
      // This runs before the other lookups, so anything the nested bind throws surfaces ahead of a
      // missing-id error for the views checked after it.
      EditBottomSheetBinding bottomSheetBinding = EditBottomSheetBinding.bind(bottomSheet);

      id = R.id.change_image_left;
      AppCompatImageButton changeImageLeft = rootView.findViewById(id);
      if (changeImageLeft == null) {
        break missingId;
      }

      id = R.id.change_image_right;
      AppCompatImageButton changeImageRight = rootView.findViewById(id);
      if (changeImageRight == null) {
        break missingId;
      }

      id = R.id.edit_image_left;
      AppCompatImageButton editImageLeft = rootView.findViewById(id);
      if (editImageLeft == null) {
        break missingId;
      }

      id = R.id.firstImage;
      TouchImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.firstImageScaled;
      AppCompatImageView firstImageScaled = rootView.findViewById(id);
      if (firstImageScaled == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imagesDimensionContainer;
      ConstraintLayout imagesDimensionContainer = rootView.findViewById(id);
      if (imagesDimensionContainer == null) {
        break missingId;
      }

      id = R.id.play_animation;
      AppCompatImageView playAnimation = rootView.findViewById(id);
      if (playAnimation == null) {
        break missingId;
      }

      id = R.id.rounded_corner_background;
      LinearLayout roundedCornerBackground = rootView.findViewById(id);
      if (roundedCornerBackground == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.secondImage;
      TouchImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.secondImageScaled;
      AppCompatImageView secondImageScaled = rootView.findViewById(id);
      if (secondImageScaled == null) {
        break missingId;
      }

      id = R.id.stop_animation;
      AppCompatImageView stopAnimation = rootView.findViewById(id);
      if (stopAnimation == null) {
        break missingId;
      }

      id = R.id.substrate_btn;
      AppCompatButton substrateBtn = rootView.findViewById(id);
      if (substrateBtn == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a CoordinatorLayout
      // fails with ClassCastException even though every child was found.
      return new FragmentEditBinding((CoordinatorLayout) rootView, bottomSheetBinding,
          changeImageLeft, changeImageRight, editImageLeft, firstImage, firstImageScaled,
          imageContainer, imagesDimensionContainer, playAnimation, roundedCornerBackground,
          saveBtn, secondImage, secondImageScaled, stopAnimation, substrateBtn);
    }
    // Example: if save_btn and substrate_btn are both absent, the block exits at save_btn, and the
    // message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
