/*
 * Parses a response stream into a list of SubscribeOption objects.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.SubscribeOption;

public interface IListSubscribeOptionParser extends IListParser<SubscribeOption> {
}
