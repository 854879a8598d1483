// Stand-in for the device's video encoder input: an input surface whose posted frames reach the codec as JPEG images, and end of stream.
package com.sylara.beforeafter.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;

@Implements(MediaCodec.class)
public class MediaCodecHost extends ShadowMediaCodec {

    /** Largest encoded frame; MediaHost gives the encoder buffers of this size. */
    static final int FRAME_BYTES = 1 << 17;

    @RealObject
    private MediaCodec codec;

    @Implementation
    protected Surface createInputSurface() {
        MediaFormat format = codec.getInputFormat();
        return new InputSurface(codec, format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
    }

    @Implementation
    protected void signalEndOfInputStream() {
        queue(codec, new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    private static void queue(MediaCodec codec, byte[] frame, int flags) {
        int index = codec.dequeueInputBuffer(0);
        if (index < 0) throw new IllegalStateException("encoder input full");
        codec.getInputBuffer(index).put(frame);
        codec.queueInputBuffer(index, 0, frame.length, System.nanoTime() / 1000, flags);
    }

    /** Each posted canvas is compressed to JPEG, at a lower quality while it exceeds FRAME_BYTES. */
    private static class InputSurface extends Surface {
        private final MediaCodec codec;
        private final Bitmap frame;

        InputSurface(MediaCodec codec, int width, int height) {
            this.codec = codec;
            this.frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas(Rect inOutDirty) {
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            for (int quality = 80; quality > 0 && (jpeg.size() == 0 || jpeg.size() > FRAME_BYTES); quality -= 20) {
                jpeg.reset();
                frame.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            }
            queue(codec, jpeg.toByteArray(), 0);
        }
    }
}
