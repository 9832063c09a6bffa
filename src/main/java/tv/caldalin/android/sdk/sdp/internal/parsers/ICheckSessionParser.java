/*
 * Names ISingleParser of Integer as a type; IParserFactory.getCheckSessionParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

public interface ICheckSessionParser extends ISingleParser<Integer> {

}
