package tv.caldalin.android.sdk.sdp5.internal.parsers;

/**
 * The SDP parser exception, under the v5 client's name: a reply that could not be read.
 */
public class ParserException extends tv.caldalin.android.sdk.sdp.internal.parsers.ParserException {

    public ParserException(String detailMessage) {
        super(detailMessage);
    }
}
