/*
 * Binds the music_bottom_sheet layout: a ConstraintLayout root holding an indicator view, a
 * ViewPager, a TabLayout and a select button. inflate builds the tree and hands its root to bind.
 * bind resolves the four children by id in a fixed order and returns the holder, or throws a
 * NullPointerException naming the first id not found. Nothing here connects the TabLayout to the
 * ViewPager.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.sylara.beforeafter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class MusicBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so no specific widget type is required for the indicator id.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final MaterialButton selectMusicBtn;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private MusicBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View indicator,
      @NonNull ViewPager pager, @NonNull MaterialButton selectMusicBtn,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
    this.selectMusicBtn = selectMusicBtn;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. With attachToParent true the root is added to parent next, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.music_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The pager is the androidx.viewpager ViewPager, not ViewPager2, so the layout must use that
      // class or the assignment throws ClassCastException.
      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.select_music_btn;
      MaterialButton selectMusicBtn = rootView.findViewById(id);
      if (selectMusicBtn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast happens only after the four lookups succeed, so a root of the wrong type is
      // caught last.
      return new MusicBottomSheetBinding((ConstraintLayout) rootView, indicator, pager,
          selectMusicBtn, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
