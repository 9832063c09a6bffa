/*
 * Reads the assets element of an XML response and stores its assets on an existing Content. Child
 * ott_preview_asset and ott_content_asset elements go into two separate lists through readAsset,
 * and both lists replace the Content's lists once the whole element is read, even when empty. A
 * broken asset is logged and skipped rather than ending the parse; other failures reach the caller
 * of parse as ParserException, and the stream is passed to closeQuietly in every case.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.xml;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.internal.parsers.IAssetParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Asset;
import tv.caldalin.android.sdk.sdp.objects.Content;

public class XmlAssetParser extends XmlBasicParser implements IAssetParser {

    private static final String ns = null;

    @Override
    public void parse(InputStream in, Content content) throws ParserException {
        try {
            XmlPullParser parser = getParserAndSkipFirstTag(in);
            readAssetList(parser, content);

        } catch(Exception ex) {
            throw new ParserException(ex);

        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Public, so it can be called on a parser already positioned on the assets start tag; it does
     * not close any stream.
     */
    public void readAssetList(XmlPullParser parser, Content content) throws XmlPullParserException, IOException {
        List<Asset> previewAssetsList = new ArrayList<>();
        List<Asset> contentAssetsList = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "assets");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("ott_preview_asset")) {
                // The depth of the asset's start tag is saved first so that, if readAsset throws
                // partway through, skipToEnd can move to that asset's end tag and the loop resumes
                // with the next sibling; the failed asset is left out of the list.
                int depth = parser.getDepth();
                try {
                    previewAssetsList.add(readAsset(parser, name));
                } catch (Exception ex) {
                    Log.e(TAG, "can't read ott_preview_asset", ex);
                    skipToEnd(parser, depth);
                }
            } else if (name.equals("ott_content_asset")) {
                int depth = parser.getDepth();
                try {
                    contentAssetsList.add(readAsset(parser, name));
                } catch (Exception ex) {
                    Log.e(TAG, "can't read ott_content_asset", ex);
                    skipToEnd(parser, depth);
                }
            } else {
                skip(parser);
            }
        }
        content.setPreviewAssets(previewAssetsList);
        content.setContentAssets(contentAssetsList);
    }

    private Asset readAsset(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, tag);

        Asset asset = new Asset();

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("id")) {
                asset.setId(readLong(parser, name));

            } else if (name.equals("ifn")) {
                asset.setName(readText(parser, name));

            } else if (name.equals("duration")) {
                asset.setDuration(readInteger(parser, name));

            } else if (name.equals("asset_type")) {
                asset.setAssetType(readInteger(parser, name));

            } else if (name.equals("is_crypted")) {
                // Boolean.parseBoolean gives true only for the text true in any letter case; 1,
                // yes or empty text all give false.
                asset.setCrypted(readBoolean(parser, name));

            } else if (name.equals("transport")) {
                // transport and audioPIDs children are consumed and ignored, the same as any
                // unknown tag.
                skip(parser);

            } else if (name.equals("audioPIDs")) {
                skip(parser);

            } else {
                skip(parser);
            }
        }
        return asset;
    }
}
