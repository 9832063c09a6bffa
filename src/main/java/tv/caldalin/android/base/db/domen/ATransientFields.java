/*
 * Base for list items that carry display-only date and time strings and a recycler-view group id.
 * These fields are marked transient, so Java serialization skips them. Subclasses fill them
 * through the abstract init hooks, and the fields stay null or 0 until that happens.
 */
package tv.caldalin.android.base.db.domen;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class ATransientFields {
    protected transient String dateStr;
    protected transient String timeStr;

    // Id for recycler view group (every group of items has the same Id)
    protected transient long headerIdForRecyclerView;
    /**
     * Not transient, unlike the fields above, and every item starts selected.
     */
    protected boolean isSelected = true;

    /**
     * TODAY and TOMORROW are computed once when the class loads, in the default time zone. They
     * keep that day's range even after the process runs past midnight.
     */
    public static final Interval TODAY = new Interval(DateTime.now().withTimeAtStartOfDay(), Days.ONE);
    public static final Interval TOMORROW = new Interval(DateTime.now().plusDays(1).withTimeAtStartOfDay(), Days.ONE);
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("dd.MM.yyyy");
    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("HH:mm");

    protected abstract void initTransientFields();

    protected String initDateStr(long ms) {
        return DATE_FORMATTER.print(ms);
    }

    protected String initTimeStr(long ms) {
        return TIME_FORMATTER.print(ms);
    }

    protected abstract long initHeaderIdForRecyclerView();

    public String getDateStr() {
        return dateStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public long getHeaderIdForRecyclerView() {
        return headerIdForRecyclerView;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
