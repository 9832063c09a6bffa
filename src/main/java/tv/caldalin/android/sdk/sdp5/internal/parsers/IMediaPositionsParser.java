/*
 * Parses a response stream into a list of MediaPosition objects.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.MediaPosition;

public interface IMediaPositionsParser extends IListParser<MediaPosition> {
}
