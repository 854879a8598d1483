/*
 * Binds the onboarding_item layout's title, subtitle and video views to typed fields. inflate
 * builds the layout from resources and delegates to bind. bind finds each child by id, throws with
 * the resource name of the first one missing, and wraps the ConstraintLayout root. The video field
 * is a FastVideoView from an outside widget library, not a platform VideoView.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;
import com.warnyul.android.widget.FastVideoView;

public final class OnboardingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FastVideoView video;

  private OnboardingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull FastVideoView video) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to calling the three-argument form with a null parent and false, so the view is
    // created detached and the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.subtitle;
      AppCompatTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video;
      // findViewById returns a generic type that is cast on assignment, so a view with id video
      // that is not a FastVideoView throws ClassCastException here instead of breaking out.
      FastVideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      return new OnboardingItemBinding((ConstraintLayout) rootView, subtitle, title, video);
    }
    // getResources comes from the root view's context, so the name reflects the package that
    // defined the id, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
