/*
 * An HTTP client on HttpURLConnection that adds GET, form POST and HEAD requests to
 * BasicHttpClient. Each request is prepared by initConnection with the metadata provider and
 * treats any status other than 200 as a failure. Cookies are handled only after success, and every
 * error surfaces as TransportException. Methods that return a stream hand it to the caller to
 * close, while getAsString, consume and the HEAD query close it themselves.
 */
package tv.caldalin.android.sdk.internal.transport;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.internal.utils.IOUtils;

public class SmartHttpClient extends BasicHttpClient {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    @Deprecated
    public SmartHttpClient(Context context) {
        super(context);
    }

    public SmartHttpClient(Context context, IMetadataProvider metadataProvider) {
        super(context, metadataProvider);
        // Only this constructor calls disableConnectionReuseIfNecessary; the deprecated one skips
        // it.
        disableConnectionReuseIfNecessary();
    }

    public InputStream getAsInputStream(String uri) throws TransportException {
        return internalGet(uri);
    }

    public void consume(String uri) throws TransportException {
        try {
            // The body is never read: the request is made and the stream closed, so only the
            // status check matters. A TransportException from internalGet gets wrapped again.
            InputStream is = internalGet(uri);
            is.close();
        } catch (Exception ex) {
            throw new TransportException(ex);
        }
    }

    /**
     * Despite its name, this sends params as a form-encoded POST through internalPost.
     */
    public InputStream getAsInputStream(String uri, HashMap<String, String> params) throws TransportException {
        return internalPost(uri, params);
    }

    public String getAsString(String uri) throws TransportException {
        String response;
        InputStream is = null;
        try {
            is = internalGet(uri);
            response = IOUtils.toString(is);

        } catch (Exception ex) {
            throw new TransportException(ex);

        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (Exception ex) {

            }
        }
        return response;
    }

    public InputStream internalGet(String uri) throws TransportException {
        Log.d(TAG, ">>" + uri);
        try {
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // initConnection can be overridden, so a subclass such as LongPollingHttpClient
            // changes settings like the read timeout for every request built here.
            initConnection(conn, metadataProvider);
            conn.setRequestMethod("GET");

            conn.setDoInput(true);

            conn.connect();

            // getInputStream already throws for 4xx and 5xx statuses, so the check below catches
            // other non-200 codes, such as 204.
            InputStream is = new BufferedInputStream(conn.getInputStream());

            int responseCode = conn.getResponseCode();

            String responseMessage = conn.getResponseMessage();

            if (responseCode != HttpURLConnection.HTTP_OK) {

                is.close();
                // This is thrown inside the try, so the catch below wraps it, and the status text
                // reaches the caller as the cause of the outer exception.
                throw new TransportException(responseCode + ": " + responseMessage);
            }

            handleCookies(conn);

            return is;
        } catch (Exception ex) {
            throw new TransportException(ex);
        }
    }

    public InputStream internalPost(String uri, HashMap<String, String> params) throws TransportException {
        Log.d(TAG, ">>" + uri);
        // This loop runs outside the try, so a null params map fails with NullPointerException
        // instead of TransportException.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.d(TAG, ">> " + entry.getKey() + "=" + entry.getValue());
        }

        try {

            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            initConnection(conn, metadataProvider);
            conn.setRequestMethod("POST");

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            conn.connect();

            // The body has to be written before getInputStream, because HttpURLConnection takes no
            // more output once the response is being read.
            OutputStream os = conn.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // getPostDataString turns params into the body text, which is written as UTF-8.
            writer.write(getPostDataString(params));

            writer.flush();
            writer.close();
            os.close();

            InputStream is = new BufferedInputStream(conn.getInputStream());

            int responseCode = conn.getResponseCode();

            String responseMessage = conn.getResponseMessage();

            if (responseCode != HttpURLConnection.HTTP_OK) {

                is.close();
                throw new TransportException(responseCode + ": " + responseMessage);

            }

            handleCookies(conn);

            return is;

        } catch (Exception ex) {
            throw new TransportException(ex);
        }
    }

    public long getContentLengthHeadRequest(String uri) throws TransportException {
        InputStream is = null;
        try {
            try {
                URL url = new URL(uri);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                initConnection(conn, metadataProvider);
                conn.setRequestMethod("HEAD");

                conn.setDoInput(true);

                conn.connect();

                is = new BufferedInputStream(conn.getInputStream());

                int responseCode = conn.getResponseCode();

                String responseMessage = conn.getResponseMessage();

                if (responseCode != HttpURLConnection.HTTP_OK) {

                    throw new TransportException(responseCode + ": " + responseMessage);
                }

                // A missing or empty Content-Length gives 0, and a non-numeric one throws
                // NumberFormatException wrapped as TransportException; for example, "2048" returns
                // 2048.
                String sLength = conn.getHeaderField("Content-Length");
                long length = 0;
                if (sLength != null && !sLength.isEmpty())
                    length = Long.parseLong(sLength);

                return length;

            } catch (Exception ex) {
                throw new TransportException(ex);
            }

        } finally {
            // Closes the HEAD stream on every path, including the non-200 throw above, which does
            // not close it itself.
            try {
                if (is != null)
                    is.close();
            } catch (Exception ex) {

            }
        }
    }
}
