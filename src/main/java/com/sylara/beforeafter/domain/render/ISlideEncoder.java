package com.sylara.beforeafter.domain.render;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public interface ISlideEncoder {

    /**
     * SlideEncoder creates the codec, input surface and muxer here. generateFrame and drainEncoder
     * use them, so this must run first.
     */
    void prepareEncoder(File output, int width, int height) throws IOException;

    void releaseEncoder();

    void drainEncoder(boolean endOfStream);

    /**
     * @return false when a source or the output could not be opened, so no merged file was made
     */
    boolean addAudioToVideo(File videoFile, File audioFile, File outputFile);

    /**
     * Generates a frame using encoder's surface
     * @param fromBitmap bitmap that will be first shown
     * @param toBitmap second part of transition. transition is from {@param fromBitmap} to {@param toBitmap}
     */
    void generateFrame(Bitmap fromBitmap, Bitmap toBitmap);
}
