package tv.caldalin.android.sdk.internal.transport;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.sdp5.objects.Language;

/**
 * Shared set-up of the SDK's HTTP connections: timeouts, the language header and the cookies the
 * server has set (such as its session cookie), which every client sends back.
 */
public class BasicHttpClient {

    public static String TAG = "HttpClient";

    static final int CONNECT_TIMEOUT = 15000;
    static final int READ_TIMEOUT = 30000;

    /**
     * Cookies by name, shared by all clients so that the long-polling client sends the session
     * the blocking one received.
     */
    private static final Map<String, String> cookies = new ConcurrentHashMap<String, String>();

    protected Context context;
    protected IMetadataProvider metadataProvider;

    @Deprecated
    public BasicHttpClient(Context context) {
        this.context = context;
    }

    public BasicHttpClient(Context context, IMetadataProvider metadataProvider) {
        this.context = context;
        this.metadataProvider = metadataProvider;
    }

    protected void initConnection(HttpURLConnection conn, IMetadataProvider metadataProvider) throws TransportException {
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        if (metadataProvider != null) {
            Language language = metadataProvider.getLanguage();
            if (language != null && language.getExternalId() != null)
                conn.setRequestProperty("Accept-Language", language.getExternalId());
        }
        if (!cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                if (cookie.length() > 0)
                    cookie.append("; ");
                cookie.append(entry.getKey()).append("=").append(entry.getValue());
            }
            conn.setRequestProperty("Cookie", cookie.toString());
        }
    }

    /**
     * Keeps the cookies of the response's Set-Cookie headers for the following requests. A cookie
     * that has expired is dropped.
     */
    protected void handleCookies(HttpURLConnection conn) {
        Map<String, List<String>> headers = conn.getHeaderFields();
        if (headers == null)
            return;
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey() == null || !header.getKey().equalsIgnoreCase("Set-Cookie"))
                continue;
            for (String value : header.getValue()) {
                try {
                    for (HttpCookie cookie : HttpCookie.parse(value)) {
                        if (cookie.hasExpired())
                            cookies.remove(cookie.getName());
                        else
                            cookies.put(cookie.getName(), cookie.getValue());
                    }
                } catch (IllegalArgumentException ex) {
                    Log.w(TAG, "bad cookie: " + value);
                }
            }
        }
    }

    /**
     * Connection reuse is broken before Froyo (keep-alive poisons the pool), so it is switched off
     * there.
     */
    protected void disableConnectionReuseIfNecessary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Form-encodes the params as name=value pairs joined by '&', both sides URL-encoded as UTF-8.
     */
    protected String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
