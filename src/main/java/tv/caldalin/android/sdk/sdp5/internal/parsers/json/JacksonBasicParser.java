/*
 * Shared readers that pull typed values out of Jackson trees for the concrete parsers. Most
 * readers return null when a field is missing or JSON null, while the list readers return an empty
 * list instead; each name-based variant looks up the field and delegates to a node-based one.
 * getParser builds a streaming parser, and parseError turns an error node into a thrown
 * SdpException.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.internal.parsers.BasicParser;
import tv.caldalin.android.sdk.sdp5.objects.Asset;

public class JacksonBasicParser extends BasicParser {

	public static final String ERROR_TAG = "error";
	public static final String SUCCESS_TAG = "result";
	public static final String TAG = "JsonBasicParser";

	/**
	 * A new factory is built on each call; the ObjectMapper codec lets the returned parser read
	 * trees and objects, not only tokens.
	 */
	public static JsonParser getParser(InputStream in) throws IOException {
		JsonFactory jf = new JsonFactory();
		jf.setCodec(new ObjectMapper());

		JsonParser jp = jf.createParser(in);
		return jp;
	}

	/* NON-STATIC */void parseError(final JsonNode node) throws SdpException {

		// Always ends by throwing; a node without code or message gives an SdpException with null
		// for that part.
		final Integer code = readInteger(node, "code");
		final String message = readText(node, "message");

		throw new SdpException(code, message);
	}

	/**
	 * Input is whole seconds since the epoch, so 1500 becomes a Date at 1,500,000 ms; null stays
	 * null.
	 */
	private static Date readUnixTime(final Long unixTime) {
		return unixTime == null ? null : new Date(unixTime * 1000);
	}

	protected static Date readUnixTime(final JsonNode node, final String name) {
		final Long unixTime = readLong(node.get(name));
		return unixTime == null ? null : new Date(unixTime * 1000);
	}

	/**
	 * Unlike readUnixTime, the value is already in milliseconds and is used as is.
	 */
	public static Date readUnixTimeInMillis(final Long unixTime) {
		return unixTime == null ? null : new Date(unixTime);
	}

	public static List<Long> readIds(JsonNode node, String name) {
		return readIds(node.get(name));
	}

	/**
	 * Each element goes through Jackson's asLong, so a non-numeric element becomes 0; a missing,
	 * null or non-array node gives an empty list, never null.
	 */
	private static List<Long> readIds(JsonNode arrayNode) {
		final List<Long> ids = new ArrayList<Long>();

		if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
			for (final JsonNode objNode : arrayNode) {
				ids.add(objNode.asLong());
			}
		}

		return ids;
	}

	public static List<String> readTextArray(JsonNode node, String name) {
		return readTextArray(node.get(name));
	}

	private static List<String> readTextArray(JsonNode arrayNode) {
		final List<String> array = new ArrayList<String>();

		if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
			for (final JsonNode objNode : arrayNode) {
				array.add(objNode.asText());
			}
		}

		return array;
	}

	public List<String> readNames(JsonNode root, String name) {
		final JsonNode arrayNode = root.get(name);

		return readNames(arrayNode);
	}

	public List<String> readNames(JsonNode arrayNode) {
		final List<String> names = new ArrayList<String>();

		if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
			for (final JsonNode objNode : arrayNode) {
				names.add(objNode.asText());
			}
		}

		return names;
	}

	public String readHeadAsString(JsonNode root, String name) {
		final JsonNode arrayNode = root.get(name);
		return readHeadAsString(arrayNode);
	}

	/**
	 * Returns the text of the first element only, or null for a missing, null, non-array or empty
	 * node.
	 */
	public String readHeadAsString(JsonNode arrayNode) {
		String s = null;

		if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
			for (final JsonNode objNode : arrayNode) {
				s = objNode.asText();
				break; // get 1st item
			}
		}

		return s;
	}

	/**
	 * Reads root[name][nestedElement] as text; null when root, the outer field or the inner field
	 * is missing or JSON null.
	 */
	public static String readNestedNodeAsString(JsonNode root, String name,
			String nestedElement) {
		String s = null;

		if (root != null && !root.isNull()) {
			JsonNode nNode = root.get(name);

			if (nNode != null) {
				s = readNestedNodeAsString(nNode.get(nestedElement));
			}
		}

		return s;
	}

	public static String readNestedNodeAsString(JsonNode node) {
		return node == null || node.isNull() ? null : node.asText();
	}

	public List<Long> readObjectsWithIds(JsonNode root, String name) {
		final JsonNode arrayNode = root.get(name);
		return readObjectsWithIds(arrayNode);
	}

	/**
	 * Expects every object element to carry an id field; non-object elements are logged and
	 * skipped, so ["x", {"id":7}] yields [7].
	 */
	private List<Long> readObjectsWithIds(JsonNode arrayNode) {
		final List<Long> ids = new ArrayList<Long>();

		if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
			for (final JsonNode objNode : arrayNode) {
				if (objNode.isObject()) {
					ids.add(objNode.get("id").asLong());
				} else {
					Log.e(TAG, "No objects inside");
				}
			}
		}

		return ids;
	}

	private Boolean readIntBoolean(final int bInt) {
		return bInt != 0;
	}

	/**
	 * Integer flags: 0 gives false, any other value such as 2 gives true, and a missing or null
	 * field gives null.
	 */
	public static Boolean readIntBoolean(final JsonNode node, final String name) {
		final Integer bInt = readInteger(node.get(name));
		return bInt == null ? null : bInt != 0;
	}

	/**
	 * Relies on Jackson's asBoolean conversion, so the wire value need not be a JSON boolean;
	 * missing or null gives null.
	 */
	private Boolean readBoolean(final JsonNode node) {
		return node == null || node.isNull() ? null : node.asBoolean();
	}

	public Boolean readBoolean(JsonNode node, String name) {
		return readBoolean(node.get(name));
	}

	public Asset readAsset(final JsonNode node, final String name) {
		return readAsset(node.get(name));
	}

	/**
	 * The asset JSON keeps its name under "ifn" and is_crypted as an integer flag; a missing or
	 * null node gives null rather than an empty Asset.
	 */
	public Asset readAsset(
			final JsonNode assetNode) {
		Asset asset = null;

		if (assetNode != null && !assetNode.isNull()) {
			asset = new Asset();

			asset.setId(readLong(assetNode, "id"));
			asset.setName(readText(assetNode, "ifn"));
			asset.setDuration(readInteger(assetNode, "duration"));
			asset.setAssetType(readInteger(assetNode, "asset_type"));
			asset.setCrypted(readIntBoolean(assetNode, "is_crypted"));
		}

		return asset;
	}

	/**
	 * Guards the parent node too, so a null parent gives null; the Long, Integer and Double
	 * name-based readers call root.get directly and need a non-null root.
	 */
	protected static String readText(final JsonNode node,
			final String name) {
		return node == null || node.isNull() ? null : readText(node.get(name));
	}

	private static String readText(final JsonNode node) {
		return node == null || node.isNull() ? null : node.asText();
	}

	protected static Long readLong(JsonNode root, String name) {
		return readLong(root.get(name));
	}

	private static Long readLong(final JsonNode node) {
		return node == null || node.isNull() ? null : node.asLong();
	}

	/**
	 * Read as a double, then narrowed to float, losing any precision beyond float.
	 */
	protected Float readFloat(final JsonNode root, final String name) {
		final Double value = readDouble(root.get(name));
		return value == null ? null : value.floatValue();
	}

	/**
	 * Null when the outer field is absent; otherwise the inner field goes through the
	 * null-checking double reader.
	 */
	protected Double readNestedDouble(final JsonNode root, final String name,
			final String nestedElement) {
		Double value = null;

		final JsonNode nNode = root.get(name);

		if (nNode != null) {
			value = readDouble(nNode.get(nestedElement));
		}

		return value;
	}

	protected Double readDouble(JsonNode root, String name) {
		return readDouble(root.get(name));
	}

	private Double readDouble(final JsonNode node) {
		return node == null || node.isNull() ? null : node.asDouble();
	}

	/**
	 * Reads the parser's current token; Jackson's getValueAsInt gives 0 when the token can't be
	 * converted.
	 */
	protected Integer readInteger(JsonParser jParser) throws IOException {
		return jParser.getValueAsInt();
	}

	protected static Integer readInteger(JsonNode node) {
		return readInteger(node, (Integer) null);
	}

	/**
	 * The default comes back only for a missing or JSON-null node; any present value goes through
	 * asInt.
	 */
	private static Integer readInteger(JsonNode node,
			Integer defaultValue) {
		return (node == null || node.isNull()) ? defaultValue : Integer.valueOf(node.asInt());
	}

	protected static Integer readInteger(JsonNode root, String name) {
		return readInteger(root.get(name), (Integer) null);
	}

	protected Integer readInteger(JsonNode root, String name,
			Integer defaultValue) {
		return readInteger(root.get(name), defaultValue);
	}

}
