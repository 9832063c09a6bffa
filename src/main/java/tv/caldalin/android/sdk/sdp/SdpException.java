/*
 * A server error carrying an optional numeric code next to its message. The BasicResponse
 * constructor copies the response's code and message. Code stays null when only a message or only
 * a cause is given.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class SdpException extends SdkException {
    private Integer code;

    public SdpException(Integer code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public SdpException(String detailMessage) {
        super(detailMessage);
    }

    public SdpException(Throwable ex) {
        super(ex);
    }

    public SdpException(BasicResponse basicResponse) {
        // A null response throws NullPointerException here, before the superclass is built.
        this(basicResponse.getCode(), basicResponse.getMessage());
    }

    public Integer getCode() {
        return code;
    }
}
