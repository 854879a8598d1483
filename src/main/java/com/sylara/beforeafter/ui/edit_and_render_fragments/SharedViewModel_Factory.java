/*
 * Builds SharedViewModel instances from six Providers. The Providers are stored at construction
 * and only resolved inside get(), which pulls one value from each and passes them to newInstance.
 * newInstance just calls the constructor, so callers that already hold the six values can skip the
 * Providers.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments;

import android.content.Context;
import android.media.MediaPlayer;

import com.sylara.beforeafter.domain.IProjectsRepository;
import com.sylara.beforeafter.domain.render.IRenderer;
import com.sylara.beforeafter.utils.IAnimaker;
import com.sylara.beforeafter.utils.IFileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<IFileUtils> fileUtilsProvider;

  private final Provider<IRenderer> rendererProvider;

  private final Provider<IAnimaker> animakerProvider;

  /**
   * The MediaPlayer also comes from a Provider, so each SharedViewModel gets whatever player that
   * binding hands out when get() is called.
   */
  private final Provider<MediaPlayer> mediaPlayerProvider;

  private final Provider<IProjectsRepository> projectsRepositoryProvider;

  /**
   * No provider is called here, so no dependency is created until get() runs.
   */
  public SharedViewModel_Factory(Provider<Context> contextProvider,
      Provider<IFileUtils> fileUtilsProvider, Provider<IRenderer> rendererProvider,
      Provider<IAnimaker> animakerProvider, Provider<MediaPlayer> mediaPlayerProvider,
      Provider<IProjectsRepository> projectsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.rendererProvider = rendererProvider;
    this.animakerProvider = animakerProvider;
    this.mediaPlayerProvider = mediaPlayerProvider;
    this.projectsRepositoryProvider = projectsRepositoryProvider;
  }

  @Override
  public SharedViewModel get() {
    // Arguments are evaluated left to right, so the context provider is asked first and the
    // projects repository provider last; every call returns a new SharedViewModel.
    return newInstance(contextProvider.get(), fileUtilsProvider.get(), rendererProvider.get(), animakerProvider.get(), mediaPlayerProvider.get(), projectsRepositoryProvider.get());
  }

  public static SharedViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IFileUtils> fileUtilsProvider, Provider<IRenderer> rendererProvider,
      Provider<IAnimaker> animakerProvider, Provider<MediaPlayer> mediaPlayerProvider,
      Provider<IProjectsRepository> projectsRepositoryProvider) {
    return new SharedViewModel_Factory(contextProvider, fileUtilsProvider, rendererProvider, animakerProvider, mediaPlayerProvider, projectsRepositoryProvider);
  }

  public static SharedViewModel newInstance(Context context, IFileUtils fileUtils,
      IRenderer renderer, IAnimaker animaker, MediaPlayer mediaPlayer,
      IProjectsRepository projectsRepository) {
    return new SharedViewModel(context, fileUtils, renderer, animaker, mediaPlayer, projectsRepository);
  }
}
