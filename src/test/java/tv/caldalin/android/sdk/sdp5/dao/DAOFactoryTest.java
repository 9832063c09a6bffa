/*
 * Tests DAOFactory's DAOs end to end over HTTP. Each test fills replies with a JSON body per
 * request path. A local HttpServer serves those bodies and records each path's query string in
 * queries. The asserts then check both the request the DAO built and how the v5 reply was mapped
 * onto objects. A fresh server and factory are made before each test, and the server is stopped
 * after it.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.caldalin.android.sdk.BasicMetadataProvider;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;
import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.objects.Channel;
import tv.caldalin.android.sdk.sdp5.objects.Dictionary;
import tv.caldalin.android.sdk.sdp5.objects.EPG;
import tv.caldalin.android.sdk.sdp5.objects.MediaPosition;
import tv.caldalin.android.sdk.sdp5.objects.MetaContent;
import tv.caldalin.android.sdk.sdp5.objects.Service;
import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;

/**
 * One call of each v5 DAO family through DAOFactory and SmartHttpClient against a local server
 * that answers each path with a v5 reply.
 */
@RunWith(RobolectricTestRunner.class)
public class DAOFactoryTest {

    private HttpServer server;
    private DAOFactory factory;
    /**
     * Reply body per path, keyed without the leading slash, e.g. "channels/list"; a path with no
     * entry is answered with 404 and the body "{}".
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Last raw query string seen for each path; a later request to the same path overwrites it.
     */
    private final Map<String, String> queries = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            queries.put(path, exchange.getRequestURI().getQuery());
            String body = replies.get(path);
            byte[] bytes = (body != null ? body : "{}").getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not the string length.
            exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // The base ends with a slash so DAO paths such as "device/authorize" append to it
        // directly.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        factory = new DAOFactory(base, new BasicMetadataProvider("uid-1", "ANDROID", "json", base),
                RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void authorizeReadsTheAccountAndAnErrorReplyKeepsIt() throws Exception {
        replies.put("device/authorize", "{\"result\":{\"serviceAccountNumber\":\"SA-1\",\"serviceAccountState\":\"not active\","
                + "\"multiroom\":true,\"currency\":{\"name\":\"Ruble\",\"currencyStrCode\":\"RUB\"}}}");
        AuthorizationDAO dao = (AuthorizationDAO) factory.getAuthorizationDAO();

        ServiceAccount account = dao.authorize("dev 1");

        // The space in "dev 1" is expected form-encoded as "+", with uuid first and terminalName
        // right after it.
        assertTrue(queries.get("device/authorize").startsWith("uuid=dev+1&terminalName="));
        assertEquals("SA-1", account.getServiceAccountNumber());
        // The reply's "not active" string is expected to map to ServiceAccountState.NOT_ACTIVE.
        assertEquals(ServiceAccountState.NOT_ACTIVE, account.getServiceAccountState());
        assertTrue(account.isMultiroom());
        assertEquals("RUB", account.getCurrency().getCurrencyStrCode());
        // The DAO keeps the last authorized account, readable through getServiceAccount.
        assertEquals(account, dao.getServiceAccount());

        // The same path now answers with an error object instead of a result.
        replies.put("device/authorize", "{\"error\":{\"code\":3,\"message\":\"device not found\"}}");
        try {
            dao.authorize("dev-2");
            fail();
        } catch (SdpException ex) {
            // The error's code and message surface on SdpException, with the code as an Integer.
            assertEquals(Integer.valueOf(3), ex.getCode());
            assertEquals("device not found", ex.getMessage());
        }
        // A failed authorize leaves the previously stored account in place.
        assertEquals(account, dao.getServiceAccount());
    }

    @Test
    public void channelsWithTheirEpg() throws Exception {
        // The channel list ends with a JSON null element; the size check below expects it to be
        // dropped, leaving one channel.
        replies.put("channels/list", "{\"result\":{\"list\":[{\"id\":1,\"name\":\"One\",\"num\":5,\"isActive\":true,"
                + "\"packages\":[7,8]},null]}}");
        // The programme has sdate but no end date; sdate is in seconds, as the expected start of
        // 1700000000000 ms shows.
        replies.put("epg/list", "{\"result\":{\"list\":[{\"id\":10,\"chId\":1,\"name\":\"News\",\"sdate\":1700000000,"
                + "\"isHD\":true,\"genreList\":[2]}]}}");
        IChannelDAO dao = factory.getChannelDAO();

        List<Channel> channels = dao.getChannels();
        List<EPG> epg = dao.getEpg(channels.get(0).getId());

        // Every request is expected to carry lang=ru, and the EPG call adds channelId after it.
        assertEquals("lang=ru", queries.get("channels/list"));
        assertEquals(1, channels.size());
        assertEquals(Integer.valueOf(5), channels.get(0).getNum());
        assertTrue(channels.get(0).isActive());
        assertEquals(2, channels.get(0).getPackages().size());
        assertEquals("lang=ru&channelId=1", queries.get("epg/list"));
        assertEquals(Long.valueOf(1), epg.get(0).getChannelId());
        assertEquals(1700000000000L, epg.get(0).getStartDate().getTime());
        // With no end field in the reply, the end date is null.
        assertNull(epg.get(0).getEndDate());
        assertTrue(epg.get(0).isHD());
        assertEquals(Long.valueOf(2), epg.get(0).getGenresIds().get(0));
    }

    @Test
    public void dictionariesMediaPositionsAndServices() throws Exception {
        replies.put("country/list", "{\"result\":{\"list\":[{\"id\":643,\"name\":\"Russia\",\"externalId\":\"RU\","
                + "\"description\":\"RF\",\"version\":4}]}}");
        replies.put("mediaposition/get", "{\"result\":{\"list\":[{\"contentId\":9,\"mediaType\":\"VideoMovie\","
                + "\"macAddress\":\"aa:bb\",\"value\":120}]}}");
        replies.put("services/list", "{\"result\":{\"list\":[{\"id\":3,\"type\":\"CHANNELPACKAGE\",\"price\":100,"
                + "\"canBeSubscribed\":true},{\"id\":4,\"type\":\"GAMES\"}]}}");

        List<Dictionary> countries = factory.getDictionaryDAO().getCountries();
        List<MediaPosition> positions = factory.getMediaPositionsDAO().getMediaPosition();
        List<Service> services = factory.getUserServicesDAO().getServices();

        assertEquals("RU", countries.get(0).getExternalId());
        assertEquals("RF", countries.get(0).getDescription());
        assertEquals(Long.valueOf(4), countries.get(0).getVersion());
        assertEquals(Long.valueOf(9), positions.get(0).getContentId());
        // mediaType is read back through getType and macAddress through getResourceId.
        assertEquals("VideoMovie", positions.get(0).getType());
        assertEquals("aa:bb", positions.get(0).getResourceId());
        assertEquals(ServiceType.CHANNELPACKAGE, services.get(0).getType());
        assertEquals(Integer.valueOf(100), services.get(0).getPrice());
        assertTrue(services.get(0).isCanBeSubscribed());
        // The second service's type GAMES is expected as ServiceType.UNSUPPORTED, and its missing
        // price does not keep it out of the list.
        assertEquals(ServiceType.UNSUPPORTED, services.get(1).getType());
    }

    @Test
    public void metaContentWithItsProvidersRatingsAndStores() throws Exception {
        replies.put("metacontent/list", "{\"result\":{\"list\":[{\"id\":21,\"type\":\"series\",\"isRecommended\":0,"
                + "\"providers\":[{\"providerId\":2,\"assets\":[{\"assetId\":\"a1\",\"playUrl\":\"http://cdn/a1\"}]}],"
                + "\"ratings\":{\"imdb\":{\"value\":7.5}},"
                + "\"stores\":[{\"name\":\"AppStore\",\"contentId\":\"x\"},{\"name\":\"GooglePlayMarket\",\"contentId\":\"gp\"}]}]}}");

        List<MetaContent> content = factory.getMetaContentDAO().getContent(MetaContentType.series, 0, 10);

        // The type, from and to values are sent as given, after lang.
        assertEquals("lang=ru&type=series&from=0&to=10", queries.get("metacontent/list"));
        MetaContent item = content.get(0);
        assertEquals(MetaContentType.series, item.getType());
        // isRecommended 0 reads as false.
        assertFalse(item.isRecommended());
        assertEquals("a1", item.getProviders().get(0).getAssets().get(0).getAssetId());
        assertEquals("http://cdn/a1", item.getProviders().get(0).getAssets().get(0).getPlayURL());
        assertEquals(Double.valueOf(7.5), item.getRatings().getImdb());
        // The ratings object holds only imdb, so kinopoisk stays null.
        assertNull(item.getRatings().getKinopoisk());
        // The Google Play id comes from the store named GooglePlayMarket; the AppStore entry
        // listed first is not used for it.
        assertEquals("gp", item.getGooglePlayId());
    }
}
