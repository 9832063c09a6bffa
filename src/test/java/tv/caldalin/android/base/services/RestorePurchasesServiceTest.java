package tv.caldalin.android.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import tv.caldalin.android.base.billing.IabHelper;
import tv.caldalin.android.base.billing.IabResult;
import tv.caldalin.android.base.billing.Purchase;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.sdp.dao.BasicDAO;
import tv.caldalin.android.sdpstub.SdpStub;
import tv.caldalin.android.zala.mobile.ZalaApp;

/**
 * Restoring store subscriptions: the service finds the unpaid channel package a store purchase
 * names and hands it to the SDP payment call. The SDP is the stand-in, reached through a listener
 * on 127.0.0.1 that records each request before passing it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZalaApp.class)
public class RestorePurchasesServiceTest {

    /** "Кино плюс", a channel package of the stand-in's account that is not subscribed. */
    private static final int UNPAID_PACKAGE = 202;
    /** "Базовый пакет", a channel package the account already has. */
    private static final int PAID_PACKAGE = 201;

    private SdpStub sdp;
    private HttpServer recorder;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<Purchase> purchases = new ArrayList<Purchase>();

    @Before
    public void loginAndLoadServices() throws Exception {
        sdp = SdpStub.start();
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        recorder.createContext("/", this::forward);
        recorder.start();

        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "restoretest01");
        PreferenceUtils.putString("key_server_url", "http://127.0.0.1:" + recorder.getAddress().getPort());
        MetaDataManager.resetDataManager();
        // As the splash does on login: link this device to the account, then load its services.
        MetaDataManager.linkToGroup(MetaDataManager.getInst().getUID(), "100200300", "1234", true);
        assertTrue(ContentWorker.loadServices(app));
        requests.clear();
    }

    @After
    public void stop() throws Exception {
        DateTimeUtils.setCurrentMillisSystem();
        for (Purchase purchase : purchases) {
            new IabHelper(RuntimeEnvironment.getApplication(), "").consumeAsync(purchase,
                    new IabHelper.OnConsumeFinishedListener() {
                        @Override
                        public void onConsumeFinished(Purchase purchase, IabResult result) {
                        }
                    });
        }
        // The SDK keeps the account in a static field: leave no device authorized for other tests.
        ((BasicDAO) MetaDataManager.factoryDAO.getServiceAccountDAO()).setServiceAccount(null);
        recorder.stop(0);
        sdp.stop();
    }

    @Test
    public void restoresNothingWithoutAStorePurchase() throws Exception {
        runService();

        assertEquals("[]", subscribeRequests().toString());
    }

    @Test
    public void storeSubscriptionOfAnUnpaidPackageIsPaidAtTheSdp() throws Exception {
        // Bought ten days ago, across the new year: twenty days of the month are left.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 1, 5, 12, 0).getMillis());
        long bought = new DateTime(2023, 12, 26, 12, 0).getMillis();
        purchases.add(new Purchase("base", "user;" + PAID_PACKAGE + ";3;true", bought, 0));
        purchases.add(new Purchase("kino_plus", "user;" + UNPAID_PACKAGE + ";3;true", bought, 0));
        for (Purchase purchase : purchases) {
            IabHelper.putPurchase(purchase);
        }

        runService();

        // The package the account already has is not paid again.
        List<String> subscribe = subscribeRequests();
        assertEquals(subscribe.toString(), 1, subscribe.size());
        String request = subscribe.get(0);
        assertTrue(request, request.contains("serviceAccountNumber=100200300"));
        assertTrue(request, request.contains("serviceSpecId=" + UNPAID_PACKAGE + "&"));
        assertTrue(request, request.contains("isSubscribe=true"));
        assertTrue(request, request.contains("dayCount=20&"));
        assertTrue(request, request.contains("confirmOption=finish"));
    }

    /** Starts the service as Android does and waits until it has stopped and its payment task ran. */
    private void runService() throws Exception {
        ServiceController<RestorePurchasesService> controller =
                Robolectric.buildService(RestorePurchasesService.class, new Intent()).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20000;
        while (!shadowOf(controller.get()).isStoppedBySelf()) {
            assertTrue("the service did not stop", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A payment task is queued before the service stops; the serial executor runs it before this.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue("the payment task did not end", done.await(20, TimeUnit.SECONDS));
    }

    private List<String> subscribeRequests() {
        List<String> found = new ArrayList<String>();
        synchronized (requests) {
            for (String request : requests) {
                if (request.contains("ServiceAccount/web_subscribe")) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /**
     * Records the request's path and query, then passes it on to the SDP stand-in. The stand-in's
     * network config names its own address as the frontend: replies name this listener instead.
     */
    private void forward(HttpExchange ex) throws IOException {
        String pathAndQuery = ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "");
        requests.add(pathAndQuery);
        HttpURLConnection c = (HttpURLConnection) new URL(sdp.getUrl() + pathAndQuery).openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        byte[] reply = in != null ? new String(readAll(in), StandardCharsets.UTF_8)
                .replace(sdp.getUrl(), "http://127.0.0.1:" + recorder.getAddress().getPort())
                .getBytes(StandardCharsets.UTF_8) : new byte[0];
        ex.getResponseHeaders().set("Content-Type", String.valueOf(c.getContentType()));
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
