/*
 * Parses a response stream into a list of EPG entries.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.EPG;

public interface IEPGParser extends IListParser<EPG> {
}
