/*
 * Value holder describing one service subscription step for ContentWorker: payload text, step name
 * such as PREPARE, CONFIRM or CANCEL, subscribe flag, OSS notification flag and day count.
 */
package tv.caldalin.android.base.billing.zala;

public class SubscribeServiceWebAction {

    public static final String PREPARE = "prepare";
    /**
     * CONFIRM sends the text "finish".
     */
    public static final String CONFIRM = "finish";
    public static final String CANCEL = "cancel";

    public boolean isSubscribe;
    public boolean notifyOss;
    public String action;
    public String payload;
    public int daysCount = 30;

    public SubscribeServiceWebAction(final String payload, final String action, final boolean isSubscribe, final boolean isNotifyOss, final int count) {
        this.payload = payload;
        this.action = action;
        this.isSubscribe = isSubscribe;
        this.notifyOss = isNotifyOss;
        this.daysCount = count;
    }


}
