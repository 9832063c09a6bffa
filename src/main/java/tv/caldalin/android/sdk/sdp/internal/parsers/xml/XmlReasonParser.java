/*
 * Turns an XML response of reason rows into a list of Reason objects with an XmlPull parser. parse
 * puts the parser on the root tag through the inherited helper, readRows collects one Reason per
 * row element, and readRow fills it from the child tags. Any failure, checked or runtime, is
 * rethrown as ParserException, and the stream is closed on every path.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IReasonParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Reason;

/**
 * Parser of reason rows. Parse xml to List<Reason> by XmlPull.
 */
public class XmlReasonParser
    extends XmlBasicParser
    implements IReasonParser
{
    /**
     * A null namespace makes each require call match on the tag name in any namespace, as
     * XmlPullParser defines it.
     */
    private static final String ns = null;

    @Override
    public List<Reason> parse( InputStream in )
        throws ParserException
    {
        try
        {
            XmlPullParser parser = getParserAndSkipFirstTag( in );
            return readRows( parser );
        }
        catch ( Exception ex )
        {
            throw new ParserException( ex );
        }
        finally
        {
            IOUtils.closeQuietly( in );
        }
    }

    private List<Reason> readRows( XmlPullParser parser )
        throws XmlPullParserException, IOException
    {
        List<Reason> rows = new ArrayList<Reason>();
        parser.require( XmlPullParser.START_TAG, ns, "rows" );

        // The loop stops at the first END_TAG seen at this level, which is the closing rows tag
        // only if readRow and skip each leave the parser on the end tag of the element they were
        // given.
        while ( parser.next() != XmlPullParser.END_TAG )
        {
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();
            if ( name.equals( "row" ) )
            {
                rows.add( readRow( parser, name ) );
            }
            else
            {
                // Unknown children are consumed with their whole subtree, so their inner end tags
                // cannot end this loop early.
                skip( parser );
            }
        }
        return rows;
    }

    private Reason readRow( XmlPullParser parser, final String tag )
        throws XmlPullParserException, IOException
    {
        parser.require( XmlPullParser.START_TAG, ns, tag );

        // Fields whose tags are absent keep the Reason defaults, and a repeated tag overwrites the
        // earlier value.
        Reason row = new Reason();

        while ( parser.next() != XmlPullParser.END_TAG )
        {
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();

            if ( name.equals( "Reason_ID" ) )
            {
                row.setId( readLong( parser, name ) );
            }
            else if ( name.equals( "Reason_name" ) )
            {
                row.setName( readText( parser, name ) );
            }
            else if ( name.equals( "Reason_description" ) )
            {
                row.setDescription( readText( parser, name ) );
            }
            else if ( name.equals( "Reason_externalId" ) )
            {
                row.setExternalId( readText( parser, name ) );
            }
            else
            {
                skip( parser );
            }
        }

        return row;
    }
}
