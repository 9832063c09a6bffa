/*
 * Event carrying only the id of a channel, raised from a notification.
 */
package tv.caldalin.android.base.event;

public class NotificationEpgEvent {
    public long channelId;

    public NotificationEpgEvent(long channelId) {
        this.channelId = channelId;
    }

}
