/*
 * SDK exception for SDP failures that can carry a numeric server code; the code stays null unless
 * built from a code or a BasicResponse, whose code and message it copies.
 */
package tv.caldalin.android.sdk.sdp5;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;

public class SdpException extends SdkException {

    private Integer code;

    public SdpException(Integer code, String msg) {
        super(msg);
        this.code = code;
    }

    public SdpException(String msg) {
        super(msg);
    }

    public SdpException(Throwable ex) {
        super(ex);
    }

    public SdpException(BasicResponse basicResponse) {
        this(basicResponse.getCode(), basicResponse.getMessage());
    }

    public Integer getCode() {
        return code;
    }
}
