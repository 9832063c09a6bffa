/*
 * Names ISingleParser of Integer as a type; IParserFactory.getCountParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

public interface ICountParser extends ISingleParser<Integer> {

}
