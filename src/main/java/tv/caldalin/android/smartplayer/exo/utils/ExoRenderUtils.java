/*
 * Picks a playback pipeline for a media URI. resolveContentType turns the URI's last path segment
 * into one of the four TYPE_ codes, and getRendererBuilder turns that code into the matching
 * DemoPlayer.RendererBuilder. getTrackPositionByBitrate maps a bitrate to a video track index. No
 * state is kept between calls.
 */
package tv.caldalin.android.smartplayer.exo.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.util.Util;

import tv.caldalin.android.smartplayer.exo.core.DashRendererBuilder;
import tv.caldalin.android.smartplayer.exo.core.DemoPlayer;
import tv.caldalin.android.smartplayer.exo.core.ExtractorRendererBuilder;
import tv.caldalin.android.smartplayer.exo.core.HlsRendererBuilder;
import tv.caldalin.android.smartplayer.exo.core.SmoothStreamingRendererBuilder;
import tv.caldalin.android.smartplayer.exo.core.SmoothStreamingTestMediaDrmCallback;
import tv.caldalin.android.smartplayer.exo.core.WidevineTestMediaDrmCallback;

public abstract class ExoRenderUtils {

    /**
     * Matching uses case-sensitive endsWith, so "clip.MPD" does not match and falls through to
     * TYPE_OTHER.
     */
    private static final String EXT_SS = ".ism";
    public static final String EXT_DASH = ".mpd";
    private static final String EXT_HLS = ".m3u8";
    public static final String DASH_NAME = "DASH";
    public static final String HLS_NAME = "hls";

    /**
     * getRendererBuilder handles exactly these four codes; any other int throws.
     */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    public static DemoPlayer.RendererBuilder getRendererBuilder(Context context, int contentType,
                                                                Uri contentUri, String defaultDrmUrl) {
        // One user-agent string, built from the context and the app name "Lime", is shared by
        // whichever builder is chosen.
        String userAgent = Util.getUserAgent(context, "Lime");
        DemoPlayer.RendererBuilder builder = null;
        switch (contentType) {
            case TYPE_SS:
                // Smooth Streaming and DASH get DRM callbacks. Only DASH uses defaultDrmUrl, HLS
                // gets no callback, and the extractor builder takes the Uri itself rather than its
                // string.
                builder = new SmoothStreamingRendererBuilder(context, userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback());
                break;
            case TYPE_DASH:
                builder = new DashRendererBuilder(context, userAgent, contentUri.toString(),
                        new WidevineTestMediaDrmCallback(defaultDrmUrl));
                break;
            case TYPE_HLS:
                builder = new HlsRendererBuilder(context, userAgent, contentUri.toString());
                break;
            case TYPE_OTHER:
                builder = new ExtractorRendererBuilder(context, userAgent, contentUri);
                break;
            default:
                // Because unknown codes throw here, the method never returns null.
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
        return builder;
    }

    /**
     * Checks run in the order DASH, Smooth Streaming, HLS. For example, "/live/index.m3u8" gives
     * TYPE_HLS and "/movie.mp4" gives TYPE_OTHER. A URI with no path segments has a null last
     * segment and also gives TYPE_OTHER.
     */
    public static int resolveContentType(Uri contentUri) {
        String lastPathSegment = contentUri.getLastPathSegment();
        int contentType;
        if (lastPathSegment != null && lastPathSegment.endsWith(EXT_DASH)) {
            contentType = TYPE_DASH;
        } else if (lastPathSegment != null && lastPathSegment.endsWith(EXT_SS)) {
            contentType = TYPE_SS;
        } else if (lastPathSegment != null && lastPathSegment.endsWith(EXT_HLS)) {
            contentType = TYPE_HLS;
        } else {
            contentType = TYPE_OTHER;
        }
        return contentType;
    }

    /**
     * Searches video renderer 0 for the first track whose format bitrate equals selectedBitrate.
     * The loop starts at 1, so track 0 is never compared but is the fallback for -1 or no match.
     * For example, if track 2 has bitrate 1500000, then 1500000 returns 2 and 900000 returns 0.
     */
    public static int getTrackPositionByBitrate(DemoPlayer player, int selectedBitrate) {
        if (selectedBitrate != -1) {
            // renderer 0 is the video renderer
            int count = player.getTrackCount(0);
            for (int i = 1; i < count; i++) {
                if (selectedBitrate == player.getTrackFormat(0, i).bitrate) {
                    return i;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }
}
