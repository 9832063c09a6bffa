/*
 * Event carrying a channel id and a flag telling whether the click was double.
 */
package tv.caldalin.android.base.event;

public class EpgEvent {
    public long channelId;
    public boolean doubleClick;

    public EpgEvent(long channelId, boolean doubleClick) {
        this.channelId = channelId;
        this.doubleClick = doubleClick;
    }

}
