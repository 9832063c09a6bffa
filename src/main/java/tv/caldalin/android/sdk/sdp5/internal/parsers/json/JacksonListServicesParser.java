/*
 * Builds a Service from one JSON element of a services list, as the per-element step of the base
 * class's list walk. Subclasses still choose the main field.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IListServicesParser;
import tv.caldalin.android.sdk.sdp5.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

/**
 * Base class for parsers using JSON format
 */
public abstract class JacksonListServicesParser extends JacksonListParser<Service> implements IListServicesParser
{
	@Override
	protected Service parseTree(final JsonNode tree)
	{
		Service out = null;

		// A missing or JSON-null element yields null, which the list walk leaves out.
		if (tree == null || tree.isNull()) return null;
		out = new Service();

		out.setId(readLong(tree, "id"));
		out.setName(readText(tree, "name"));
		out.setDescription(readText(tree, "description"));
		out.setLogo(readText(tree, "logo"));
		out.setBanner(readText(tree, "banner"));
		out.setLinkId(readInteger(tree, "linkId"));
		out.setCanBeSubscibed(readBoolean(tree, "canBeSubscribed"));
		out.setPrice(readInteger(tree, "price"));
		out.setStartDate(readUnixTime(tree, "startDate"));
		out.setEndDate(readUnixTime(tree, "endDate"));
		out.setSubscribeType(readText(tree, "subscribeType"));
		out.setAccessByLock(readBoolean(tree, "isAccessByLock"));
		out.setActive(readBoolean(tree, "isActive"));
		out.setHasSubscribeOptions(readBoolean(tree, "hasSubscribeOptions"));
		// The type stays UNSUPPORTED unless "type" exactly matches a constant name. valueOf throws
		// on an unknown name or on null, and the catch logs the text instead of failing the whole
		// parse.
		ServiceType serviceType = ServiceType.UNSUPPORTED;
		try
		{
			serviceType = ServiceType.valueOf(readText(tree, "type"));
		}
		catch (Exception e)
		{
			Log.e("parser", "unsupported service type: " + readText(tree, "type"));
		}
		out.setType(serviceType);
		return out;
	}

}
