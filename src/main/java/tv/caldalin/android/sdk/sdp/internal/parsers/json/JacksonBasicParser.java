/*
 * Holds the JSON read helpers that the Jackson parsers extend. Most helpers take a parent node
 * plus a field name and map a missing or JSON-null value to null. Other values go through
 * Jackson's lenient as* methods, so wrong-typed values become 0, false or text rather than errors.
 * getParser opens a streaming parser over an InputStream, while the other helpers work on trees
 * already read. readAssets and readAsset build Asset objects into a Content.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import tv.caldalin.android.sdk.sdp.internal.parsers.BasicParser;
import tv.caldalin.android.sdk.sdp.objects.Asset;
import tv.caldalin.android.sdk.sdp.objects.Content;

public class JacksonBasicParser extends BasicParser {
    public static final String TAG = "JsonBasicParser";

    /**
     * A new JsonFactory is built on each call. Setting an ObjectMapper as its codec lets the
     * returned parser also read whole trees or objects with readValueAsTree or readValueAs, which
     * fail when no codec is set.
     */
    public static JsonParser getParser(InputStream stream) throws IOException {
        JsonFactory f = new JsonFactory();
        f.setCodec(new ObjectMapper());
        return f.createParser(stream);
    }

    private static Date readUnixTime(Long timestamp) {
        if (timestamp != null) {
            // * 1000, because parameter represents seconds
            return new Date(timestamp * 1000);
        }
        return null;
    }

    /**
     * The field holds seconds, so 90 gives a Date 90000 ms after the epoch; a missing or JSON-null
     * field gives null. Counts above about 9.2e15 seconds overflow the long product.
     */
    protected Date readUnixTime(JsonNode objNode, final String fieldName) {
        Long timestamp = readLong(objNode.get(fieldName));
        return (timestamp == null) ? null : new Date(timestamp * 1000);
    }

    public static Date readUnixTimeInMillis(Long timestamp) {
        if (timestamp != null) {
            return new Date(timestamp);
        }
        return null;
    }

    public static List<Long> readIds(JsonNode parent, final String fieldName) {
        return readIds(parent.get(fieldName));
    }

    /**
     * Never returns null: a missing, JSON-null or non-array node gives an empty list. Elements go
     * through asLong, so "12" gives 12, and a JSON null or non-numeric element gives 0.
     */
    private static List<Long> readIds(JsonNode arrayNode) {
        List<Long> res = new ArrayList<Long>();
        if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
            for (JsonNode id : arrayNode) {
                res.add(id.asLong());
            }
        }
        return res;
    }

    public List<String> readNames(JsonNode parent, final String fieldName) {
        return readNames(parent.get(fieldName));
    }

    /**
     * Works like readIds but uses asText, so 7 gives "7" and a JSON null element becomes the
     * string "null"; a non-array node yields an empty list.
     */
    public List<String> readNames(JsonNode arrayNode) {
        List<String> res = new ArrayList<String>();
        if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
            for (JsonNode id : arrayNode) {
                res.add(id.asText());
            }
        }
        return res;
    }

    public String readHeadAsString(JsonNode parent, final String fieldName) {
        return readHeadAsString(parent.get(fieldName));
    }

    /**
     * Reads only the first element, so ["a","b"] returns "a"; an empty array, a non-array or a
     * missing node gives null.
     */
    public String readHeadAsString(JsonNode arrayNode) {
        String res = null;
        if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
            Iterator<JsonNode> iterator = arrayNode.iterator();
            if (iterator.hasNext()) {
                JsonNode id = iterator.next();
                res = id.asText();
            }
        }
        return res;
    }

    /**
     * Unlike most helpers, this one accepts a null or JSON-null parent. A missing outer field, or
     * a missing or null inner field, gives null.
     */
    public String readNestedNodeAsString(JsonNode parent, final String fieldName, final String nestedElement) {
        String res = null;
        if (parent != null && !parent.isNull()) {
            JsonNode nestedNode = parent.get(fieldName);
            if (nestedNode != null) {
                res = readNestedNodeAsString(nestedNode.get(nestedElement));
            }
        }
        return res;
    }

    public String readNestedNodeAsString(JsonNode node) {
        return (node == null || node.isNull()) ? null : node.asText();
    }

    public List<Long> readObjectsWithIds(JsonNode parent, final String fieldName) {
        return readObjectsWithIds(parent.get(fieldName));
    }

    /**
     * Each element should be an object whose "id" is read with asLong. Non-object elements are
     * logged and left out, so [{"id":3}, 5] gives [3].
     */
    private List<Long> readObjectsWithIds(JsonNode arrayNode) {
        List<Long> res = new ArrayList<Long>();
        if (arrayNode != null && !arrayNode.isNull() && arrayNode.isArray()) {
            for (JsonNode id : arrayNode) {
                if (id.isObject()) {
                    res.add(id.get("id").asLong());
                } else {
                    Log.e(TAG, "No objects inside");
                }
            }
        }
        return res;
    }

    /**
     * Convert int to boolean
     */
    private Boolean readIntBoolean(int boolInt) {
        return boolInt != 0;
    }

    /**
     * 0 gives false and any other integer, such as 1 or -1, gives true; a missing or JSON-null
     * field gives null. Text is parsed by asInt, so "1" gives true and "yes" gives false.
     */
    public Boolean readIntBoolean(JsonNode objNode, final String fieldName) {
        Integer value = readInteger(objNode.get(fieldName));
        return (value == null) ? null : value != 0;
    }

    /**
     * asBoolean treats a nonzero number as true and, among strings, only "true"; a missing or
     * JSON-null field gives null.
     */
    private Boolean readBoolean(JsonNode boolNode) {
        return (boolNode == null || boolNode.isNull()) ? null : boolNode.asBoolean();
    }

    public Boolean readBoolean(JsonNode objNode, final String fieldName) {
        return readBoolean(objNode.get(fieldName));
    }

    /**
     * Reads the preview and content assets of the given field into the content.
     */
    public void readAssets(Content content, JsonNode parent, final String fieldName) {
        readAssets(content, parent.get(fieldName));
    }

    /**
     * Both lists are set only when the node exists; otherwise the content keeps its old lists.
     * Each asset read has its own try, so a failure in one still leaves the other. A missing asset
     * field adds a null element rather than leaving the list empty.
     */
    public void readAssets(Content content, JsonNode assetsNode) {
        if (assetsNode != null && !assetsNode.isNull()) {
            List<Asset> previewAssets = new ArrayList<Asset>();
            List<Asset> contentAssets = new ArrayList<Asset>();
            try {
                previewAssets.add(readAsset(assetsNode, "ott_preview_asset"));
            } catch (Exception ex) {
                Log.e(TAG, "can't read ott_preview_asset", ex);
            }

            try {
                contentAssets.add(readAsset(assetsNode, "ott_content_asset"));
            } catch (Exception ex) {
                Log.e(TAG, "can't read ott_content_asset", ex);
            }

            content.setPreviewAssets(previewAssets);
            content.setContentAssets(contentAssets);
        }
    }

    public Asset readAsset(JsonNode parent, final String fieldName) {
        return readAsset(parent.get(fieldName));
    }

    /**
     * is_crypted goes through readIntBoolean, so 0 means not crypted and any other integer means
     * crypted.
     */
    public Asset readAsset(JsonNode assetNode) {
        Asset res = null;
        if (assetNode != null && !assetNode.isNull()) {
            res = new Asset();
            res.setId(readLong(assetNode, "id"));
            res.setName(readText(assetNode, "ifn"));
            res.setDuration(readInteger(assetNode, "duration"));
            res.setAssetType(readInteger(assetNode, "asset_type"));
            res.setCrypted(readIntBoolean(assetNode, "is_crypted"));
        }
        return res;
    }

    protected String readText(JsonNode objNode, final String fieldName) {
        return (objNode == null || objNode.isNull()) ? null : readText(objNode.get(fieldName));
    }

    private String readText(JsonNode node) {
        return (node == null || node.isNull()) ? null : node.asText();
    }

    /**
     * asLong truncates fractions (3.9 gives 3) and parses numeric text; a missing or JSON-null
     * field gives null.
     */
    protected Long readLong(JsonNode objNode, final String fieldName) {
        return readLong(objNode.get(fieldName));
    }


    private Long readLong(JsonNode node) {
        return (node == null || node.isNull()) ? null : node.asLong();
    }

    protected Float readFloat(JsonNode objNode, final String fieldName) {
        Double value = readDouble(objNode.get(fieldName));
        return (value == null) ? null : value.floatValue();
    }

    protected Double readNestedDouble(JsonNode objNode, final String fieldName, final String nestedElement) {
        JsonNode nestedNode = objNode.get(fieldName);
        return (nestedNode == null) ? null : readDouble(nestedNode.get(nestedElement));
    }

    protected Double readDouble(JsonNode objNode, final String fieldName) {
        return readDouble(objNode.get(fieldName));
    }

    private Double readDouble(JsonNode node) {
        return (node == null || node.isNull()) ? null : node.asDouble();
    }

    /**
     * getValueAsInt returns 0 for values it cannot convert, so this never yields null despite the
     * Integer return type.
     */
    protected Integer readInteger(JsonParser parser) throws IOException {
        return parser.getValueAsInt();
    }

    protected Integer readInteger(JsonNode node) {
        // The (Integer) cast selects the private overload that takes a default; a bare null would
        // be ambiguous with readInteger(JsonNode, String).
        return readInteger(node, (Integer)null);
    }

    /**
     * The default applies only to a missing or JSON-null node; present but non-numeric text still
     * gives 0.
     */
    private Integer readInteger(JsonNode node, Integer defaultValue) {
        return (node == null || node.isNull()) ? defaultValue : Integer.valueOf(node.asInt());
    }

    protected Integer readInteger(JsonNode objNode, final String fieldName) {
        return readInteger(objNode.get(fieldName), (Integer) null);
    }

    protected Integer readInteger(JsonNode objNode, final String fieldName, Integer defaultValue) {
        return readInteger(objNode.get(fieldName), defaultValue);
    }
}
