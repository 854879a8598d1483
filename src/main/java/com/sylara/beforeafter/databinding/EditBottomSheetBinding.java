/*
 * Binds the edit_bottom_sheet layout, a ConstraintLayout tree holding a button, two text views, a
 * card, two RecyclerViews, a HorizontalScrollView, a nested ConstraintLayout and three
 * IndicatorSeekBar controls. inflate creates the tree, and bind finds each of these by ID,
 * stopping with a NullPointerException at the first absent one. It then builds the binding from
 * them and the root. The editBottomSheet field is the root itself, not a looked-up child.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.warkiz.widget.IndicatorSeekBar;

public final class EditBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addTrackButton;

  @NonNull
  public final AppCompatTextView currentSong;

  @NonNull
  public final TextView currentSongSub;

  @NonNull
  public final MaterialCardView deleteSongButton;

  @NonNull
  public final ConstraintLayout editBottomSheet;

  @NonNull
  public final RecyclerView editList;

  @NonNull
  public final RecyclerView editSubList;

  @NonNull
  public final IndicatorSeekBar lineWidthSeekBar;

  @NonNull
  public final HorizontalScrollView mainEditScroll;

  @NonNull
  public final IndicatorSeekBar roundedCornersSeekBar;

  @NonNull
  public final ConstraintLayout songMenu;

  @NonNull
  public final IndicatorSeekBar speedSeekBar;

  /**
   * Private; bind calls it only after all eleven lookups return non-null.
   */
  private EditBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addTrackButton, @NonNull AppCompatTextView currentSong,
      @NonNull TextView currentSongSub, @NonNull MaterialCardView deleteSongButton,
      @NonNull ConstraintLayout editBottomSheet, @NonNull RecyclerView editList,
      @NonNull RecyclerView editSubList, @NonNull IndicatorSeekBar lineWidthSeekBar,
      @NonNull HorizontalScrollView mainEditScroll,
      @NonNull IndicatorSeekBar roundedCornersSeekBar, @NonNull ConstraintLayout songMenu,
      @NonNull IndicatorSeekBar speedSeekBar) {
    this.rootView = rootView;
    this.addTrackButton = addTrackButton;
    this.currentSong = currentSong;
    this.currentSongSub = currentSongSub;
    this.deleteSongButton = deleteSongButton;
    this.editBottomSheet = editBottomSheet;
    this.editList = editList;
    this.editSubList = editSubList;
    this.lineWidthSeekBar = lineWidthSeekBar;
    this.mainEditScroll = mainEditScroll;
    this.roundedCornersSeekBar = roundedCornersSeekBar;
    this.songMenu = songMenu;
    this.speedSeekBar = speedSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's XML layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root rather than the parent; when
    // attachToParent is true it is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.edit_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null; with delete_song_button missing, id
      // holds R.id.delete_song_button and nothing after it is searched.
      id = R.id.add_track_button;
      MaterialButton addTrackButton = rootView.findViewById(id);
      if (addTrackButton == null) {
        break missingId;
      }

      id = R.id.current_song;
      AppCompatTextView currentSong = rootView.findViewById(id);
      if (currentSong == null) {
        break missingId;
      }

      id = R.id.current_song_sub;
      TextView currentSongSub = rootView.findViewById(id);
      if (currentSongSub == null) {
        break missingId;
      }

      id = R.id.delete_song_button;
      MaterialCardView deleteSongButton = rootView.findViewById(id);
      if (deleteSongButton == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it cannot fail a null check and id is left
      // unchanged; the cast throws ClassCastException if the root is not a ConstraintLayout,
      // before the later lookups run.
      ConstraintLayout editBottomSheet = (ConstraintLayout) rootView;

      id = R.id.edit_list;
      RecyclerView editList = rootView.findViewById(id);
      if (editList == null) {
        break missingId;
      }

      id = R.id.edit_sub_list;
      RecyclerView editSubList = rootView.findViewById(id);
      if (editSubList == null) {
        break missingId;
      }

      id = R.id.line_width_seek_bar;
      IndicatorSeekBar lineWidthSeekBar = rootView.findViewById(id);
      if (lineWidthSeekBar == null) {
        break missingId;
      }

      id = R.id.mainEditScroll;
      HorizontalScrollView mainEditScroll = rootView.findViewById(id);
      if (mainEditScroll == null) {
        break missingId;
      }

      id = R.id.rounded_corners_seek_bar;
      IndicatorSeekBar roundedCornersSeekBar = rootView.findViewById(id);
      if (roundedCornersSeekBar == null) {
        break missingId;
      }

      id = R.id.songMenu;
      // The search covers the whole tree, so songMenu may be any descendant, not only a direct
      // child of the root.
      ConstraintLayout songMenu = rootView.findViewById(id);
      if (songMenu == null) {
        break missingId;
      }

      id = R.id.speed_seek_bar;
      IndicatorSeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      // Both rootView and editBottomSheet receive the same root object, so getRoot and
      // editBottomSheet return one view.
      return new EditBottomSheetBinding((ConstraintLayout) rootView, addTrackButton, currentSong,
          currentSongSub, deleteSongButton, editBottomSheet, editList, editSubList,
          lineWidthSeekBar, mainEditScroll, roundedCornersSeekBar, songMenu, speedSeekBar);
    }
    // Gives a name, one ending in :id/speed_seek_bar for example, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
