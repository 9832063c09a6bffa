/*
 * Forwards all four constructors to SdpException. Instances built from a message alone or a cause
 * alone carry a null code.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class LocationNotFoundException extends SdpException {

    public LocationNotFoundException(Integer code, String detailMessage) {
        super(code, detailMessage);
    }

    public LocationNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public LocationNotFoundException(Throwable ex) {
        super(ex);
    }

    public LocationNotFoundException(BasicResponse basicResponse) {
        super(basicResponse);
    }
}
