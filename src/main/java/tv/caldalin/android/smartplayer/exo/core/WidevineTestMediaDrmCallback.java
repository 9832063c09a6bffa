package tv.caldalin.android.smartplayer.exo.core;

/**
 * Stand-in for the Widevine key exchange of DASH content, which is not rebuilt (a device's DRM
 * engine): it only names the license server the keys would come from.
 */
public class WidevineTestMediaDrmCallback {

    private final String defaultUri;

    public WidevineTestMediaDrmCallback(String defaultUri) {
        this.defaultUri = defaultUri;
    }
}
