/*
 * Parses a response stream into one BasicResponse, the type notifyByUID returns.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;

public interface ICommonResponseParser extends ISingleParser<BasicResponse> {
}
