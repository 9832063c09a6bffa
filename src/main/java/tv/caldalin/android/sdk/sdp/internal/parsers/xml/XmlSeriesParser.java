/*
 * Reads an XML series list into Series objects. parse gets the root element from the inherited
 * helper, and readContentBundleList finds the series container. readBundles collects one Series
 * per serie element, and readContentBundle fills each object from its child tags, handing the
 * assets subtree to XmlAssetParser. Any exception is rethrown as ParserException, and the stream
 * is closed on every path.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.ISeriesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Series;

/**
 * Parser of series. Parse xml and converts it to List<Series> by XmlPull.
 */
public class XmlSeriesParser
    extends XmlBasicParser
    implements ISeriesParser
{
    /**
     * A null namespace lets require match tags by name alone.
     */
    private static final String ns = null;

    @Override
    public List<Series> parse( InputStream in )
        throws ParserException
    {
        try
        {
            XmlPullParser parser = getParserAndSkipFirstTag( in );
            return readContentBundleList( parser );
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

    /**
     * Only the first series child of series_list is read: the break ends the scan there, so later
     * siblings are never examined. If no series element exists, the empty list created here is
     * returned.
     */
    private List<Series> readContentBundleList( XmlPullParser parser )
        throws XmlPullParserException, IOException
    {
        List<Series> contentBundles = new ArrayList<Series>();
        parser.require( XmlPullParser.START_TAG, ns, "series_list" );

        while ( parser.next() != XmlPullParser.END_TAG )
        {
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();
            if ( name.equals( "series" ) )
            {
                // The list from readBundles replaces the empty one instead of being appended to
                // it.
                contentBundles = readBundles( parser, name );
                break;
            }
            else
            {
                skip( parser );
            }
        }
        return contentBundles;
    }

    private List<Series> readBundles( XmlPullParser parser, final String tag )
        throws XmlPullParserException, IOException
    {
        List<Series> movies = new ArrayList<Series>();
        parser.require( XmlPullParser.START_TAG, ns, tag );

        // Each handler must leave the parser on its own element's end tag, so that the END_TAG
        // ending this loop is the closing series tag.
        while ( parser.next() != XmlPullParser.END_TAG )
        {
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();
            if ( name.equals( "serie" ) )
            {
                movies.add( readContentBundle( parser, name ) );
            }
            else
            {
                // Children other than serie are skipped together with their subtree.
                skip( parser );
            }
        }
        return movies;
    }

    private Series readContentBundle( XmlPullParser parser, final String tag )
        throws XmlPullParserException, IOException
    {
        parser.require( XmlPullParser.START_TAG, ns, tag );

        // Absent tags leave the Series defaults in place, and a repeated tag overwrites the
        // earlier value.
        Series series = new Series();

        while ( parser.next() != XmlPullParser.END_TAG )
        {
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();

            if ( name.equals( "id" ) )
            {
                series.setId( readLong( parser, name ) );
            }
            else if ( name.equals( "name" ) )
            {
                series.setName( readText( parser, name ) );
            }
            else if ( name.equals( "year" ) )
            {
                series.setYear( readText( parser, name ) );
            }
            else if ( name.equals( "actors" ) )
            {
                series.setActors( readText( parser, name ) );
            }
            else if ( name.equals( "director" ) )
            {
                series.setDirector( readText( parser, name ) );
            }
            else if ( name.equals( "description" ) )
            {
                series.setDescription( readText( parser, name ) );
            }
            else if ( name.equals( "producer" ) )
            {
                series.setProducer( readText( parser, name ) );
            }
            else if ( name.equals( "ageLevel" ) )
            {
                series.setAgeLevel( readLong( parser, name ) );
            }
            else if ( name.equals( "newDays" ) )
            {
                series.setNewDays( readInteger( parser, name ) );
            }
            else if ( name.equals( "country" ) )
            {
                series.setCountry( readText( parser, name ) );
            }
            else if ( name.equals( "logo" ) )
            {
                series.setLogo( readText( parser, name ) );
            }
            else if ( name.equals( "logo2" ) )
            {
                series.setLogo2( readText( parser, name ) );
            }
            else if ( name.equals( "logo3" ) )
            {
                series.setLogo3( readText( parser, name ) );
            }
            else if ( name.equals( "logo4" ) )
            {
                series.setLogo4( readText( parser, name ) );
            }
            else if ( name.equals( "logo5" ) )
            {
                series.setLogo5( readText( parser, name ) );
            }
            else if ( name.equals( "al" ) )
            {
                // The short tags al and ir go to the access level id and the recommended flag; ir
                // is decoded with readIntBoolean.
                series.setAccessLevelId( readLong( parser, name ) );
            }
            else if ( name.equals( "ir" ) )
            {
                series.setRecommended( readIntBoolean( parser, name ) );
            }
            else if ( name.equals( "sDate" ) )
            {
                series.setStartDate( readUnixTime( parser, name ) );
            }
            else if ( name.equals( "eDate" ) )
            {
                series.setEndDate( readUnixTime( parser, name ) );
            }
            else if ( name.equals( "rating" ) )
            {
                // rating, imdbR and kinopR are all read as floats.
                series.setRating( readFloat( parser, name ) );
            }
            else if ( name.equals( "imdbR" ) )
            {
                series.setImdbRating( readFloat( parser, name ) );
            }
            else if ( name.equals( "kinopR" ) )
            {
                series.setKinopoiskRating( readFloat( parser, name ) );
            }
            else if ( name.equals( "kinopId" ) )
            {
                // kinopId and rDate are matched by name but skipped outright, so their values
                // never reach the Series.
                skip( parser );
            }
            else if ( name.equals( "androidId" ) )
            {
                series.setAndroidId( readText( parser, name ) );
            }
            else if ( name.equals( "rDate" ) )
            {
                skip( parser );
            }
            else if ( name.equals( "packages" ) )
            {
                series.setPackages( readIds( parser, name ) );
            }
            else if ( name.equals( "genres" ) )
            {
                series.setGenres( readIds( parser, name ) );
            }
            else if ( name.equals( "bundles" ) )
            {
                series.setBundles( readIds( parser, name ) );
            }
            else if ( name.equals( "assets" ) )
            {
                // A new XmlAssetParser reads the assets subtree straight into this series through
                // the same parser; it must stop on the assets end tag, or this loop would take the
                // wrong END_TAG as the end of the serie.
                XmlAssetParser assetParser = new XmlAssetParser();
                assetParser.readAssetList( parser, series );
            }
            else if ( name.equals( "audioPIDs" ) )
            {
                series.setAudioPIDs( readIds( parser, name ) );
            }
            else if ( name.equals( "orderNumber" ) )
            {
                // orderNumber is stored as the sort key; the literal passed here is the same
                // string as name.
                series.setSortKey( readInteger( parser, "orderNumber" ) );
            }
            else if ( name.equals( "startTimeRestrictUTCsec" ) )
            {
                // The restriction bounds are read as plain longs, with no unix-time conversion.
                series.setStartTimeRestrictUTCsec( readLong( parser, name ) );
            }
            else if ( name.equals( "endTimeRestrictUTCsec" ) )
            {
                series.setEndTimeRestrictUTCsec( readLong( parser, name ) );
            }
            else
            {
                skip( parser );
            }
        }

        return series;
    }
}
