/*
 * An SdpException subtype built only from a wrapped Exception; getCode therefore returns null.
 */
package tv.caldalin.android.sdk.sdp;

public class AlreadyUnsubscribedException extends SdpException {

    public AlreadyUnsubscribedException(Exception ex) {
        super(ex);
    }
}
