// Stand-in for the device's media extractor: any file is one track; a JPEG stream (what the encoder stand-in muxes) gives its frames, other files (songs) their bytes.
package com.sylara.beforeafter.host;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@Implements(MediaExtractor.class)
public class MediaExtractorHost {

    /** A JPEG stream carries no timing: its frames are read at this rate. */
    private static final int FRAME_RATE = 60;
    private static final int CHUNK_BYTES = 1 << 16;

    private byte[] data;
    private final List<int[]> samples = new ArrayList<>(); // offset, size
    private MediaFormat format;
    private boolean frames;
    private int current;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        data = Files.readAllBytes(Paths.get(path));
        int[] size = new int[2];
        int start = 0;
        for (int end; start < data.length && (end = jpegEnd(start, size)) > 0; start = end) {
            samples.add(new int[] {start, end - start});
        }
        frames = !samples.isEmpty() && start == data.length;
        if (frames) {
            format = MediaFormat.createVideoFormat("video/mjpeg", size[0], size[1]);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        } else {
            samples.clear();
            for (start = 0; start < data.length; start += CHUNK_BYTES) {
                samples.add(new int[] {start, Math.min(CHUNK_BYTES, data.length - start)});
            }
            format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, "audio/mp4");
        }
    }

    /** End of the JPEG image starting at start, or -1; stores its width and height in size. */
    private int jpegEnd(int start, int[] size) {
        if (data.length - start < 4 || data[start] != (byte) 0xFF || data[start + 1] != (byte) 0xD8) return -1;
        int p = start + 2;
        while (p + 4 <= data.length && data[p] == (byte) 0xFF) {
            int marker = data[p + 1] & 0xFF;
            if (marker == 0xD9) return p + 2;
            if (marker >= 0xC0 && marker <= 0xC2 && p + 9 <= data.length) {
                size[1] = (data[p + 5] & 0xFF) << 8 | data[p + 6] & 0xFF;
                size[0] = (data[p + 7] & 0xFF) << 8 | data[p + 8] & 0xFF;
            }
            p += 2 + ((data[p + 2] & 0xFF) << 8 | data[p + 3] & 0xFF);
            if (marker == 0xDA) {
                // Entropy-coded data runs to the next marker that is neither a stuffed 0xFF00 nor a restart.
                while (p + 1 < data.length && !(data[p] == (byte) 0xFF && data[p + 1] != 0
                        && ((data[p + 1] & 0xFF) < 0xD0 || (data[p + 1] & 0xFF) > 0xD7))) p++;
            }
        }
        return -1;
    }

    @Implementation
    protected void selectTrack(int index) {
        if (index != 0) throw new IllegalArgumentException("no track " + index);
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        selectTrack(index);
        return format;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        current = 0;
        while (current < samples.size() - 1 && getSampleTime() < timeUs) current++;
    }

    /** Like the device: the sample goes at offset, and the buffer's position and limit frame it. */
    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        if (current >= samples.size()) return -1;
        int[] sample = samples.get(current);
        buffer.clear();
        buffer.position(offset);
        buffer.put(data, sample[0], sample[1]);
        buffer.limit(offset + sample[1]);
        buffer.position(offset);
        return sample[1];
    }

    @Implementation
    protected long getSampleTime() {
        if (current >= samples.size()) return -1;
        return frames ? current * 1_000_000L / FRAME_RATE : 0;
    }

    @Implementation
    protected int getSampleFlags() {
        return current < samples.size() ? MediaExtractor.SAMPLE_FLAG_SYNC : -1;
    }

    @Implementation
    protected boolean advance() {
        if (current < samples.size()) current++;
        return current < samples.size();
    }
}
