package tv.caldalin.android.sdk.sdp.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a catalogue item: the logo path and the screenshot paths. The screenshot list
 * starts empty, not null, so readers can add to it.
 */
public class MetaImage {

    String logo;
    List<String> screenshots = new ArrayList<String>();

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(List<String> screenshots) {
        this.screenshots = screenshots;
    }
}
