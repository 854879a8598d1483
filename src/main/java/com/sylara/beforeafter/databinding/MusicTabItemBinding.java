/*
 * Binds the music_tab_item layout, which holds a RecyclerView, a progress indicator and an
 * AndroidX SearchView, to final fields that are set once at construction. inflate creates the view
 * tree and passes it to bind. bind resolves each child by id in the order list, loader, search,
 * then builds the instance around the root. A caller can also run bind alone on a view inflated
 * elsewhere, as long as that view holds all three ids.
 */
package com.sylara.beforeafter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylara.beforeafter.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class MusicTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allMusicList;

  @NonNull
  public final CircularProgressIndicator allMusicLoader;

  @NonNull
  public final SearchView allMusicSearch;

  private MusicTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allMusicList, @NonNull CircularProgressIndicator allMusicLoader,
      @NonNull SearchView allMusicSearch) {
    this.rootView = rootView;
    this.allMusicList = allMusicList;
    this.allMusicLoader = allMusicLoader;
    this.allMusicSearch = allMusicSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params from a container, so the root keeps
    // only what the layout file declares until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.music_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so a missing child fails after the
    // addView above has already put the root into the parent.
    return bind(root);
  }

  @NonNull
  public static MusicTabItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.all_music_list;
      RecyclerView allMusicList = rootView.findViewById(id);
      if (allMusicList == null) {
        break missingId;
      }

      id = R.id.all_music_loader;
      CircularProgressIndicator allMusicLoader = rootView.findViewById(id);
      if (allMusicLoader == null) {
        break missingId;
      }

      id = R.id.all_music_search;
      // The search field is the AndroidX SearchView, so a layout that uses the platform
      // android.widget.SearchView under this id makes the assignment throw ClassCastException.
      SearchView allMusicSearch = rootView.findViewById(id);
      if (allMusicSearch == null) {
        break missingId;
      }

      return new MusicTabItemBinding((ConstraintLayout) rootView, allMusicList, allMusicLoader,
          allMusicSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
