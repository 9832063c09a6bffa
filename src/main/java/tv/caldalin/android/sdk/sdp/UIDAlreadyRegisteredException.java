/*
 * Adds nothing to SdpException. The message-only and cause-only constructors leave getCode null;
 * the other two set it.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class UIDAlreadyRegisteredException extends SdpException {

    public UIDAlreadyRegisteredException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public UIDAlreadyRegisteredException(String detailMessage) {
        super(detailMessage);
    }

    public UIDAlreadyRegisteredException(Throwable ex) {
        super(ex);
    }

    public UIDAlreadyRegisteredException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
