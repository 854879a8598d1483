// Stand-in for the device's media services under Robolectric: media info for every source a MediaPlayer plays, and the H.264 encoder (see MediaCodecHost).
package com.sylara.beforeafter.host;

import android.media.MediaFormat;

import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Call install() before each test (Robolectric resets these registrations after each one), with
 * MediaCodecHost and MediaExtractorHost enabled as shadows.
 */
public final class MediaHost {

    /** Every source plays for this long: the songs made here last two seconds. */
    public static final int DURATION_MS = 2000;

    private MediaHost() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        // The input surface hands over encoded frames, so the encoder passes them through.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(
                MediaCodecHost.FRAME_BYTES, MediaCodecHost.FRAME_BYTES, (in, out) -> out.put(in)));
    }
}
