/*
 * Mirrors SdpException but extends SdkException directly, so a catch of SdpException does not
 * catch it. Code is set only by the code and BasicResponse constructors.
 */
package tv.caldalin.android.sdk.sdp;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

public class SpyException extends SdkException {
    private Integer code;

    public SpyException(Integer code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public SpyException(String detailMessage) {
        super(detailMessage);
    }

    public SpyException(Throwable ex) {
        super(ex);
    }

    public SpyException(BasicResponse basicResponse) {
        // A null response throws NullPointerException before super runs.
        this(basicResponse.getCode(), basicResponse.getMessage());
    }

    public Integer getCode() {
        return code;
    }
}
