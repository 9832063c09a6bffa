/*
 * Runs long-poll requests on background threads, with at most one live thread per URI. get starts
 * an AsyncHttpClient that calls back into this client's getAsInputStream and records it by URI in
 * a process-wide map. stop and stopAll interrupt those threads, and stopAll also drops the entries
 * whose threads have finished.
 */
package tv.caldalin.android.sdk.internal.transport;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.sdp.notifications.NotificationHandler;

public class LongPollingHttpClient extends SmartHttpClient {

    /**
     * The map is static, so every instance shares one registry; ConcurrentHashMap lets stopAll
     * remove entries through its iterator.
     */
    private static Map<String, Thread> threads = new ConcurrentHashMap<String, Thread>();

    @Deprecated
    public LongPollingHttpClient(Context context) {
        super(context);
    }

    public LongPollingHttpClient(Context context, IMetadataProvider metadataProvider) {
        super(context, metadataProvider);
    }

    protected void initConnection(HttpURLConnection conn, IMetadataProvider metadataProvider) throws TransportException {
        super.initConnection(conn, metadataProvider);
        // A read timeout of 0 means wait with no limit, so a response the server holds open does
        // not time out; it is set after super.initConnection so this value is the one in force.
        conn.setReadTimeout(0);
    }

    public void get(String uri, NotificationHandler notificationHandler) throws TransportException {
        Thread thread = threads.get(uri);
        // A new thread starts only if none is tracked or the tracked one is flagged interrupted or terminated.
        // Otherwise this throws IllegalArgumentException.
        if (thread == null || thread.isInterrupted() || thread.getState() == Thread.State.TERMINATED) {
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient(this, uri, notificationHandler);
            asyncHttpClient.start();
            threads.put(uri, asyncHttpClient);
        } else
            throw new IllegalArgumentException("Long Polling Client with uri " + uri + " already running");

    }

    /**
     * Interrupts the tracked thread but keeps its map entry; a later get sees the interrupt flag
     * or the terminated state and starts a fresh thread.
     */
    public void stop(String uri) {
        Thread request = threads.get(uri);
        request.interrupt();
    }

    public void stopAll() {
        Iterator<Map.Entry<String, Thread>> iterator = threads.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Thread> entry = iterator.next();
            try {
                // Finished threads are removed here; live ones are only interrupted and stay
                // tracked until a later stopAll finds them terminated.
                if (entry.getValue().getState() == Thread.State.TERMINATED)
                    iterator.remove();
                else {
                    entry.getValue().interrupt();
                }
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }

        }
    }

    public void printState() {
        Set<Map.Entry<String, Thread>> entrySet = threads.entrySet();
        for (Map.Entry<String, Thread> entry : entrySet) {
            try {
                Thread.State state = entry.getValue().getState();
                Log.d(TAG, state.toString());
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }

        }

    }

}
