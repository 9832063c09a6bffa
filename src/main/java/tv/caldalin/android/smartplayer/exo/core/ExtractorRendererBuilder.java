package tv.caldalin.android.smartplayer.exo.core;

import android.content.Context;
import android.net.Uri;

/**
 * Builds the player of a plain media file (MP4, TS, ...): the file and the user agent go to
 * DemoPlayer's platform player.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        player.onRenderers(context, uri, userAgent);
    }
}
