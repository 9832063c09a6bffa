/*
 * Reads a single service account response, whose rows root carries a numeric code attribute that
 * picks a success body or an error body. readRows checks that code. Zero means the first child
 * must be a row, which readRow maps to a ServiceAccount. Any other value gathers the message text
 * and ends in SdpException, or in WrongPasswordException for minus two.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.WrongPasswordException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IServiceAccountParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

/**
 * Parse xml service account row to {@link ServiceAccount}
 */
public class XmlServiceAccountParser
	extends XmlBasicParser
	implements IServiceAccountParser
{
	/**
	 * A null namespace makes require match on tag names only.
	 */
	private static final String ns = null;

	@Override
	public ServiceAccount parse( InputStream in )
	    throws ParserException, SdpException
	{
        // Only XmlPullParserException and IOException become ParserException; a bad code
        // attribute or a non-message child of an error response is reported as the former.
        // IllegalArgumentException for a wrong success layout and SdpException pass through
        // unwrapped. The stream is closed on every path.
        try
        {
            XmlPullParser parser = getParserAndSkipFirstTag( in );
            return readRows( parser );
        }
        catch ( XmlPullParserException ex )
        {
            throw new ParserException( ex );
        }
        catch ( IOException ex )
        {
            throw new ParserException( ex );
        }
        finally
        {
            IOUtils.closeQuietly( in );
        }
	}

    private ServiceAccount readRows( XmlPullParser parser )
        throws XmlPullParserException, IOException, SdpException
    {
        parser.require( XmlPullParser.START_TAG, ns, "rows" );
        
        // A missing attribute gives null, and Integer.parseInt(null) throws NumberFormatException
        // just like a non-numeric value does; both become XmlPullParserException.
        String codeStr = parser.getAttributeValue( ns, "code" );
        Integer code;
        try {
            code = Integer.parseInt( codeStr );
        } catch ( NumberFormatException ex ) {
            throw new XmlPullParserException( "Invalid code attribute", parser, ex );
        }
        String message = null;

        // code is unboxed for this test; it cannot be null here, because parseInt either returned
        // a value or threw.
        if ( code == 0 ){
            while ( parser.next() != XmlPullParser.END_TAG ){
                if ( parser.getEventType() != XmlPullParser.START_TAG )
                    continue;

                final String name = parser.getName();

                if ( !name.equals( "row" ) )
                    throw new IllegalArgumentException( "Missing row tag" );

                // Returns on the first child element, leaving anything after the first row unread;
                // a first child with another name throws instead.
                return readRow( parser );
            }
            // Reached only when a rows element with code zero closes without any child element.
            throw new IllegalArgumentException( "Wrong xml" );
        } else {
            while ( parser.next() != XmlPullParser.END_TAG ){
                if ( parser.getEventType() != XmlPullParser.START_TAG )
                    continue;

                final String name = parser.getName();

                if ( !name.equals( "message" ) )
                    throw new XmlPullParserException( "Missing message tag", parser, null );

                // Each message overwrites the previous one, so the last wins; with no message
                // child, message stays null and is passed on as null.
                message = readText( parser, name );
            }

            // compareTo(-2) == 0 is the same test as code == -2: code -2 gives
            // WrongPasswordException, while -1 or 5 give a plain SdpException.
            if ( code.compareTo( -2 ) == 0)
            	throw new WrongPasswordException( code, message );

            throw new SdpException( code, message );
        }
    }

    private ServiceAccount readRow( XmlPullParser parser )
        throws XmlPullParserException, IOException
    {
        // readRow is entered only from the success branch, with the parser on the row start tag;
        // require confirms that.
        parser.require( XmlPullParser.START_TAG, ns, "row" );
        ServiceAccount serviceAccount = new ServiceAccount();

        // Child handlers must stop on their own end tags so that this loop ends at the closing row
        // tag; absent tags leave the account defaults untouched.
        while ( parser.next() != XmlPullParser.END_TAG ){
            if ( parser.getEventType() != XmlPullParser.START_TAG )
                continue;
            final String name = parser.getName();
            if ( name.equals( "serviceAccountNumber" ) )
            {
                serviceAccount.setServiceAccountNumber( readText( parser, name ) );
            }
            else if ( name.equals( "secondaryServiceAccountNumber" ) )
            {
                serviceAccount.setSecondaryServiceAccountNumber( readText( parser, name ) );
            }
            else if ( name.equals( "state" ) )
            {
                serviceAccount.setServiceAccountState( ServiceAccountState.fromString( readText( parser, name ) ) );
            }
			else if (name.equals("locationId"))
			{
				serviceAccount.setLocationId(readLong(parser, name));
			}
			else if (name.equals("datetime"))
			{
				try
				{
					// The pattern puts the month before the day and uses a 24-hour clock. A new
					// formatter is built for each call, so no formatter state is shared. It parses
					// in the default time zone, and SimpleDateFormat is lenient by default, so a
					// month of 13 rolls into the next year instead of failing.
					serviceAccount.setDatetime(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(readText(
					        parser, name)));
				}
				catch (ParseException e)
				{
					// an unparsable date leaves datetime unset
				}
			}
			else if (name.equals("activationNumber"))
			{
				serviceAccount.setActivationNumber(readText(parser, name));
			}
			else if (name.equals("pin"))
			{
				serviceAccount.setPin(readText(parser, name));
			}
			else if (name.equals("backend_version"))
			{
				serviceAccount.setBackendVersion(readText(parser, name));
			}
			else if (name.equals("sessionId"))
			{
				serviceAccount.setSessionId(readText(parser, name));
			}
			else if (name.equals("productOfferId"))
			{
				serviceAccount.setProductOfferId(readLong(parser, name));
			}
			else if (name.equals("providerId"))
			{
				serviceAccount.setProviderId(readLong(parser, name));
			}
			else if (name.equals("terminalType"))
			{
				serviceAccount.setTerminalType(readText(parser, name));
			}
			else if (name.equals("resourceId"))
			{
				serviceAccount.setResourceId(readText(parser, name));
			}
			else if (name.equals("multiroom"))
			{
				// multiroom uses readBoolean while isOss, isHomeGroup and isOfferConfirmed use
				// readIntBoolean, so the two flag encodings are decoded by different helpers.
				serviceAccount.setMultiroom(readBoolean(parser, name));
			}
			else if (name.equals("notificationLocationId"))
			{
				serviceAccount.setNotificationLocationId(readLong(parser, name));
			}
			else if (name.equals("isOss"))
			{
				serviceAccount.setOss(readIntBoolean(parser, name));
			}
			else if (name.equals("zabavaLogin"))
			{
				serviceAccount.setZabavaLogin(readText(parser, name));
			}
			else if (name.equals("netLogIP"))
			{
				serviceAccount.setNetLogIP(readText(parser, name));
			}
			else if (name.equals("netLogPort"))
			{
				serviceAccount.setNetLogPort(readInteger(parser, name));
			}
			else if (name.equals("isHomeGroup"))
			{
				serviceAccount.setHomeGroup(readIntBoolean(parser, name));
			}
			else if (name.equals("accountType"))
			{
				serviceAccount.setAccountType(readText(parser, name));
			}
			else if (name.equals("isOfferConfirmed"))
			{
				serviceAccount.setOfferConfirmed(readIntBoolean(parser, name));
			}
			else if (name.equals("reason"))
			{
				serviceAccount.setReason(readText(parser, name));
			}
			else if (name.equals("unixtime"))
			{
				serviceAccount.setUnixtime(readLong(parser, name));
			}
			else if (name.equals("networkTypeId"))
			{
				serviceAccount.setNetworkTypeId(readLong(parser, name));
			}
            else
            {
                // Unrecognised children are skipped with their subtree, so extra fields do not
                // stop the row from parsing.
                skip( parser );
            }
        }

        return serviceAccount;
    }
}
