/*
 * Maps one channel JSON object to a Channel, returning null for a missing or JSON-null node;
 * getMainField reports "list".
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IChannelsParser;
import tv.caldalin.android.sdk.sdp5.objects.Channel;

public class JacksonChannelsParser extends
		JacksonListParser<Channel> implements IChannelsParser {

	@Override
	protected Channel parseTree(final JsonNode objNode) {
		Channel channel = null;

		if (objNode != null && !objNode.isNull()) {
			channel = new Channel();

			// Short wire keys: "desc" is the description and "al" the access level id; absent
			// scalar fields stay null.
			channel.setId(readLong(objNode,"id"));
			channel.setName(readText(objNode,"name"));
			channel.setDescription(readText(objNode,"desc"));
			channel.setUrl(readText(objNode,"url"));
			channel.setDvrUrl(readText(objNode,"dvrUrl"));
			channel.setLogo(readText(objNode,"logo"));
			channel.setAccessLevelId(readLong(objNode,"al"));
			channel.setNum(readInteger(objNode,"num"));
			channel.setStreamAspectRatio(readInteger(objNode,"streamAspectRatio"));
			channel.setPoster(readText(objNode,"poster"));
			channel.setnPVRChannelID(readText(objNode,"nPVRChannelID"));

			channel.setActive(readBoolean(objNode,"isActive"));

			// packages and subjects come back as empty lists, not null, when absent.
			channel.setPackages(readIds(objNode,"packages"));
			channel.setSubjects(readIds(objNode,"subjects"));
			channel.setDrmType(readText(objNode,"drmType"));
			channel.setDvrDrmType(readText(objNode,"dvrDrmType"));
		}

		return channel;
	}

	@Override
	public String getMainField() {
		return "list";
	}

}
