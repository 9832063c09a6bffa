/*
 * Starts a JDK HttpServer on a free local port that answers both the network-config path and the
 * access-level dictionary path. A DAOFactory built on that address is then asked for access
 * levels. The config reply names the same server as the frontend, so both requests arrive there.
 * The test checks the uid sent with the config request and the single parsed dictionary row.
 */
package tv.caldalin.android.sdk.sdp.dao;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.caldalin.android.sdk.BasicMetadataProvider;
import tv.caldalin.android.sdk.sdp.objects.AccessLevelDictionary;

/**
 * A dictionary call through DAOFactory and SmartHttpClient against a local server: the network
 * config comes from the core server, and the dictionary from the frontend it names.
 */
@RunWith(RobolectricTestRunner.class)
public class DAOFactoryTest {

    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String configQuery;

    private void respond(String path, final String body) {
        server.createContext(path, exchange -> {
            // Only the config request's query is kept, so the dictionary request cannot overwrite
            // it.
            if (exchange.getRequestURI().getPath().endsWith("get_network_config")) {
                configQuery = exchange.getRequestURI().getQuery();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back after the bind to
        // build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        respond("/spine/services/json4/ott/get_network_config",
                "{\"code\":0,\"data\":{\"frontend\":[\"" + base + "\"]}}");
        respond("/CacheClientJson/simple/json/AccessLevelDictionary/list",
                "{\"code\":0,\"row\":[{\"AccessLevelDictionary_ID\":2,\"AccessLevelDictionary_name\":\"16+\","
                        + "\"AccessLevelDictionary_sortOrder\":3}]}");
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void dictionaryIsReadFromTheConfiguredFrontend() throws Exception {
        DAOFactory factory = new DAOFactory(base, new BasicMetadataProvider("uid-1", "ANDROID", "json"),
                RuntimeEnvironment.getApplication());

        List<AccessLevelDictionary> levels = factory.getDictionaryDAO().getAccessLevels();

        assertEquals("uid=uid-1", configQuery);
        assertEquals(1, levels.size());
        // The row's numbers come back typed: the ID as a Long and the sort order as an Integer.
        assertEquals(Long.valueOf(2), levels.get(0).getId());
        assertEquals("16+", levels.get(0).getName());
        assertEquals(Integer.valueOf(3), levels.get(0).getSortOrder());
    }
}
