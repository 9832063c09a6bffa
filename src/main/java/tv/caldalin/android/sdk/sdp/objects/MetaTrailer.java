package tv.caldalin.android.sdk.sdp.objects;

/**
 * A trailer of a catalogue item: its URL and the service that hosts it.
 */
public class MetaTrailer {

    String url;
    String hostingService;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHostingService() {
        return hostingService;
    }

    public void setHostingService(String hostingService) {
        this.hostingService = hostingService;
    }
}
