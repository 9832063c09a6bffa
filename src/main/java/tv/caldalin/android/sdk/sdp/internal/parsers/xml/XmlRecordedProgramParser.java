/*
 * Converts an XML list of recorded programs into RecordedProgram objects. parse gets a parser on
 * the root element from the inherited helper, readRows collects one object per row element, and
 * readRow maps each known child tag to a setter through the matching typed reader. The readers are
 * readLong, readText, readInteger, readUnixTime, readBoolean and readIntBoolean. Errors of any
 * kind, including runtime ones from value conversion, come out as ParserException, and the input
 * stream is closed whether parsing succeeds or not.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IRecordedProgramParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.RecordedProgram;

/**
 * Parser of recorded programs. Parse xml to List<RecordedProgram> by XmlPull.
 */
public class XmlRecordedProgramParser
	extends XmlBasicParser
	implements IRecordedProgramParser
{
	/**
	 * A null namespace makes require check only the tag name, whatever namespace the element has.
	 */
	private static final String ns = null;

	@Override
	public List<RecordedProgram> parse( InputStream in )
	    throws ParserException
	{
        try
        {
            // readRows requires the parser to be on a start tag named rows right away, so a
            // different root fails in require and surfaces as ParserException.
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

    private List<RecordedProgram> readRows( XmlPullParser parser )
        throws XmlPullParserException, IOException
    {
        List<RecordedProgram> recordedPrograms = new ArrayList<RecordedProgram>();
        parser.require( XmlPullParser.START_TAG, ns, "rows" );

        // Each child handler must stop on its own end tag so that the END_TAG ending this loop is
        // the closing rows tag; whitespace text and other non-start events are passed over by the
        // check below.
        while ( parser.next() != XmlPullParser.END_TAG )
        {
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();
            if ( name.equals( "row" ) )
            {
                recordedPrograms.add( readRow( parser, name ) );
            }
            else
            {
                // Elements other than row are consumed with their whole subtree and add nothing to
                // the list.
                skip( parser );
            }
        }
        return recordedPrograms;
    }
    
    /**
     * tagName is the name readRows has already matched, so require here only confirms the parser
     * is still on that start tag.
     */
    private RecordedProgram readRow( XmlPullParser parser, String tagName )
        throws XmlPullParserException, IOException
    {
        parser.require( XmlPullParser.START_TAG, ns, tagName );

        // Tags missing from a row leave the matching RecordedProgram fields at their defaults, and
        // a tag that appears twice keeps the last value read.
        RecordedProgram recordedProgram = new RecordedProgram();

        while ( parser.next() != XmlPullParser.END_TAG )
        {
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();

            if ( name.equals( "ID" ) )
            {
                recordedProgram.setId( readLong( parser, name ) );
            }
            else if ( name.equals( "scheduleId" ) )
            {
                recordedProgram.setScheduleId( readLong( parser, name ) );
            }
            else if ( name.equals( "channelId" ) )
            {
                recordedProgram.setChannelId( readLong( parser, name ) );
            }
            else if ( name.equals( "channelName" ) )
            {
                recordedProgram.setChannelName( readText( parser, name ) );
            }
            else if ( name.equals( "recordedProgramId" ) )
            {
                recordedProgram.setRecordedProgramId( readLong( parser, name ) );
            }
            else if ( name.equals( "recordedProgramName" ) )
            {
                recordedProgram.setRecordedProgramName( readText( parser, name ) );
            }
            else if ( name.equals( "recordedProgramDescription" ) )
            {
                recordedProgram.setRecordedProgramDescription( readText( parser, name ) );
            }
            else if ( name.equals( "logo" ) )
            {
                recordedProgram.setLogo( readText( parser, name ) );
            }
            else if ( name.equals( "startDate" ) )
            {
                // startDate, endDate and validDate go through readUnixTime, unlike the numeric
                // ids, which are read as plain longs.
                recordedProgram.setStartDate( readUnixTime( parser, name ) );
            }
            else if ( name.equals( "endDate" ) )
            {
                recordedProgram.setEndDate( readUnixTime( parser, name ) );
            }
            else if ( name.equals( "validDate" ) )
            {
                recordedProgram.setValidDate( readUnixTime( parser, name ) );
            }
            else if ( name.equals( "programId" ) )
            {
                recordedProgram.setProgramId( readLong( parser, name ) );
            }
            else if ( name.equals( "programName" ) )
            {
                recordedProgram.setProgramName( readText( parser, name ) );
            }
            else if ( name.equals( "programDescription" ) )
            {
                recordedProgram.setProgramDescription( readText( parser, name ) );
            }
            else if ( name.equals( "assetId" ) )
            {
                recordedProgram.setAssetId( readLong( parser, name ) );
            }
            else if ( name.equals( "assetInternalFileName" ) )
            {
                recordedProgram.setAssetInternalFileName( readText( parser, name ) );
            }
            else if ( name.equals( "assetDuration" ) )
            {
                recordedProgram.setAssetDuration( readLong( parser, name ) );
            }
            else if ( name.equals( "assetType" ) )
            {
                recordedProgram.setAssetType( readInteger( parser, name ) );
            }
            else if ( name.equals( "assetIsCrypted" ) )
            {
                // assetIsCrypted and isPermanent use readIntBoolean while is_ott uses readBoolean,
                // so the flags are decoded by different helpers and must not be swapped.
                recordedProgram.setAssetIsCrypted( readIntBoolean( parser, name ) );
            }
            else if ( name.equals( "recordedProgramStatus" ) )
            {
                recordedProgram.setRecordedProgramStatus( readInteger( parser, name ) );
            }
            else if ( name.equals( "videoserverIpAddress" ) )
            {
                recordedProgram.setVideoserverIpAddress( readText( parser, name ) );
            }
            else if ( name.equals( "videoserverPort" ) )
            {
                recordedProgram.setVideoserverPort( readInteger( parser, name ) );
            }
            else if ( name.equals( "npvrCommandsStatus" ) )
            {
                recordedProgram.setNpvrCommandsStatus( readInteger( parser, name ) );
            }
            else if ( name.equals( "filesize" ) )
            {
                recordedProgram.setFilesize( readLong( parser, name ) );
            }
            else if ( name.equals( "accessLevelId" ) )
            {
                recordedProgram.setAccessLevelId( readLong( parser, name ) );
            }
            else if ( name.equals( "is_ott" ) )
            {
                recordedProgram.setIsOtt( readBoolean( parser, name ) );
            }
            else if (name.equals("isPermanent") ){
            	recordedProgram.setIsPermanent(readIntBoolean(parser, name));
            }
            else
            {
                // Unrecognised children are skipped with their contents, so extra fields are
                // ignored rather than failing the row.
                skip( parser );
            }
        }

        return recordedProgram;
    }

}
