package com.sylara.beforeafter.di;

import android.media.MediaPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMediaPlayerFactory implements Factory<MediaPlayer> {
  private final AppModule module;

  public AppModule_ProvideMediaPlayerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MediaPlayer get() {
    return provideMediaPlayer(module);
  }

  public static AppModule_ProvideMediaPlayerFactory create(AppModule module) {
    return new AppModule_ProvideMediaPlayerFactory(module);
  }

  /**
   * Throws if provideMediaPlayer returns null, so an injected MediaPlayer is never null.
   */
  public static MediaPlayer provideMediaPlayer(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPlayer());
  }
}
