/*
 * A worker thread that keeps a long-poll open for one URI. Each pass issues a GET through the
 * shared LongPollingHttpClient, reads the whole body as a string, hands it to the
 * NotificationHandler and then starts the next request. The loop ends only when the interrupt flag
 * is seen at the top of a pass.
 */
package tv.caldalin.android.sdk.internal.transport;

import android.util.Log;

import java.io.InputStream;

import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.notifications.NotificationHandler;

public class AsyncHttpClient extends Thread {
    public static String TAG = "HttpClient";
    private LongPollingHttpClient httpClient;
    private String uri;
    private NotificationHandler notificationHandler;


    public AsyncHttpClient(LongPollingHttpClient httpClient, String uri, NotificationHandler notificationHandler) {
        this.httpClient = httpClient;
        this.uri = uri;
        this.notificationHandler = notificationHandler;
    }

    public void run() {
        while (!isInterrupted()) {

            InputStream stream = null;
            try {
                stream = httpClient.getAsInputStream(uri);
                notificationHandler.handleResponse(IOUtils.toString(stream));
            } catch (Throwable ex) {
                // Some exceptions carry no message, so toString() keeps the log line useful; a
                // failure ends only this pass, and the loop retries at once.
                String message = ex.getMessage();
                if (message == null || message.isEmpty())
                    message = ex.toString();
                Log.w(BasicHttpClient.TAG, message);
            } finally {
                try {
                    if (stream != null)
                        stream.close();
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void interrupt() {
        super.interrupt();
    }
}
