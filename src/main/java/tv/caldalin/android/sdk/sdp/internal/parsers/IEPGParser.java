package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.EPG;

/**
 * List parser for EPG entries.
 */
public interface IEPGParser extends IListParser<EPG> {

}
