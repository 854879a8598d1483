/*
 * Wraps the inflated music_list_item layout and holds typed references to its image, progress
 * indicator and text views, so callers need no lookups of their own. The private constructor
 * leaves two ways in: inflate, which builds the layout and hands it to bind, or bind on a root
 * that is already inflated. getRoot returns the ConstraintLayout root for placing in a list or
 * screen.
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

public final class MusicListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView songImage;

  @NonNull
  public final CircularProgressIndicator songLoader;

  @NonNull
  public final AppCompatTextView songName;

  private MusicListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView songImage, @NonNull CircularProgressIndicator songLoader,
      @NonNull AppCompatTextView songName) {
    this.rootView = rootView;
    this.songImage = songImage;
    this.songLoader = songLoader;
    this.songName = songName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make matching layout params; attaching is left
    // to the check below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.music_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.song_image;
      AppCompatImageView songImage = rootView.findViewById(id);
      if (songImage == null) {
        break missingId;
      }

      id = R.id.song_loader;
      CircularProgressIndicator songLoader = rootView.findViewById(id);
      if (songLoader == null) {
        break missingId;
      }

      id = R.id.song_name;
      AppCompatTextView songName = rootView.findViewById(id);
      if (songName == null) {
        break missingId;
      }

      return new MusicListItemBinding((ConstraintLayout) rootView, songImage, songLoader, songName);
    }
    // Only the first missing id in lookup order gets reported. For example, with song_image found
    // but song_loader absent, id still holds R.id.song_loader, and its resource name goes into the
    // message even if song_name is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
