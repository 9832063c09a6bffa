/*
 * An SdpException subtype that can only wrap another Exception, so its code is always null.
 */
package tv.caldalin.android.sdk.sdp;

public class AlreadySubscribedException extends SdpException {

    public AlreadySubscribedException(Exception ex) {
        super(ex);
    }
}
