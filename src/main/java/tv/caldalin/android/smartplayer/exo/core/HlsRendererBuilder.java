package tv.caldalin.android.smartplayer.exo.core;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the player of an HLS stream: the stream and the user agent go to DemoPlayer's platform
 * player.
 */
public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers(context, Uri.parse(url), userAgent);
    }
}
