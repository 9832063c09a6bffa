package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * One rental period of a content: when it starts and when it ends.
 */
public class Period {

    Date startDate;
    Date endDate;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
