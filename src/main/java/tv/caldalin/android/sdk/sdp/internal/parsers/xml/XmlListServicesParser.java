/*
 * Turns a services element of service children into a list of Service objects. parse gets a pull
 * parser that must then sit on the start tag of services; it closes the stream in every case and
 * wraps any failure outside a single service in ParserException. readRows reads each service
 * through readRow. When one service throws, readRows logs it and skips to that service's end, so
 * the others are still returned. readRow maps 28 known children onto Service setters, turning the
 * type text into a ServiceType, endDate into a Date and parent into the first of its ids.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IListServicesParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public class XmlListServicesParser extends XmlBasicParser implements IListServicesParser {

    /**
     * A null namespace lets require match an element by its name in any namespace.
     */
    private static final String ns = null;

    @Override
    public List<Service> parse(InputStream inputStream) throws ParserException {

        try {

            XmlPullParser parser = getParserAndSkipFirstTag(inputStream);
            List<Service> result = readRows(parser);
            return result;

        } catch (Exception ex) {
            throw new ParserException(ex);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

    }

    private List<Service> readRows(XmlPullParser parser) throws XmlPullParserException, IOException {
        //<services>
        List<Service> result = new ArrayList<Service>();
        // The root here is services, not rows as in the other response parsers, so a rows response
        // fails this require and comes out of parse as ParserException.
        parser.require(XmlPullParser.START_TAG, ns, "services");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tag = parser.getName();

            if (tag.equals("service")) {
                // The depth is taken on the service start tag, before readRow advances, so
                // skipToEnd receives the service's own level; for example, services at depth 2
                // puts each service at depth 3.
                int depth = parser.getDepth();
                try {
                    result.add(readRow(parser, tag));
                } catch (Exception ex) {
                    // A failure drops only this service, and the partly built Service is not
                    // added.
                    Log.e("parser", "can't add service", ex);
                    skipToEnd(parser, depth);
                }
            } else {
                skip(parser);
            }
        }
        return result;
    }

    private Service readRow(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        Service entity = new Service();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = parser.getName();

            if (tagName.equals("id")) {
                entity.setId(readLong(parser, tagName));
            } else if (tagName.equals("type")) {
                // The value starts as UNSUPPORTED so that a name matching no constant still sets a
                // type. valueOf throws IllegalArgumentException for text that matches no constant
                // exactly, letter case included, and NullPointerException for null, and both are
                // caught below.
                ServiceType serviceType = ServiceType.UNSUPPORTED;

                String text = readText(parser, tagName);
                try {
                    serviceType = ServiceType.valueOf(text);
                } catch (Exception ex){
                    // The message is logged without the exception, and reading of the service
                    // continues.
                    Log.e("parser", "unsupported service type: " + text);
                }

                entity.setServiceType(serviceType);
            } else if (tagName.equals("serviceState")) {
                entity.setServiceState(readInteger(parser, tagName));
            } else if (tagName.equals("name")) {
                entity.setName(readText(parser, tagName));
            } else if (tagName.equals("description")) {
                entity.setDescription(readText(parser, tagName));
            } else if (tagName.equals("mandatory")) {
                entity.setMandatory(readBoolean(parser, tagName));
            } else if (tagName.equals("externalId")) {
                entity.setExternalId(readText(parser, tagName));
            } else if (tagName.equals("packageId")) {
                entity.setPackageId(readLong(parser, tagName));
            } else if (tagName.equals("allowedPurchases")) {
                entity.setAllowedPurchases(readInteger(parser, tagName));
            } else if (tagName.equals("unlimited")) {
                entity.setUnlimited(readBoolean(parser, tagName));
            } else if (tagName.equals("endDate")) {
                // Date(long) treats the number as milliseconds since the epoch, so 86400000
                // becomes one day after it.
                entity.setEndDate(new Date(readLong(parser, tagName)));
            } else if (tagName.equals("oneTime")) {
                entity.setOneTime(readBoolean(parser, tagName));
            } else if (tagName.equals("price")) {
                // Here the price is read as a double, whereas the product offer parser reads its
                // price with readLong.
                entity.setPrice(readDouble(parser, tagName));
            } else if (tagName.equals("portalId")) {
                entity.setPortalId(readText(parser, tagName));
            } else if (tagName.equals("logo")) {
                entity.setLogo(readText(parser, tagName));
            } else if (tagName.equals("canBeSubscribedByUser")) {
                entity.setCanBeSubscribedByUser(readBoolean(parser, tagName));
            } else if (tagName.equals("isInvisible")) {
                entity.setInvisible(readBoolean(parser, tagName));
            } else if (tagName.equals("terminalType")) {
                entity.setTerminalType(readInteger(parser, tagName));
            } else if (tagName.equals("isAccessByLock")) {
                entity.setAccessByLock(readBoolean(parser, tagName));
            } else if (tagName.equals("appleId")) {
                entity.setAppleId(readText(parser, tagName));
            } else if (tagName.equals("androidId")) {
                entity.setAndroidId(readText(parser, tagName));
            } else if (tagName.equals("unsubscribePeriod")) {
                entity.setUnsubscribePeriod(readInteger(parser, tagName));
            } else if (tagName.equals("subscribeMode")) {
                entity.setSubscribeMode(readInteger(parser, tagName));
            } else if (tagName.equals("bundledGrp")) {
                entity.setBundledGrp(readText(parser, tagName));
            } else if (tagName.equals("showIfInvisibleAndDepends")) {
                entity.setShowIfInvisibleAndDepends(readBoolean(parser, tagName));
            } else if (tagName.equals("networkTypes")) {
                // networkTypes keeps the whole id list, while parent below keeps only its first
                // element.
                entity.setNetworkTypes(readIds(parser, tagName));
            } else if (tagName.equals("parent")) {
                List<Long> ids = readIds(parser, tagName);
                // A null or empty id list leaves parent unset; with ids 7 and 9 the parent becomes
                // 7.
                if (ids != null && !ids.isEmpty()) {
                    entity.setParent(ids.get(0));
                }
            } else if (tagName.equals("notConfirmed")) {
                entity.setNotConfirmed(readInteger(parser, tagName));
            } else {
                // Any child outside the 28 known names goes to skip, so extra response fields
                // leave the entity unchanged.
                skip(parser);
            }

        }

        return entity;
    }

    /**
     * Reads the text of an element named serviceAccountNumber through readText, passing the
     * expected name rather than the current tag.
     */
    private String readServiceAccountNumber(XmlPullParser parser) throws IOException, XmlPullParserException {
        String serviceAccountNumber = readText(parser, "serviceAccountNumber");
        return serviceAccountNumber;
    }

    // Reads the href of an alternate link tag.
    private String readLink(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The link stays empty unless the rel attribute is alternate, so any other link gives an
        // empty string.
        String link = "";
        parser.require(XmlPullParser.START_TAG, ns, "link");
        String tag = parser.getName();
        // With a null namespace, getAttributeValue finds rel by name whatever its namespace.
        String relType = parser.getAttributeValue(null, "rel");
        if (tag.equals("link")) {
            if (relType.equals("alternate")) {
                link = parser.getAttributeValue(null, "href");
                // nextTag skips whitespace to the next tag, so an alternate link must have no text
                // or child elements for the closing require to find </link>.
                parser.nextTag();
            }
        }
        parser.require(XmlPullParser.END_TAG, ns, "link");
        return link;
    }

}
