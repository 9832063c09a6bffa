/*
 * Pairs one content id with its list of Period entries.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.List;

/**
 * The rental periods of one content.
 */
public class ContentRentalPeriod {

    Long contentId;
    /**
     * Stored and returned as the same list, with no copy.
     */
    List<Period> periods;

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }
}
