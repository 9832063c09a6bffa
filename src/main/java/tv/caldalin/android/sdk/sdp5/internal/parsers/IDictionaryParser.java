/*
 * Parses a response stream into a list of Dictionary objects.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.Dictionary;

public interface IDictionaryParser extends IListParser<Dictionary> {
}
