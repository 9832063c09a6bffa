package tv.caldalin.android.smartplayer.exo.core;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the builder of Smooth Streaming renderers, which are not rebuilt: the manifest and
 * the user agent go to DemoPlayer's platform player as they are. No DRM engine is rebuilt either,
 * so drmCallback is not used.
 */
public class SmoothStreamingRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;

    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url,
                                          SmoothStreamingTestMediaDrmCallback drmCallback) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers(context, Uri.parse(url), userAgent);
    }
}
