/*
 * Gives typed access to the progress indicator and the expandable list in the music_tab_genre_item
 * layout. Both inflate overloads end in bind, which looks up each child by id and fails fast if
 * any is absent, so a returned instance always has both fields set. getRoot exposes the
 * ConstraintLayout container to the caller.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class MusicTabGenreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator genreMusicLoader;

  /**
   * ExpandableListView comes from the platform widget package, not from AndroidX, so it needs an
   * adapter of the platform's expandable kind.
   */
  @NonNull
  public final ExpandableListView musicGenreList;

  private MusicTabGenreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator genreMusicLoader,
      @NonNull ExpandableListView musicGenreList) {
    this.rootView = rootView;
    this.genreMusicLoader = genreMusicLoader;
    this.musicGenreList = musicGenreList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicTabGenreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicTabGenreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.music_tab_genre_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicTabGenreItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The loader is looked up first, so when both views are missing the exception names
      // genre_music_loader rather than music_genre_list.
      id = R.id.genre_music_loader;
      CircularProgressIndicator genreMusicLoader = rootView.findViewById(id);
      if (genreMusicLoader == null) {
        break missingId;
      }

      id = R.id.music_genre_list;
      ExpandableListView musicGenreList = rootView.findViewById(id);
      if (musicGenreList == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root view that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new MusicTabGenreItemBinding((ConstraintLayout) rootView, genreMusicLoader,
          musicGenreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
