/*
 * Builds a list of Reminder objects from an XML remind list, where each program element carries
 * its data in the id, cid and sdate attributes. parse rethrows every failure as ParserException,
 * including a missing or non-numeric attribute, and always closes the stream.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.DateUtils;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IRemindersParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Reminder;

public class XmlRemindersParser
	extends XmlBasicParser
	implements IRemindersParser
{
	private static final String ns = null;

	@Override
	public List<Reminder> parse( InputStream in )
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

    private List<Reminder> readRows( XmlPullParser parser )
        throws XmlPullParserException, IOException, ParseException
    {
        List<Reminder> reminderList = new ArrayList<Reminder>();
        parser.require( XmlPullParser.START_TAG, ns, "remindlist" );

        // Unlike the row loops, this one runs to END_DOCUMENT. End tags are simply passed over,
        // and program elements are picked up at any depth, even inside another program, because
        // readReminder reads attributes without moving the parser.
        while ( parser.next() != XmlPullParser.END_DOCUMENT )
        {
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();
            if ( name.equals( "program" ) )
            {
            	reminderList.add( readReminder( parser, name ) );
            }
            else
            {
                // Other elements are skipped whole, so program tags nested inside them are not
                // collected.
                skip( parser );
            }
        }
        return reminderList;
    }

    private Reminder readReminder( XmlPullParser parser, String tagName )
        throws XmlPullParserException, IOException, ParseException
    {
        parser.require( XmlPullParser.START_TAG, ns, tagName );
        Reminder reminder = new Reminder();
        // Long.parseLong throws NumberFormatException when the attribute is absent (null) or not a
        // number; parse turns that into ParserException, so the whole list is lost rather than the
        // one reminder.
        reminder.setProgramId( Long.parseLong( parser.getAttributeValue( ns, "id" ) ) );
        reminder.setChannelId( Long.parseLong( parser.getAttributeValue( ns, "cid" ) ) );
        // A date that parseSdpDateTime rejects raises ParseException, which likewise aborts the
        // whole list.
        reminder.setDate( DateUtils.parseSdpDateTime( parser.getAttributeValue( ns, "sdate" ) ) );
        return reminder;
    }
}
