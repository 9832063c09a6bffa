/*
 * An SdpException subtype that only forwards constructors. Instances built from a message or a
 * cause have a null code.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class GroupNotFoundException extends SdpException {

    public GroupNotFoundException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public GroupNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public GroupNotFoundException(Throwable ex) {
        super(ex);
    }

    public GroupNotFoundException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
