package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.SdkException;

/**
 * A reply that could not be read. The XML parsers also wrap the SdpException of an error code in
 * it, as its cause.
 */
public class ParserException extends SdkException {

    public ParserException(String detailMessage) {
        super(detailMessage);
    }

    public ParserException(Throwable throwable) {
        super(throwable);
    }
}
