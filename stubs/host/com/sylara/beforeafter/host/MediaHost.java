// Stand-in for the device's media services under Robolectric: media info for every source a MediaPlayer plays, the H.264 encoder (see MediaCodecHost), and public folders where a device keeps them.
package com.sylara.beforeafter.host;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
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

    private static void endOfMedia(MediaPlayer player, ShadowMediaPlayer shadow) {
        if (player.isLooping()) {
            shadow.setCurrentPosition(0);
            shadow.setCurrentPosition(-shadow.getCurrentPositionRaw());
        } else {
            shadow.doStop();
            shadow.invokeCompletionListener();
        }
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0);
            // Robolectric's own end-of-media event schedules a looping player's next pass twice, so
            // the passes double until the looper never idles: a looping player goes back to 0 instead.
            info.events.clear();
            info.scheduleEventAtOffset(DURATION_MS, MediaHost::endOfMedia);
            return info;
        });
        // On a device the public folders (Pictures) lie under the external storage root; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The input surface hands over encoded frames, so the encoder passes them through.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(
                MediaCodecHost.FRAME_BYTES, MediaCodecHost.FRAME_BYTES, (in, out) -> out.put(in)));
    }
}
