package com.sylara.beforeafter.domain.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import timber.log.Timber;

/**
 * Encodes frames drawn onto the codec's input surface as H.264 into an MP4. Expected order:
 * prepareEncoder, then generateFrame and drainEncoder(false) per frame, then drainEncoder(true)
 * once, then releaseEncoder.
 */
public class SlideEncoder implements ISlideEncoder {

    private static final String MIME_TYPE = "video/avc";

    public static final int BIT_RATE = 2048000;
    /**
     * In seconds: at 60 fps this asks for a key frame about every 180 frames.
     */
    private static final int IFRAME_INTERVAL = 3;
    /**
     * Also sets the timestamp step in drainEncoder, so changing it changes the output duration per
     * frame.
     */
    public static final int FRAME_PER_SEC = 60;

    private MediaMuxer mMuxer;
    private MediaCodec mEncoder;
    private Surface mInputSurface;
    private MediaCodec.BufferInfo mBufferInfo;

    private int mTrackIndex;
    /**
     * Output timestamps come from this counter, not from the codec. prepareEncoder does not reset
     * it, so reusing the instance continues counting from the previous file.
     */
    private long mFakePts;

    private boolean mMuxerStarted;

    @Override
    public void prepareEncoder(File output, int width, int height) throws IOException {

        mBufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);

        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_PER_SEC);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        // 1024 * 64 = 65,536 bytes.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 64);

        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface can only be created after configure() and before start().
        mInputSurface = mEncoder.createInputSurface();
        mEncoder.start();

        // The muxer is not started here. A track can only be added once the encoder reports its
        // output format.
        mMuxer = new MediaMuxer(output.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        // Stays -1 until INFO_OUTPUT_FORMAT_CHANGED supplies the real track.
        mTrackIndex = -1;
        mMuxerStarted = false;
    }

    @Override
    public void releaseEncoder() {
        // The encoder is stopped before the surface that feeds it is released.
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mMuxer != null) {
            // A muxer that never got its track (no output format yet) must not be stopped.
            if (mMuxerStarted) {
                mMuxer.stop();
            }
            mMuxer.release();
            mMuxer = null;
        }
    }

    @Override
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            // With surface input, this is how end of stream is signalled. The codec later emits a
            // buffer carrying the EOS flag.
            mEncoder.signalEndOfInputStream();
        }

        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        while (true) {
            // Waits up to 10,000 µs (10 ms) for an output buffer.
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At end of stream, keep polling until the EOS buffer arrives. Otherwise return so
                // the caller can draw more frames.
                if (endOfStream) {
                    // no output available yet
                } else {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // After this status, the earlier buffer array is stale and indexes must be looked
                // up in the new one.
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added and the muxer started exactly once, before any sample is
                // written.
                if (mMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = mEncoder.getOutputFormat();
                mTrackIndex = mMuxer.addTrack(newFormat);
                mMuxer.start();
                mMuxerStarted = true;
            } else if (encoderStatus < 0) {
                // unexpected status, ignored
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data is pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    mBufferInfo.size = 0;
                }

                // Skipped config buffers arrive here with size 0 and are only released.
                if (mBufferInfo.size != 0) {
                    if (!mMuxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);

                    // Each sample is 1,000,000 / 60 = 16,666 µs after the last (integer division
                    // drops 0.67). After 60 frames the clock reads 999,960 µs, not one second.
                    mBufferInfo.presentationTimeUs = mFakePts;
                    mFakePts += 1000*1000/ FRAME_PER_SEC;

                    mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
                }
                // Every dequeued buffer goes back to the codec, including skipped ones, or the
                // codec runs out of output buffers.
                mEncoder.releaseOutputBuffer(encoderStatus, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;      // out of while
                }
            }
        }
    }

    @Override
    public boolean addAudioToVideo(File videoFile, File audioFile, File outputFile) {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        try {
            videoExtractor.setDataSource(videoFile.getAbsolutePath());

            audioExtractor.setDataSource(audioFile.getAbsolutePath());

            // Create media muxer object.
            // (mux = combine encoded audio and video streams)
            MediaMuxer muxer = new MediaMuxer(outputFile.getAbsolutePath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Only track 0 of each file is read, so the video and audio must each sit in their
            // file's first track.
            videoExtractor.selectTrack(0);
            MediaFormat videoFormat = videoExtractor.getTrackFormat(0); // get video format configuration
            // Set up audio and video input/output data streams.
            // Returns the index of the new track.
            // Data read from the specified track index is taken as belonging to a single output track.
            int videoTrack = muxer.addTrack(videoFormat);

            audioExtractor.selectTrack(0);
            MediaFormat audioFormat = audioExtractor.getTrackFormat(0); // get audio format configuration
            // Both tracks must be added before muxer.start(); the muxer rejects addTrack
            // afterwards.
            int audioTrack = muxer.addTrack(audioFormat);

            // creates a new byte buffer.
            // The new buffer's capacity is 262144 bytes, its position is zero.
            ByteBuffer inputBuffer = ByteBuffer.allocate(1 << 18);
            ByteBuffer audioInputBuffer = ByteBuffer.allocate(1 << 18);

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo(); // Information about a single buffer (access unit)
            MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo(); // Information about a single buffer (access unit)

            videoExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);

            muxer.start(); // start muxing the data from the source streams

            // Mux the audio and video tracks into one output file.
            boolean sawEOS = false;
            while (!sawEOS) {
                bufferInfo.offset = 100;
                // Read the sample data into the ByteBuffer.
                // This method does not advance to the next sample.
                bufferInfo.size = videoExtractor.readSampleData(inputBuffer, bufferInfo.offset);

                if (bufferInfo.size < 0 || audioBufferInfo.size < 0) {
                    sawEOS = true;
                    bufferInfo.size = 0;
                } else {
                    bufferInfo.presentationTimeUs = videoExtractor.getSampleTime();
                    bufferInfo.flags = videoExtractor.getSampleFlags();
                    muxer.writeSampleData(videoTrack, inputBuffer, bufferInfo);
                    videoExtractor.advance();
                }
            }

            // Audio is written only after all video samples, each with its own timestamp and
            // flags.
            sawEOS = false;
            while (!sawEOS) {
                audioBufferInfo.offset = 100;
                // Read the sample data into the ByteBuffer.
                // This method does not advance to the next sample.
                audioBufferInfo.size = audioExtractor.readSampleData(audioInputBuffer, audioBufferInfo.offset);

                if (bufferInfo.size < 0 || audioBufferInfo.size < 0) {
                    sawEOS = true;
                    audioBufferInfo.size = 0;
                } else {
                    audioBufferInfo.presentationTimeUs = audioExtractor.getSampleTime();
                    audioBufferInfo.flags = audioExtractor.getSampleFlags();
                    muxer.writeSampleData(audioTrack, audioInputBuffer, audioBufferInfo);
                    audioExtractor.advance();
                }
            }

            // The input video is deleted once its samples are copied, before the muxer is stopped.
            if (videoFile.exists()) {
                videoFile.delete();
            }
            muxer.stop();
            muxer.release();
            return true;
        } catch (IOException e) {
            // The caller gets false and no merged file. If it occurs, the input video is not
            // deleted.
            Timber.e(e.getLocalizedMessage());
            return false;
        } finally {
            videoExtractor.release();
            audioExtractor.release();
        }
    }

    @Override
    public void generateFrame(Bitmap from, Bitmap to) {
        // lockCanvas(null) locks the whole surface. The finally block posts even if draw throws,
        // so the surface is never left locked.
        Canvas canvas = mInputSurface.lockCanvas(null);
        try {
            draw(canvas, from, to);
        } finally {
            mInputSurface.unlockCanvasAndPost(canvas);
        }
    }

    private static void draw(Canvas canvas, Bitmap from, Bitmap to) {
        // With no target bitmap nothing is drawn, but generateFrame still posts the untouched
        // canvas as a frame.
        if (canvas == null || to == null) {
            return;
        }

        //erase previous
        if (from == null) {
            // Without a from bitmap the frame is cleared to black, so no earlier frame shows
            // through.
            canvas.drawColor(Color.BLACK);
        } else {
            // Both bitmaps are stretched to the full canvas, ignoring aspect ratio.
            RectF dst = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(from, null, dst, null);
        }

        RectF dst = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // Drawn last and full-size, so it covers the from bitmap wherever it is opaque.
        canvas.drawBitmap(to, null, dst, null);
    }
}
