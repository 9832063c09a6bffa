package tv.caldalin.android.sdk.sdp.internal.parsers;

/**
 * Reads the id (IDS) of the row an insert request created.
 */
public interface IInsertResponseParser extends ISingleParser<Long> {

}
