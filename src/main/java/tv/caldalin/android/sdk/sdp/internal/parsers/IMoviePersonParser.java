/*
 * Names IListParser of MCPerson as a type; IParserFactory.getMoviePersonParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.MCPerson;

public interface IMoviePersonParser extends IListParser<MCPerson> {

}
