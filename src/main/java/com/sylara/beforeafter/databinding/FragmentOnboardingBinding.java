/*
 * Binds the fragment_onboarding layout, a ConstraintLayout holding a ViewPager2 and a
 * MaterialButton. inflate creates the tree and forwards its root to bind. bind looks up both
 * children by id and builds the holder, or throws naming the first id it could not find.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylara.beforeafter.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 onBoardingViewPager;

  @NonNull
  public final MaterialButton onboardingNextBtn;

  /**
   * Private, so a holder exists only after bind has found both views.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 onBoardingViewPager, @NonNull MaterialButton onboardingNextBtn) {
    this.rootView = rootView;
    this.onBoardingViewPager = onBoardingViewPager;
    this.onboardingNextBtn = onboardingNextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager is checked first, so if both views are missing the error names
      // on_boarding_view_pager.
      id = R.id.on_boarding_view_pager;
      ViewPager2 onBoardingViewPager = rootView.findViewById(id);
      if (onBoardingViewPager == null) {
        break missingId;
      }

      id = R.id.onboarding_next_btn;
      MaterialButton onboardingNextBtn = rootView.findViewById(id);
      if (onboardingNextBtn == null) {
        break missingId;
      }

      // The ConstraintLayout cast is done last, so a root of a different type throws
      // ClassCastException only after both lookups pass.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, onBoardingViewPager,
          onboardingNextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
