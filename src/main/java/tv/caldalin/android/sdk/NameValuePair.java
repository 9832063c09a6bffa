package tv.caldalin.android.sdk;

/**
 * A name and its value, sent as one form field of a POST request.
 */
public interface NameValuePair {
    String getName();
    String getValue();
}
