/*
 * Hilt module in the singleton component that wires the rendering pipeline and its helpers. The
 * Renderer is built once from the shared SlideEncoder, the application context and an Animaker.
 * Every Animaker wraps the same singleton interpolator and value animator. File utilities and the
 * fullscreen dialog are also created once per process.
 */
package com.sylara.beforeafter.di

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.media.MediaPlayer
import android.view.animation.LinearInterpolator

import com.sylara.beforeafter.domain.render.IRenderer
import com.sylara.beforeafter.domain.render.ISlideEncoder
import com.sylara.beforeafter.domain.render.Renderer
import com.sylara.beforeafter.domain.render.SlideEncoder
import com.sylara.beforeafter.ui.edit_and_render_fragments.FullscreenDialog
import com.sylara.beforeafter.utils.Animaker
import com.sylara.beforeafter.utils.FileUtils
import com.sylara.beforeafter.utils.IAnimaker
import com.sylara.beforeafter.utils.IFileUtils

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun provideFileUtils(@ApplicationContext context: Context): IFileUtils =
        FileUtils(context)

    @Provides
    @Singleton
    fun provideSlideEncoder(): ISlideEncoder = SlideEncoder()

    @Provides
    @Singleton
    fun provideRenderer(
        slideEncoder: ISlideEncoder,
        @ApplicationContext context: Context,
        animaker: IAnimaker
    ): IRenderer {
        return Renderer(slideEncoder, context, animaker)
    }

    @Provides
    @Singleton
    fun provideValueAnimator(): ValueAnimator {
        // A single value is treated as the end value the animator runs toward. Being a singleton,
        // this one animator object is handed to every Animaker.
        return ObjectAnimator.ofFloat(1080f)
    }

    @Provides
    @Singleton
    fun provideTimeInterpolator(): TimeInterpolator {
        return LinearInterpolator()
    }

    /**
     * Not scoped, so each injection builds a new Animaker, yet all of them share the animator and
     * interpolator above and drive the same animation state.
     */
    @Provides
    fun provideAnimaker(
        timeInterpolator: TimeInterpolator,
        valueAnimator: ValueAnimator
    ): IAnimaker {
        return Animaker(timeInterpolator, valueAnimator)
    }

    /**
     * Not scoped: every injection site receives its own new player and is responsible for
     * releasing it.
     */
    @Provides
    fun provideMediaPlayer(): MediaPlayer {
        return MediaPlayer()
    }

    /**
     * One dialog instance lives for the whole process and is handed to every caller.
     */
    @Provides
    @Singleton
    fun provideFullscreenDialog(): FullscreenDialog = FullscreenDialog()
}
