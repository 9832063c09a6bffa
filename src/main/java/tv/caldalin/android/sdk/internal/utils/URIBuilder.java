/*
 * Appends query parameters to a URI string and skips any whose value is null. The first appended
 * parameter gets '?' and every later one gets '&', which the first flag tracks. The typed
 * overloads turn languages, enums, numbers, booleans and id lists into strings, and all of them
 * end in appendParameterIfNotNull. Example: on "/epg", adding a=x, then b=null, then c=5 gives
 * "/epg?a=x&c=5".
 */
package tv.caldalin.android.sdk.internal.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import tv.caldalin.android.sdk.sdp.objects.Language;

public class URIBuilder {

    private static final String FIRST_PARAMS_DELIMITER = "?";
    private static final String PARAMS_DELIMITER = "&";

    /**
     * Stays true until a parameter is actually appended. If the starting URI already holds a
     * query, the first added parameter still gets '?'.
     */
    private boolean first = true;
    private StringBuilder uri;

    public URIBuilder() {
        uri = new StringBuilder();
    }

    public URIBuilder(String uri) {
        this.uri = new StringBuilder(uri);
    }

    public URIBuilder addParameter(String parameter, Language lang) {
        // The language's external id is the value written; a null language adds nothing.
        return appendParameterIfNotNull(parameter, lang != null ? lang.getExternalId() : null);
    }

    public URIBuilder addParameter(String parameter, tv.caldalin.android.sdk.sdp5.objects.Language lang) {
        return appendParameterIfNotNull(parameter, lang != null ? lang.getExternalId() : null);
    }

    public URIBuilder addParameter(String parameter, String value) {
        return appendParameterIfNotNull(parameter, value);
    }

    public URIBuilder addParameter(String parameter, @SuppressWarnings("rawtypes") Enum value) {
        return addParameter(parameter, value != null ? value.toString() : null);
    }

    public URIBuilder addParameter(String parameter, List<Long> ids) throws UnsupportedEncodingException {
        // Ids are joined with commas and then URL-encoded, so [1, 2] becomes 1%2C2. UTF-8 is a
        // charset every Java platform must support.
        return appendParameterIfNotNull(parameter, ids != null ? URLEncoder.encode(ListUtils.toString(ids), "UTF-8") : null);
    }

    /**
     * This overload and the next two return void rather than the builder, so a chain cannot
     * continue after them.
     */
    public void addParameter(String parameter, Integer value) {
        addParameter(parameter, value != null ? value.toString() : null);
    }

    public void addParameter(String parameter, Long value) {
        addParameter(parameter, value != null ? value.toString() : null);
    }

    public void addParameter(String parameter, Boolean value) {
        addParameter(parameter, value != null ? value.toString() : null);
    }

    public String buildString() {
        return uri.toString();
    }

    @Override
    public String toString() {
        return buildString();
    }

    private String appendDelimiter() {
        String s;

        if (first) {
            first = false;
            s = FIRST_PARAMS_DELIMITER;
        } else {
            s = PARAMS_DELIMITER;
        }

        return s;
    }

    public URIBuilder appendParameterIfNotNull(String parameter, String value) {
        if (value != null) {
            // The value is appended as given; only the id-list overload URL-encodes.
            uri.append(appendDelimiter()).append(parameter).append("=").append(value);
        }

        return this;
    }
}
