/*
 * Mutable result of a purchase task: success flag, purchased content type code and error message.
 */
package tv.caldalin.android.base.billing.zala;

public class PurchaseResult {
    public static final int RESULT_TYPE_BUNDLE = 1;
    public static final int RESULT_TYPE_MOVIE = 2;
    public static final int RESULT_TYPE_SERVICE = 3;

    public boolean status;
    public int type;
    public String message;
}
