package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.BasicResponse;

/**
 * Reads the code and message of a reply; a non-zero code ends in an SdpException subtype.
 */
public interface ICommonResponseParser extends ISingleParser<BasicResponse> {

}
