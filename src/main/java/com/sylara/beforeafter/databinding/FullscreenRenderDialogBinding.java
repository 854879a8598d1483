/*
 * Binds the fullscreen_render_dialog layout, exposing its BlurView, the complete_value TextView
 * and the loader_image ImageView under a ConstraintLayout root. inflate produces the tree and
 * defers to bind. bind finds the three children by id, in order, and builds the holder or throws
 * for the first missing one.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;

import eightbitlab.com.blurview.BlurView;

public final class FullscreenRenderDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final TextView completeValue;

  @NonNull
  public final ImageView loaderImage;

  /**
   * Reached only from bind, after all three lookups have returned views.
   */
  private FullscreenRenderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull TextView completeValue,
      @NonNull ImageView loaderImage) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.completeValue = completeValue;
    this.loaderImage = loaderImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenRenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenRenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.fullscreen_render_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenRenderDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blurView;
      // BlurView comes from an external library. This lookup only finds and casts it and does no
      // blur setup.
      BlurView blurView = rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.complete_value;
      TextView completeValue = rootView.findViewById(id);
      if (completeValue == null) {
        break missingId;
      }

      id = R.id.loader_image;
      ImageView loaderImage = rootView.findViewById(id);
      if (loaderImage == null) {
        break missingId;
      }

      return new FullscreenRenderDialogBinding((ConstraintLayout) rootView, blurView, completeValue,
          loaderImage);
    }
    // The message uses the name of the id that was last assigned, which belongs to the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
