/*
 * Binds one all_music_item layout: a ConstraintLayout holding two text views, three image views
 * and a CircularProgressIndicator. inflate creates the tree and passes it to bind. bind finds the
 * six child views by ID, then wraps them with the root in a binding. A missing child aborts with a
 * NullPointerException naming its ID.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class AllMusicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView allMusicBlurImage;

  @NonNull
  public final CircularProgressIndicator allMusicLoader;

  @NonNull
  public final AppCompatImageView allMusicPlayer;

  @NonNull
  public final AppCompatImageView allMusicSongImage;

  @NonNull
  public final AppCompatTextView allMusicSongName;

  @NonNull
  public final AppCompatTextView allMusicSongSubName;

  /**
   * Refers to the same object as the root returned by getRoot; bind fills it by casting the root
   * rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  private AllMusicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView allMusicBlurImage,
      @NonNull CircularProgressIndicator allMusicLoader,
      @NonNull AppCompatImageView allMusicPlayer,
      @NonNull AppCompatImageView allMusicSongImage,
      @NonNull AppCompatTextView allMusicSongName,
      @NonNull AppCompatTextView allMusicSongSubName,
      @NonNull ConstraintLayout itemContainer) {
    this.rootView = rootView;
    this.allMusicBlurImage = allMusicBlurImage;
    this.allMusicLoader = allMusicLoader;
    this.allMusicPlayer = allMusicPlayer;
    this.allMusicSongImage = allMusicSongImage;
    this.allMusicSongName = allMusicSongName;
    this.allMusicSongSubName = allMusicSongSubName;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false lets the parent supply the root's layout params
    // while leaving it unattached; true adds it here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.all_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllMusicItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Each lookup searches the root and all its descendants; a null result leaves this view's ID
      // in id, so only the first missing view is ever reported.
      id = R.id.all_music_blur_image;
      AppCompatImageView allMusicBlurImage = rootView.findViewById(id);
      if (allMusicBlurImage == null) {
        break missingId;
      }

      id = R.id.all_music_loader;
      CircularProgressIndicator allMusicLoader = rootView.findViewById(id);
      if (allMusicLoader == null) {
        break missingId;
      }

      id = R.id.all_music_player;
      AppCompatImageView allMusicPlayer = rootView.findViewById(id);
      if (allMusicPlayer == null) {
        break missingId;
      }

      id = R.id.all_music_song_image;
      AppCompatImageView allMusicSongImage = rootView.findViewById(id);
      if (allMusicSongImage == null) {
        break missingId;
      }

      id = R.id.all_music_song_name;
      AppCompatTextView allMusicSongName = rootView.findViewById(id);
      if (allMusicSongName == null) {
        break missingId;
      }

      id = R.id.all_music_song_sub_name;
      AppCompatTextView allMusicSongSubName = rootView.findViewById(id);
      if (allMusicSongSubName == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root itself is this view; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      return new AllMusicItemBinding((ConstraintLayout) rootView, allMusicBlurImage,
          allMusicLoader, allMusicPlayer, allMusicSongImage, allMusicSongName, allMusicSongSubName,
          itemContainer);
    }
    // Converts the failing ID to its resource name, one ending in :id/all_music_loader for
    // example, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
