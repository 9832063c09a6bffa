/*
 * Turns each element of the "list" array inside "result" into a MediaPosition, using the base
 * class's list walk.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IMediaPositionsParser;
import tv.caldalin.android.sdk.sdp5.objects.MediaPosition;

public class JacksonMediaPositionsParser extends JacksonListParser<MediaPosition> implements IMediaPositionsParser
{
	@Override
	protected MediaPosition parseTree(final JsonNode tree)
	{
		MediaPosition out = null;

		// Null or JSON-null elements give null and are dropped from the list.
		if (tree == null || tree.isNull()) return null;
		out = new MediaPosition();

		out.setContentId(readLong(tree, "contentId"));
		// The element's "macAddress" is stored as the resource id.
		out.setResourceId(readText(tree, "macAddress"));
		out.setProfileName(readText(tree, "profileName"));
		out.setType(readText(tree, "mediaType"));
		out.setAction(readText(tree, "action"));
		out.setValue(readLong(tree, "value"));
		// The date comes from the "startDate" field.
		out.setDate(readUnixTime(tree, "startDate"));
		return out;
	}

	@Override
	public String getMainField()
	{
		return "list";
	}
}
