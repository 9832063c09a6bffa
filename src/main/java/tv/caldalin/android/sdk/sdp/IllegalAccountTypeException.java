/*
 * An SdpException subtype created only by wrapping an Exception, so getCode is always null.
 */
package tv.caldalin.android.sdk.sdp;

public class IllegalAccountTypeException extends SdpException {

    public IllegalAccountTypeException(Exception ex) {
        super(ex);
    }
}
