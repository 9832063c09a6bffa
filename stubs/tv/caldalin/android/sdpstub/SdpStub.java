/*
 * Stand-in for the operator's SDP server, which can't be had. It is not that server: it is a small
 * HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port and started
 * in-process (by tests and by the start command), that answers the paths and parameters the SDK's
 * DAOs (tv.caldalin.android.sdk.sdp.dao) send on the app's jobs, in the reply shapes the SDK's
 * parsers read: JSON under json4 and CacheClientJson, ncdxml under ncdxml and CacheClient; and the
 * v5 DAOs' (tv.caldalin.android.sdk.sdp5.dao) requests of the README's v5 example. Its
 * content comes from sdpstub.json beside it; what the app writes (device links, favourites, media
 * positions, profiles, reminders, records, subscriptions, purchases) is kept in memory only. Stream
 * and image URLs point back at it, and it serves one small placeholder for them. The default
 * catalogue's VOD asset names are relative to its media address (getMediaUrl), as the app's
 * MOVIE_SERVER build value reads them; the united catalogue hands full URLs. Prices are in hundredths
 * (kopecks), the balance and offers in whole roubles.
 */
package tv.caldalin.android.sdpstub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HttpServer context hands every request to handle, which serves media files, holds
 * notification long polls, answers v5 paths through v5 and all other paths through route. The
 * state written by requests lives in three places: the parsed data tree, the links map and the
 * nextId counter. The legacy routes and v5 both run under this object's monitor, so those writes
 * are serialised. The media and long-poll branches never take that lock.
 */
public class SdpStub {

    /** A 16x16 solid blue PNG, served for every image URL. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOwydtCEmIY1TCqYfhqAACaaV4Q0kL4tQAAAABJRU5ErkJggg==");
    /** An empty HLS playlist, served for every stream URL. */
    private static final byte[] PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-ENDLIST\n"
            .getBytes(StandardCharsets.UTF_8);
    /** How long a notification long poll is held before an empty reply. */
    private static final long LONG_POLL_MS = 20000;
    /**
     * Seconds in a day. Every time in a reply is in Unix seconds counted from now(), unless a
     * comment says otherwise.
     */
    private static final long DAY_SEC = 86400;

    /** The routes that act on an account, found by serviceAccountNumber or by the device's uid. */
    private static final Set<String> ACCOUNT_ROUTES = new HashSet<String>(Arrays.asList(
            "ott/list_group_devices", "ServiceAccount/list_available_profiles", "ServiceAccount/get_billing_info",
            "ServiceAccount/setProductRequest", "ServiceAccount/promisedPayment", "ServiceAccount/web_subscribe",
            "Profile/insert_new", "Profile/copy", "Profile/getFavouriteChannel", "Profile/setFavouriteChannel",
            "Profile/setFavouriteChannelsList", "Content/mediaPositionList", "Content/addMediaPosition",
            "Content/deleteMediaPosition", "RecordedProgram/list_by_acc", "WebPortal/npvr_create", "RecordedProgram/cancel",
            "Message/set_status", "VideoMovie/web_purchase", "VodPackage/list_purchased_by_acc", "ServiceUsage/list_purchase"));

    /**
     * One mapper serves both purposes: it parses the data file and it writes every JSON reply.
     */
    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String host = "127.0.0.1";
    private final int port;
    /**
     * The text put in place of {base} in the data file. It is also the prefix of every stream,
     * image and record URL the server hands out.
     */
    private final String base;
    /**
     * The data file's tree. Requests change it in place (devices, profiles, balances, records), so
     * the state lasts only as long as this object does.
     */
    private final JsonNode data;
    /**
     * Maps an upper-cased device UID to its account. The values are the same ObjectNode instances
     * held in data, so link can compare accounts with == and changes made through either reference
     * are seen by both.
     */
    private final Map<String, ObjectNode> links = new HashMap<String, ObjectNode>();
    /**
     * A single counter for device IDs, profile ids, record IDs, purchase ids and v5 session names.
     * Each use takes the next value, so no two of these ever share a number.
     */
    private long nextId = 1000;

    /**
     * Port 0 lets the operating system pick a free port. The port must be known before the data
     * file is parsed, because the file's placeholders are replaced with it first.
     */
    private SdpStub() throws IOException {
        // The backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), 0), 0);
        port = server.getAddress().getPort();
        base = "http://" + host + ":" + port;
        // The replacement for "{port}" includes its quotes, so a quoted port placeholder becomes a
        // JSON number: with port 41234, "\"{port}\"" turns into 41234. {base} and {host} are
        // replaced inside strings and stay text.
        data = mapper.readTree(readData().replace("\"{port}\"", String.valueOf(port))
                .replace("{base}", base).replace("{host}", host));
        // Each device of the data file is linked to its account under an upper-cased UID. After
        // that, prepareAccount resets the account's mutable lists.
        for (JsonNode acc : data.get("accounts")) {
            for (JsonNode device : acc.get("devices")) {
                links.put(device.get("UID").asText().toUpperCase(), (ObjectNode) acc);
            }
            prepareAccount((ObjectNode) acc);
        }
        // Every message is given a window that started a day ago and ends in 30 days. This places
        // each message within the current time whenever the server is started.
        for (JsonNode message : data.get("messages")) {
            ((ObjectNode) message).put("startDate", now() - DAY_SEC);
            ((ObjectNode) message).put("endDate", now() + 30 * DAY_SEC);
        }
        // A cached pool adds threads on demand, so a request held by a 20-second long poll never
        // delays the others. The threads are daemons, so they do not keep the JVM running on their
        // own.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdpstub");
            t.setDaemon(true);
            return t;
        });
        // Without an executor, the JDK server would handle requests on its single dispatcher
        // thread.
        server.setExecutor(executor);
        // The root context matches every path, so all routing happens in handle.
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in on 127.0.0.1 with a free port. */
    public static SdpStub start() throws IOException {
        // Construction only binds the socket and loads the data; requests are served only after
        // server.start().
        SdpStub stub = new SdpStub();
        stub.server.start();
        return stub;
    }

    /** The base URL, the app's "key_server_url": http://127.0.0.1:port */
    public String getUrl() {
        return base;
    }

    /** The media address the default catalogue's asset names are relative to: the app's MOVIE_SERVER. */
    public String getMediaUrl() {
        return base + "/media";
    }

    /**
     * stop(0) closes at once, without waiting for exchanges still running. shutdownNow interrupts
     * the worker threads, including one sleeping in a long poll.
     */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Runs the server as its own process and prints the URL the app should use.
     */
    public static void main(String[] args) throws Exception {
        SdpStub stub = start();
        System.out.println("SDP stand-in listening on " + stub.getUrl());
        // Joining the current thread never returns. This keeps main alive, because the server's
        // daemon threads would not hold the process open by themselves.
        Thread.currentThread().join();
    }

    /**
     * The resource name is relative to this class's package, so sdpstub.json must sit in the same
     * package folder on the class path.
     */
    private static String readData() throws IOException {
        InputStream in = SdpStub.class.getResourceAsStream("sdpstub.json");
        if (in == null) {
            throw new IOException("sdpstub.json is not on the class path");
        }
        try {
            // The file is decoded as UTF-8 before the placeholders are replaced as text.
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Copies the stream in 8 KB chunks until read reports end of stream (-1). Request bodies and
     * the data file both pass through here.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Turns the account's reminder and record of the data file into today's programmes. */
    private void prepareAccount(ObjectNode acc) {
        // putArray and putObject replace any field of the same name. Records, purchases and
        // message statuses therefore always start empty, whatever the data file holds.
        acc.putArray("records");
        acc.putArray("purchases");
        acc.putArray("purchased");
        acc.putObject("messageStatus");
        // Each stored media position is given the account's first device UID and a timestamp from
        // a day ago. Because of this, an account with media positions must have at least one
        // device.
        for (JsonNode pos : acc.get("mediaPositions")) {
            ((ObjectNode) pos).put("mac", acc.get("devices").get(0).get("UID").asText()).put("dt", now() - DAY_SEC);
        }
        // A _reminder entry (profileId, channelId, dayOffset, hour) is resolved to a real
        // programme of the generated EPG. The profile's reminders field then receives a remindlist
        // XML naming that programme's id, channel and local start time, encoded the way the SDK
        // stores it.
        JsonNode reminder = acc.get("_reminder");
        if (reminder != null) {
            ObjectNode epg = programAt(reminder);
            String sdate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(epg.get("sdate").asLong() * 1000));
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><remindlist><program id=\"" + epg.get("id").asLong()
                    + "\" cid=\"" + epg.get("c_id").asLong() + "\" sdate=\"" + sdate + "\"/></remindlist>";
            ((ObjectNode) byId(acc.get("profiles"), "id", reminder.get("profileId").asLong())).put("reminders", htmlEncode(xml));
        }
        // A _record entry uses the same kind of spec and becomes one record row, built as
        // npvr_create would build it.
        JsonNode record = acc.get("_record");
        if (record != null) {
            ((ArrayNode) acc.get("records")).add(recordRow(programAt(record)));
        }
    }

    /**
     * Turns a dayOffset/hour spec into a moment and returns the programme running at that moment
     * (sdate ≤ t < fdate). For example, dayOffset 1 and hour 20 give tomorrow's local midnight
     * plus 72000 s. If no programme covers that moment, the exception stops the server from
     * starting.
     */
    private ObjectNode programAt(JsonNode spec) {
        LocalDate day = LocalDate.now().plusDays(spec.get("dayOffset").asLong());
        long t = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + spec.get("hour").asLong() * 3600;
        for (ObjectNode epg : epg(byId(data.get("channels"), "bcid", spec.get("channelId").asLong()), day)) {
            if (epg.get("sdate").asLong() <= t && t < epg.get("fdate").asLong()) {
                return epg;
            }
        }
        throw new IllegalStateException("No programme at " + spec);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> p = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equals(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            // A leading slash makes seg[0] empty: "/subscribe/abc" splits into "", "subscribe",
            // "abc". That is why the first path segment is seg[1].
            String[] seg = path.split("/");
            // Any path under /media/ succeeds without a lookup: names ending in .png get the
            // image, and every other name gets the playlist.
            if (path.startsWith("/media/")) {
                boolean image = path.endsWith(".png");
                send(ex, 200, image ? "image/png" : "application/vnd.apple.mpegurl", image ? PNG : PLAYLIST);
            } else if (seg.length > 2 && "subscribe".equals(seg[1])) {
                try {
                    Thread.sleep(LONG_POLL_MS);
                } catch (InterruptedException ignored) {
                    // The interrupt flag is set again so the pool thread still sees the interrupt
                    // that shutdownNow sent.
                    Thread.currentThread().interrupt();
                }
                send(ex, 200, "text/plain", new byte[0]);
            } else if ("/ottSpy".equals(path)) {
                send(ex, 200, "text/plain", new byte[0]);
            } else if (v5Route(seg) != null) {
                send(ex, 200, "application/json; charset=UTF-8", v5(ex, v5Route(seg), p).getBytes(StandardCharsets.UTF_8));
            } else {
                // The reply format depends only on "/ncdxml/" appearing in the path. Every other
                // path gets JSON.
                boolean xml = path.contains("/ncdxml/");
                // The route is the last two path segments: "/x/json4/ott/get_network_config" gives
                // "ott/get_network_config". Any prefix in front of them is ignored.
                String route = seg.length >= 2 ? seg[seg.length - 2] + "/" + seg[seg.length - 1] : path;
                String reply;
                // Every legacy route reads and writes data, links and nextId. Locking on this
                // object also serialises them with v5, which is synchronized on the same monitor.
                synchronized (this) {
                    reply = route(route, p, xml);
                }
                // route returns null for a name it does not know. Such a path is logged with its
                // query and answered with 404.
                if (reply == null) {
                    System.err.println("sdpstub: unknown path " + path + "?" + ex.getRequestURI().getRawQuery());
                    send(ex, 404, "text/plain", ("Unknown path " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, xml ? "text/xml; charset=UTF-8" : "application/json; charset=UTF-8",
                            reply.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * A HEAD request gets the headers and a Content-Length but no body: -1 tells the JDK server
     * that no body follows.
     */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        // The JDK server reads a length of 0 as chunked encoding and -1 as no body, so an empty
        // reply must pass -1.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Splits a query string or form body on '&'. A name without '=' gets an empty value, '+'
     * decodes to a space, and a name that appears again replaces the earlier value.
     */
    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- routes

    /** Returns the reply body for Controller/action, or null for a path the stand-in doesn't know. */
    private String route(String route, Map<String, String> p, boolean xml) throws Exception {
        // The account is resolved once, before dispatch. Cases that do not act on an account
        // ignore it.
        ObjectNode acc = account(p);
        // Routes in ACCOUNT_ROUTES are refused with 10200 when no account is found. This is why
        // their cases below use acc without a null check.
        if (acc == null && ACCOUNT_ROUTES.contains(route)) {
            return error(xml, 10200, "Группа не найдена");
        }
        // A request that names a session must name its account's own.
        String session = p.get("sessionId");
        // The session check applies only when both an account and a sessionId are present. A
        // missing sessionId in the account data reads as "", so any non-empty sessionId is
        // refused.
        if (acc != null && session != null && !session.equals(acc.get("account").path("sessionId").asText())) {
            return error(xml, 10209, "Сессия не найдена");
        }
        // A dictionary in the data file is looked up by the full route name before the switch
        // runs, so a dictionary with a route's name takes its place.
        JsonNode dictionary = data.get("dictionaries").get(route);
        if (dictionary != null) {
            // Two dictionaries are wrapped under the JSON key "rows" and all others under "row";
            // the XML shape is the same for all of them.
            boolean rows = "DeviceType/list".equals(route) || "OttSNetwork/list".equals(route);
            return rows(xml, rows ? "rows" : "row", "rows/row", list(dictionary));
        }
        switch (route) {
            // network config, authorization and device links
            case "ott/get_network_config":
                return networkConfig(xml);
            case "ott/ott_authorize":
            case "ott/sn_authorize":
            case "ServiceAccountExtended/authorize_uid":
                // All three authorise calls share one lookup by uid. When terminalName is given,
                // it is stored on the linked device.
                return authorize(xml, p.get("uid"), p.get("terminalName"));
            case "ott/email_authorize":
            case "ServiceAccount/web_authorize": {
                // The login is matched against an account's login exactly or against its email
                // ignoring case. The password must then equal the account's password.
                ObjectNode login = byLogin(p.get("login"));
                if (login == null || !login.get("password").asText().equals(p.get("password"))) {
                    return error(xml, 10011, "Неверный логин или пароль");
                }
                // The resourceId in the reply echoes the uid, or the login when the request has no
                // uid.
                String uid = p.get("uid") != null ? p.get("uid") : p.get("login");
                return rows(xml, "rows", "rows/row", single(accountRow(login, uid)));
            }
            case "ott/link_to_group":
                // The activation number is looked up like a login and the pin is checked as the
                // password. The device type is kept on the new device.
                return link(xml, p.get("uid"), byLogin(p.get("activationNumber")), p.get("pin"), p.get("deviceType"), false);
            case "ott/link_to_group_by_email":
                // When a serviceAccountNumber is given, the call only confirms that the account
                // exists; nothing is linked.
                if (p.get("serviceAccountNumber") != null) {
                    return acc != null ? ok(xml) : error(xml, 10200, "Группа не найдена");
                }
                return link(xml, p.get("uid"), byLogin(p.get("login")), p.get("password"), null, true);
            case "ServiceAccountExtended/link_ipad":
                // The code is compared with each account's password in data-file order, and the
                // first account it matches gets the device.
                for (JsonNode a : data.get("accounts")) {
                    if (a.get("password").asText().equals(p.get("password"))) {
                        return link(xml, p.get("uid"), (ObjectNode) a, p.get("password"), null, false);
                    }
                }
                return error(xml, 10102, "Неверный код");
            case "ott/list_group_devices":
                return rows(xml, "rows", "rows/row", list(acc.get("devices")));
            case "ott/get_max_device_type_count":
                return rows(xml, "rows", "rows/count", single(data.get("maxDeviceTypeCount")));
            case "ott/unlink_from_group":
                // The device is named by its numeric group ID, not by its uid. A missing ID fails
                // to parse and gives 500.
                return unlink(xml, acc, Long.parseLong(p.get("ID")));
            case "ott/delete_uid":
                // An unknown device or account is accepted as already removed. Otherwise the
                // device's group ID is found from its upper-cased uid and it is unlinked as in
                // unlink_from_group.
                return acc == null ? ok(xml) : unlink(xml, acc, byId(acc.get("devices"), "UID", upper(p.get("uid"))).get("ID").asLong());
            case "ott/update_token":
            case "ServiceAccount/geolocation":
            case "Offer/confirm":
            case "Terminal/sendHermesNotificationToDevice":
                // These calls are accepted and answered with code 0, with no change to any state.
                return ok(xml);
            case "ott/get_cur_geolocation":
                return rows(xml, "rows", "rows/row", single(data.get("network")));

            // account, status, billing and offers
            case "ServiceAccount/get_status":
                // Unlike most routes, the status lookup reads only the mac-address parameter.
                return status(xml, p.get("mac-address"));
            case "ServiceAccount/checkSession":
                return rows(xml, "rows", "rows/reload", single(data.get("checkSessionMinutes")));
            case "ServiceAccount/list_available_profiles":
                return rows(xml, "rows", "rows/row", list(acc.get("profiles")));
            case "ServiceAccount/get_billing_info":
                return rows(xml, "rows", "rows/row", single(billing(acc)));
            case "ServiceAccount/productOfferAllowedList":
                return rows(xml, "rows", "rows/row", list(data.get("offers")));
            case "ServiceAccount/setProductRequest":
                // The offer is looked up by internalId; a missing id parses to -1. Only a known
                // offer is stored on the account as its requested product.
                if (byId(data.get("offers"), "internalId", parseLong(p.get("internalId"))) == null) {
                    return error(xml, 10702, "Предложение не найдено");
                }
                acc.put("productRequest", parseLong(p.get("internalId")));
                return ok(xml);
            case "ServiceAccount/promisedPayment":
                // The field's presence allows one promised payment per account. The sum is added
                // to the balance in whole roubles and stays there.
                if (acc.has("promisedPayment")) {
                    return error(xml, 10701, "Обещанный платёж уже предоставлен");
                }
                acc.put("promisedPayment", parseLong(p.get("sum")));
                addBalance(acc, parseLong(p.get("sum")));
                return ok(xml);

            // services and subscriptions
            case "ServiceAccount/list_services":
                // Both service lists share one helper: list_services returns only subscribed
                // services under "services", and the terminal list returns every service under
                // "service".
                return services(xml, "services", acc, true);
            case "ProductOffer/list_services_terminal":
                return services(xml, "service", acc, false);
            case "ServiceAccount/web_subscribe":
                // Any isSubscribe value other than the exact text "false" subscribes, including a
                // missing one.
                return subscribe(xml, acc, parseLong(p.get("serviceSpecId")), !"false".equals(p.get("isSubscribe")));

            // profiles and favourites
            case "Profile/update_new":
                // The profile is found by ID across all accounts, not only the one the request
                // names.
                return updateProfile(xml, parseLong(p.get("ID")), p);
            case "Profile/insert_new":
            case "Profile/copy":
                // Insert and copy share one path: a given ID makes the new profile a copy of that
                // profile.
                return insertProfile(xml, acc, p.get("name"), p.get("ID"));
            case "Profile/delete_new":
                return deleteProfile(xml, parseLong(p.get("ID")));
            case "Profile/getFavouriteChannel":
                return favourites(xml, acc, p.get("profileName"));
            case "Profile/setFavouriteChannel": {
                // A channel already in the list is not added again, so repeating the call leaves
                // one entry.
                ArrayNode favs = favouriteIds(acc, p.get("profileName"));
                if (!contains(favs, parseLong(p.get("channelId")))) {
                    favs.add(parseLong(p.get("channelId")));
                }
                return ok(xml);
            }
            case "Profile/setFavouriteChannelsList": {
                // removeAll empties the profile's list and returns that same list, so the
                // request's list replaces the old one. Blank entries are skipped: "3, ,5" stores 3
                // and 5. A missing channelIdList gives 500.
                ArrayNode favs = favouriteIds(acc, p.get("profileName")).removeAll();
                for (String id : p.get("channelIdList").split(",")) {
                    if (!id.trim().isEmpty()) {
                        favs.add(Long.parseLong(id.trim()));
                    }
                }
                return ok(xml);
            }

            // channels and EPG
            case "ChannelPackage/list_channels":
                // The package's channels are the service's _channels bcids looked up in the
                // channel list, and from/to paging applies.
                return rows(xml, "channels_list", "channels_list/channels/channel",
                        page(packageContent(parseLong(p.get("channelPackageId")), "_channels", "channels", "bcid"), p));
            case "TstvChannelPackage/list_channels_ext":
            case "PauseLifeChannelPackage/list_channels_ext":
            case "NPVRChannelPackage/list_channels_ext":
                // All three kinds of extended list share one shape: the service's _channel
                // template repeated once per channel of the package.
                return rows(xml, "channel", "channels/channel", extChannels(parseLong(p.get("id"))));
            case "EPG/get_by_Chnnl":
                // With an ID, the reply holds that single programme, or no row if the id does not
                // decode to one. Without it, the reply holds the channel's whole day.
                if (p.get("ID") != null) {
                    ObjectNode epg = epgById(Long.parseLong(p.get("ID")));
                    return rows(xml, "epg_list", "epg_list/epg/p", epg == null ? new ArrayList<ObjectNode>() : single(epg));
                }
                return rows(xml, "epg_list", "epg_list/epg/p",
                        epg(byId(data.get("channels"), "bcid", parseLong(p.get("channelId"))), day(p.get("day"))));
            // Builds one day's programmes for every channel, channel after channel, and pages
            // across the joined list.
            case "EPG/get_by_pkg": {
                List<ObjectNode> all = new ArrayList<ObjectNode>();
                for (JsonNode ch : data.get("channels")) {
                    all.addAll(epg(ch, day(p.get("day"))));
                }
                return rows(xml, "epg_list", "epg_list/epg/p", page(all, p));
            }
            case "EPG/search":
                // Searches by text, or by series when there is no text. The search covers today
                // and tomorrow only.
                return rows(xml, "epg_list", "epg_list/epg/p", page(searchEpg(p.get("text") != null ? p.get("text") : p.get("series")), p));
            case "EPG/get_dsc":
            case "EPG/get_dsc_long": {
                List<ObjectNode> dsc = new ArrayList<ObjectNode>();
                // Descriptions are given for a comma-separated ID list; ids that decode to no
                // programme are skipped.
                for (long id : ids(p.get("ID"))) {
                    ObjectNode epg = epgById(id);
                    if (epg != null) {
                        dsc.add(description(id, epg.get("desc").asText()));
                    }
                }
                return rows(xml, "dsc", "rows/content", dsc);
            }

            // media positions
            case "Content/mediaPositionList": {
                // Without a profileName, every position is returned. A stored position with no
                // profileName reads as "" and matches only an empty profileName.
                List<JsonNode> positions = new ArrayList<JsonNode>();
                for (JsonNode pos : acc.get("mediaPositions")) {
                    if (p.get("profileName") == null || p.get("profileName").equals(pos.path("profileName").asText())) {
                        positions.add(pos);
                    }
                }
                return rows(xml, "rows/items", "rows/items/item", positions);
            }
            case "Content/addMediaPosition":
                return addMediaPosition(xml, acc, p);
            case "Content/deleteMediaPosition": {
                Iterator<JsonNode> it = acc.get("mediaPositions").iterator();
                while (it.hasNext()) {
                    JsonNode pos = it.next();
                    // profileName is required, while type and key narrow the match only when
                    // given. profileName=A with type=movie removes every movie position of profile
                    // A.
                    if (p.get("profileName").equals(pos.path("profileName").asText())
                            && (p.get("type") == null || p.get("type").equals(pos.get("type").asText()))
                            && (p.get("key") == null || parseLong(p.get("key")) == pos.get("key").asLong())) {
                        it.remove();
                    }
                }
                return ok(xml);
            }

            // records
            case "RecordedProgram/list_by_acc":
                return rows(xml, "rows", "rows/row", list(acc.get("records")));
            case "WebPortal/npvr_create":
                return record(xml, acc, parseLong(p.get("scheduleID")));
            case "RecordedProgram/cancel": {
                // recProgId is matched against the record's own ID, which is also its
                // recordedProgramId.
                JsonNode rec = byId(acc.get("records"), "ID", parseLong(p.get("recProgId")));
                if (rec == null) {
                    return error(xml, 10603, "Запись не найдена");
                }
                remove(acc.get("records"), rec);
                return ok(xml);
            }

            // messages
            case "Message/list_by_mac":
                // Both message calls read the shared message list, with this account's stored
                // statuses laid over it.
                return rows(xml, "rows", "rows/notify_msg", messages(acc, null));
            case "Message/get":
                return rows(xml, "notify_msg", "rows/notify_msg", messages(acc, parseLong(p.get("id"))));
            case "Message/set_status":
                ((ObjectNode) acc.get("messageStatus")).put(p.get("id"), parseLong(p.get("status")));
                return ok(xml);

            // VOD packages, purchases and serials
            case "VodPackage/list_movies":
                // An ID list returns those films in list order without paging; otherwise the films
                // naming packageId are paged.
                if (p.get("ID") != null) {
                    return rows(xml, "movie_list", "movie_list/films/film", byIds(data.get("movies"), "id", p.get("ID")));
                }
                return rows(xml, "movie_list", "movie_list/films/film", page(inPackage(data.get("movies"), parseLong(p.get("packageId"))), p));
            case "VodPackage/get_dsc": {
                List<ObjectNode> dsc = new ArrayList<ObjectNode>();
                for (JsonNode movie : byIds(data.get("movies"), "id", p.get("ID"))) {
                    dsc.add(description(movie.get("id").asLong(), movie.get("_desc").asText()));
                }
                return rows(xml, "dsc", "rows/content", dsc);
            }
            case "ServiceSpec/list_terminal_type_rules": {
                List<JsonNode> rules = list(data.get("purchaseRules"));
                if (p.get("packageId") != null) {
                    rules = inPackage(data.get("purchaseRules"), parseLong(p.get("packageId")));
                }
                return rows(xml, "row", "rows/row", rules);
            }
            case "VodPackage/list_purchase_period": {
                // Every film of the package is given one purchase period, which opened 30 days ago
                // and closes in 365 days.
                List<ObjectNode> periods = new ArrayList<ObjectNode>();
                for (JsonNode movie : inPackage(data.get("movies"), parseLong(p.get("packageId")))) {
                    ObjectNode content = mapper.createObjectNode().put("id", movie.get("id").asLong());
                    content.putArray("periods").addObject().put("sDate", now() - 30 * DAY_SEC).put("eDate", now() + 365 * DAY_SEC);
                    periods.add(content);
                }
                return rows(xml, "content", "contents/content", periods);
            }
            case "VideoMovie/web_purchase":
                return purchase(xml, acc, p);
            case "VodPackage/list_purchased_by_acc":
                return rows(xml, "rows", "rows/row", list(acc.get("purchased")));
            case "EstVodPackage/list_purchased_by_acc":
            case "ContentBundlePackage/list_purchased_by_acc":
            case "EstContentBundlePackage/list_purchased_by_acc":
            case "SeriesPackage/list_purchased_by_acc":
                // These purchase kinds are never recorded, so their lists are always empty.
                return rows(xml, "rows", "rows/row", new ArrayList<JsonNode>());
            case "ServiceUsage/list_purchase":
                return rows(xml, "rows", "rows/row", list(acc.get("purchases")));
            case "SeriesPackage/list_series":
                return rows(xml, "series_list", "series_list/series/serie", page(inPackage(data.get("series"), parseLong(p.get("packageId"))), p));
            case "ContentBundlePackage/list_bundles":
                if (p.get("ID") != null) {
                    return rows(xml, "cb_list", "cb_list/cb/bundle", byIds(data.get("bundles"), "id", p.get("ID")));
                }
                return rows(xml, "cb_list", "cb_list/cb/bundle", page(inPackage(data.get("bundles"), parseLong(p.get("packageId"))), p));

            // the united catalogue (meta content)
            case "MetaContent/list":
                // The paging comes after metaList's filters, so from and to count only the items
                // that matched.
                return rows(xml, "mcCatalogue", "mcCatalogue/item", page(metaList(p), p));
            case "MetaContent/details": {
                List<ObjectNode> found = new ArrayList<ObjectNode>();
                // The ids may name movies, serials or seasons; ids found in none of them are
                // dropped.
                for (long id : ids(p.get("ID"))) {
                    ObjectNode item = metaItem(id);
                    if (item != null) {
                        found.add(item);
                    }
                }
                return rows(xml, "mcCatalogue", "mcCatalogue/item", found);
            }
            case "MetaContent/get_dsc": {
                List<ObjectNode> dsc = new ArrayList<ObjectNode>();
                // A description is looked up in movies first and then in series; seasons have none
                // here.
                for (long id : ids(p.get("ID"))) {
                    JsonNode src = byId(data.get("movies"), "id", id);
                    src = src != null ? src : byId(data.get("series"), "id", id);
                    if (src != null) {
                        dsc.add(description(id, src.get("_desc").asText()));
                    }
                }
                return rows(xml, "dsc", "rows/content", dsc);
            }
            case "MetaContent/seasons": {
                List<ObjectNode> seasons = new ArrayList<ObjectNode>();
                for (JsonNode bundle : data.get("bundles")) {
                    // A season belongs to a serial through the first id of its "series" array, and
                    // seriesId may list several serials.
                    if (ids(p.get("seriesId")).contains(bundle.get("series").get(0).asLong())) {
                        seasons.add(metaItem(bundle.get("id").asLong()));
                    }
                }
                return rows(xml, "mcCatalogue", "mcCatalogue/item", page(seasons, p));
            }
            case "MetaContent/episodes": {
                List<ObjectNode> episodes = new ArrayList<ObjectNode>();
                // A season's episodes are its bundle's movie ids, in order; an unknown or missing
                // seasonId returns no rows.
                JsonNode bundle = byId(data.get("bundles"), "id", parseLong(p.get("seasonId")));
                if (bundle != null) {
                    for (JsonNode id : bundle.get("movies")) {
                        episodes.add(metaItem(id.asLong()));
                    }
                }
                return rows(xml, "mcCatalogue", "mcCatalogue/item", page(episodes, p));
            }
            case "MoviePerson/list":
                return rows(xml, "mcPersons", "mcPersons/item",
                        p.get("ID") != null ? byIds(data.get("persons"), "id", p.get("ID")) : page(list(data.get("persons")), p));
            case "MetaContentYear/list": {
                // Years are kept once each, in first-seen order. They are compared as JSON nodes,
                // so the number 2010 and the text "2010" count as different years.
                List<JsonNode> years = new ArrayList<JsonNode>();
                for (JsonNode movie : data.get("movies")) {
                    if (!years.contains(movie.get("year"))) {
                        years.add(movie.get("year"));
                    }
                }
                return rows(xml, "years", "years/year", years);
            }
            default:
                // A null reply makes handle answer 404 and log the path.
                return null;
        }
    }

    // ---------------------------------------------------------------- accounts and devices

    /** The account a request is about: by its serviceAccountNumber, else by the device's uid. */
    private ObjectNode account(Map<String, String> p) {
        String san = p.get("serviceAccountNumber");
        if (san != null) {
            for (JsonNode acc : data.get("accounts")) {
                if (san.equals(acc.get("account").get("serviceAccountNumber").asText())) {
                    return (ObjectNode) acc;
                }
            }
        }
        String uid = p.get("mac-address") != null ? p.get("mac-address") : p.get("uid");
        return uid == null ? null : links.get(upper(uid));
    }

    /**
     * Checks login for an exact match and email ignoring case; every account must have both
     * fields.
     */
    private ObjectNode byLogin(String login) {
        for (JsonNode acc : data.get("accounts")) {
            if (acc.get("login").asText().equals(login) || acc.get("email").asText().equalsIgnoreCase(String.valueOf(login))) {
                return (ObjectNode) acc;
            }
        }
        return null;
    }

    /**
     * The network row is copied so the frontend address never enters data. XML carries the address
     * as frontend/url under data/network, while JSON carries a one-element frontend array under
     * "data".
     */
    private String networkConfig(boolean xml) throws IOException {
        ObjectNode row = data.get("network").deepCopy();
        if (xml) {
            row.putObject("frontend").put("url", base);
            return rows(true, null, "data/network", single(row));
        }
        row.putArray("frontend").add(base);
        return rows(false, "data", null, single(row));
    }

    /** A device's account by its uid; a device linked to no account reads as NOTFOUND. */
    private String authorize(boolean xml, String uid, String terminalName) throws IOException {
        ObjectNode acc = links.get(upper(uid));
        if (acc != null && terminalName != null) {
            ((ObjectNode) byId(acc.get("devices"), "UID", upper(uid))).put("terminalName", terminalName);
        }
        return rows(xml, "rows", "rows/row", single(accountRow(acc, uid)));
    }

    /**
     * The row is a copy of the account's "account" object with the echoed uid and the current time
     * added. Only a known account also gets this server's host and port as its log address.
     */
    private ObjectNode accountRow(ObjectNode acc, String uid) {
        ObjectNode row = acc != null ? acc.get("account").deepCopy() : mapper.createObjectNode().put("state", "NOTFOUND");
        row.put("resourceId", uid);
        row.put("datetime", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
        row.put("unixtime", now());
        if (acc != null) {
            row.put("netLogIP", host);
            row.put("netLogPort", port);
        }
        return row;
    }

    /**
     * An unknown uid gets status 0 named NOTFOUND; po_changed is always 0.
     */
    private String status(boolean xml, String uid) throws IOException {
        ObjectNode acc = links.get(upper(uid));
        ObjectNode row = acc != null ? acc.get("status").deepCopy()
                : mapper.createObjectNode().put("statusId", 0).put("statusName", "NOTFOUND").put("statusExternalId", "NOTFOUND");
        row.put("po_changed", 0);
        return rows(xml, "rows", "rows/row", single(row));
    }

    /**
     * The checks run in this order: account, password, uid, already linked here (ok, with nothing
     * counted), device limit, and only then the move from another account. With maxDevices 2 and
     * two devices, a third uid is refused even when another account already holds it.
     */
    private String link(boolean xml, String uid, ObjectNode acc, String password, String deviceType, boolean byEmail) throws IOException {
        if (acc == null) {
            return byEmail ? error(xml, 10206, "Пользователь не найден") : error(xml, 10210, "Лицевой счёт не найден");
        }
        if (!acc.get("password").asText().equals(password)) {
            return error(xml, 1006, "Неверный логин или пароль");
        }
        if (uid == null || uid.isEmpty()) {
            return error(xml, 10200, "Не указано устройство");
        }
        ObjectNode linked = links.get(upper(uid));
        if (linked == acc) {
            return ok(xml);
        }
        if (acc.get("devices").size() >= acc.get("maxDevices").asInt()) {
            return error(xml, 10201, "Достигнуто максимальное число устройств");
        }
        if (linked != null) {
            remove(linked.get("devices"), byId(linked.get("devices"), "UID", upper(uid)));
        }
        ((ArrayNode) acc.get("devices")).addObject().put("ID", nextId++).put("UID", upper(uid)).put("terminalName", "Android")
                .put("deviceType", deviceType != null ? deviceType : "ANDROID").put("isTrustedDevice", 0);
        links.put(upper(uid), acc);
        return ok(xml);
    }

    /**
     * Removes the device from the account and drops its UID from links, so later requests by that
     * uid find no account.
     */
    private String unlink(boolean xml, ObjectNode acc, long deviceId) throws IOException {
        JsonNode device = acc == null ? null : byId(acc.get("devices"), "ID", deviceId);
        if (device == null) {
            return error(xml, 10202, "Устройство не найдено в группе");
        }
        remove(acc.get("devices"), device);
        links.remove(device.get("UID").asText());
        return ok(xml);
    }

    /**
     * The copy keeps the stored billing data unchanged while start_account is set to a year ago.
     */
    private ObjectNode billing(ObjectNode acc) {
        ObjectNode row = acc.get("billing").deepCopy();
        row.put("start_account", now() - 365 * DAY_SEC);
        return row;
    }

    /**
     * Balances are whole roubles: a charge passes a negative sum.
     */
    private void addBalance(ObjectNode acc, long sum) {
        ObjectNode billing = (ObjectNode) acc.get("billing");
        billing.put("balance", billing.get("balance").asLong() + sum);
    }

    // ---------------------------------------------------------------- services

    private String services(boolean xml, String jsonMain, ObjectNode acc, boolean subscribedOnly) throws IOException {
        List<ObjectNode> rows = new ArrayList<ObjectNode>();
        for (JsonNode service : data.get("services")) {
            boolean subscribed = acc != null && contains(acc.get("subscribed"), service.get("id").asLong());
            // subscribedOnly lists only services in the account's "subscribed" ids. The full list
            // includes them too, but marks every row with state 0.
            if (subscribed || !subscribedOnly) {
                // Every service carries its package id and purchase allowance: the app stores both.
                ObjectNode row = ((ObjectNode) service.deepCopy()).put("serviceState", subscribedOnly ? 1 : 0);
                // A service connected or to be connected runs to the end of the month it is paid
                // for; ncdxml gives this date in milliseconds, JSON in seconds.
                long end = LocalDate.now().withDayOfMonth(1).plusMonths(1)
                        .atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1;
                row.put("endDate", xml ? end * 1000 : end);
                rows.add(row.put("packageId", service.path("packageId").asLong(service.get("id").asLong()))
                        .put("allowedPurchases", service.path("allowedPurchases").asInt(0)));
            }
        }
        return rows(xml, jsonMain, "services/service", rows);
    }

    /**
     * Prices are in hundredths while the balance is in whole roubles, so the balance is multiplied
     * by 100 for the check and the price divided by 100 for the charge. A price of 15050 is
     * refused at balance 150 (15000 < 15050), and at balance 151 it is accepted and charges 150.
     */
    private String subscribe(boolean xml, ObjectNode acc, long serviceId, boolean on) throws IOException {
        JsonNode service = byId(data.get("services"), "id", serviceId);
        if (acc == null || service == null) {
            return error(xml, 10303, "Услуга не найдена");
        }
        ArrayNode subscribed = (ArrayNode) acc.get("subscribed");
        boolean has = contains(subscribed, serviceId);
        if (on) {
            if (has) {
                return error(xml, 10301, "Услуга уже подключена");
            }
            if (!service.get("canBeSubscribedByUser").asBoolean()) {
                return error(xml, 10303, "Услугу нельзя подключить самостоятельно");
            }
            long price = service.get("price").asLong();
            if (acc.get("billing").get("balance").asLong() * 100 < price) {
                return error(xml, 10305, "Недостаточно средств на счёте");
            }
            addBalance(acc, -price / 100);
            subscribed.add(serviceId);
        } else {
            if (!has) {
                return error(xml, 10302, "Услуга не подключена");
            }
            if (service.get("mandatory").asBoolean()) {
                return error(xml, 10304, "Обязательную услугу отключить нельзя");
            }
            // byValue finds the stored id node itself, which remove then takes out by identity.
            remove(subscribed, byValue(subscribed, serviceId));
        }
        return ok(xml);
    }

    /** The items of a package: the service's list of ids, or the items naming the package. */
    private List<JsonNode> packageContent(long packageId, String listField, String itemsField, String idField) {
        JsonNode service = byId(data.get("services"), "id", packageId);
        List<JsonNode> items = new ArrayList<JsonNode>();
        if (service != null && service.has(listField)) {
            for (JsonNode id : service.get(listField)) {
                items.add(byId(data.get(itemsField), idField, id.asLong()));
            }
        }
        return items;
    }

    /**
     * The service's _channel object is the row template. Each channel gets its own copy with only
     * bcid changed.
     */
    private List<JsonNode> extChannels(long packageId) {
        JsonNode service = byId(data.get("services"), "id", packageId);
        List<JsonNode> rows = new ArrayList<JsonNode>();
        for (JsonNode ch : packageContent(packageId, "_channels", "channels", "bcid")) {
            rows.add(((ObjectNode) service.get("_channel").deepCopy()).put("bcid", ch.get("bcid").asLong()));
        }
        return rows;
    }

    /**
     * True when any service of that type lists the channel. Subscriptions are not consulted, so
     * the flags it feeds are the same for every account.
     */
    private boolean inService(long channelId, String type) {
        for (JsonNode service : data.get("services")) {
            if (type.equals(service.get("type").asText()) && contains(service.get("_channels"), channelId)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- EPG

    /** One day of a channel's programmes, its _programs repeated from midnight to midnight. */
    private List<ObjectNode> epg(JsonNode ch, LocalDate day) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        if (ch == null) {
            return out;
        }
        JsonNode programs = ch.get("_programs");
        long start = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long bcid = ch.get("bcid").asLong();
        boolean tstv = inService(bcid, "TSTVCHANNELPACKAGE");
        boolean pl = inService(bcid, "PAUSELIFECHANNELPACKAGE");
        // The 100-slot cap keeps the slot within the id's two digits. The schedule stops there
        // even if the day has time left.
        for (int slot = 0; start < end && slot < 100; slot++) {
            JsonNode program = programs.get(slot % programs.size());
            long finish = Math.min(end, start + program.get("min").asLong() * 60);
            // The id packs the channel, the day modulo 1000 and the slot. For bcid 7, epoch day
            // 19876 and slot 3: 700000 + 87600 + 3 = 787603.
            long id = bcid * 100000 + Math.floorMod(day.toEpochDay(), 1000) * 100 + slot;
            ObjectNode e = mapper.createObjectNode();
            e.put("id", id).put("s_id", id).put("c_id", bcid).put("name", program.get("name").asText())
                    .put("oName", program.get("name").asText())
                    .put("desc", program.get("name").asText() + " на канале «" + ch.get("bcname").asText() + "»")
                    .put("clogo", base + "/media/p" + id + ".png").put("sdate", start).put("fdate", finish)
                    .put("al", ch.get("bcal").asLong()).put("genre", program.get("genre").asLong()).put("country", 1)
                    .put("category", 1).put("tstvAllowed", tstv ? 1 : 0).put("plAllowed", pl ? 1 : 0);
            out.add(e);
            start = finish;
        }
        return out;
    }

    /** An EPG id holds its channel, its day (modulo 1000, nearest to today) and its slot. */
    private ObjectNode epgById(long id) {
        long today = LocalDate.now().toEpochDay();
        long dayMod = id % 100000 / 100;
        // This gives the latest day no later than today that ends in dayMod. With today 19876 and
        // dayMod 877, floorMod(18999, 1000) = 999 gives 18877, which is over 500 days back, so
        // 19877 (tomorrow) is used.
        long day = today - Math.floorMod(today - dayMod, 1000);
        if (today - day > 500) {
            day += 1000;
        }
        List<ObjectNode> list = epg(byId(data.get("channels"), "bcid", id / 100000), LocalDate.ofEpochDay(day));
        int slot = (int) (id % 100);
        // A slot past the end of the regenerated day, or an unknown channel (an empty day), gives
        // null.
        return slot < list.size() ? list.get(slot) : null;
    }

    private List<ObjectNode> searchEpg(String text) {
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        // A null text becomes an empty needle, which every name contains, so it returns all
        // programmes of both days.
        String needle = text == null ? "" : text.toLowerCase();
        for (JsonNode ch : data.get("channels")) {
            for (int d = 0; d < 2; d++) {
                for (ObjectNode e : epg(ch, LocalDate.now().plusDays(d))) {
                    if (e.get("name").asText().toLowerCase().contains(needle)) {
                        found.add(e);
                    }
                }
            }
        }
        return found;
    }

    /**
     * The SDK sends days as MM/dd/yyyy; without one, today in the system zone is used.
     */
    private static LocalDate day(String sdpDay) {
        return sdpDay == null ? LocalDate.now() : LocalDate.parse(sdpDay, DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    // ---------------------------------------------------------------- profiles, favourites, positions, records

    private String updateProfile(boolean xml, long id, Map<String, String> p) throws IOException {
        ObjectNode profile = null;
        ObjectNode owner = null;
        for (JsonNode acc : data.get("accounts")) {
            if (byId(acc.get("profiles"), "id", id) != null) {
                owner = (ObjectNode) acc;
                profile = (ObjectNode) byId(acc.get("profiles"), "id", id);
            }
        }
        if (profile == null) {
            return error(xml, 10502, "Профиль не найден");
        }
        // Each pair maps a request name to a stored field. pinEnable and pinEnabled both write
        // pinEnable, and channelsSortOrder is stored as sort.
        String[][] fields = {{"name", "name"}, {"maxAccessLevel", "maxAllow"}, {"lastAccessLevel", "lastAccessLevelId"},
                {"pin", "pin"}, {"pinEnable", "pinEnable"}, {"pinEnabled", "pinEnable"},
                {"isAccessLevelPersistent", "isAccessLevelPersistent"}, {"purchaseVodAllow", "purchaseVodAllow"},
                {"isPublic", "isPublic"}, {"channelsSortOrder", "sort"}, {"reminders", "reminders"}};
        for (String[] f : fields) {
            String value = p.get(f[0]);
            if (value == null) {
                continue;
            }
            // Favourites are keyed by profile name, so a rename moves the list to the new name.
            // nickName follows the name as well.
            if ("name".equals(f[0]) && !value.equals(profile.get("name").asText())) {
                JsonNode favs = owner.get("favourites").get(profile.get("name").asText());
                if (favs != null) {
                    ((ObjectNode) owner.get("favourites")).set(value, favs);
                    ((ObjectNode) owner.get("favourites")).remove(profile.get("name").asText());
                }
                profile.put("nickName", value);
            }
            // Integer-looking values are stored as JSON numbers, except the pin, which stays text
            // so that "0012" keeps its zeros.
            if (value.matches("-?\\d+") && !"pin".equals(f[0])) {
                profile.put(f[1], Long.parseLong(value));
            } else {
                profile.put(f[1], value);
            }
        }
        return ok(xml);
    }

    /**
     * Names are unique within the account. A copy starts from the named profile, otherwise from
     * fixed defaults. Either way it gets a new id from nextId and is never the master or current
     * profile. The reply carries the new id as IDS.
     */
    private String insertProfile(boolean xml, ObjectNode acc, String name, String copyOf) throws IOException {
        if (byId(acc.get("profiles"), "name", name) != null) {
            return error(xml, 10501, "Профиль с таким именем уже есть");
        }
        JsonNode from = copyOf != null ? byId(acc.get("profiles"), "id", Long.parseLong(copyOf)) : null;
        ObjectNode profile = from != null ? (ObjectNode) from.deepCopy()
                : mapper.createObjectNode().put("lastAccessLevelId", 10).put("maxAllow", 10).put("isAccessLevelPersistent", 0)
                .put("pinEnable", 0).put("pin", "0000").put("lang", "ru").put("purchaseVodAllow", 0).put("isPublic", 1);
        long id = nextId++;
        profile.put("id", id).put("name", name).put("nickName", name).put("isMaster", 0).put("isCurrent", 0);
        ((ArrayNode) acc.get("profiles")).add(profile);
        return rows(xml, "rows", "rows/row", single(mapper.createObjectNode().put("IDS", id)));
    }

    /**
     * The master profile (isMaster 1) cannot be deleted. Deleting any other profile removes only
     * the profile itself.
     */
    private String deleteProfile(boolean xml, long id) throws IOException {
        for (JsonNode acc : data.get("accounts")) {
            JsonNode profile = byId(acc.get("profiles"), "id", id);
            if (profile != null) {
                if (profile.get("isMaster").asInt() == 1) {
                    return error(xml, 10503, "Основной профиль удалить нельзя");
                }
                remove(acc.get("profiles"), profile);
                return ok(xml);
            }
        }
        return error(xml, 10502, "Профиль не найден");
    }

    /**
     * Returns the profile's own id list from the account's favourites object, creating an empty
     * one on first use. A read through getFavouriteChannel can therefore add an empty list.
     */
    private ArrayNode favouriteIds(ObjectNode acc, String profileName) {
        ObjectNode favourites = (ObjectNode) acc.get("favourites");
        if (!favourites.has(profileName)) {
            favourites.putArray(profileName);
        }
        return (ArrayNode) favourites.get(profileName);
    }

    /**
     * Every favourite row is stamped with the current time, since no time is stored.
     */
    private String favourites(boolean xml, ObjectNode acc, String profileName) throws IOException {
        List<ObjectNode> items = new ArrayList<ObjectNode>();
        for (JsonNode id : favouriteIds(acc, profileName)) {
            items.add(mapper.createObjectNode().put("channelId", id.asLong()).put("profileName", profileName).put("dt", now()));
        }
        return rows(xml, "rows/items", "rows/items/item", items);
    }

    /**
     * An earlier position with the same key, type and profile name is dropped first, so each
     * position is kept once and the new one goes last. The request's mac-address and action are
     * stored as sent.
     */
    private String addMediaPosition(boolean xml, ObjectNode acc, Map<String, String> p) throws IOException {
        ArrayNode positions = (ArrayNode) acc.get("mediaPositions");
        Iterator<JsonNode> it = positions.iterator();
        while (it.hasNext()) {
            JsonNode pos = it.next();
            if (pos.get("key").asLong() == parseLong(p.get("key")) && pos.get("type").asText().equals(p.get("type"))
                    && pos.path("profileName").asText().equals(String.valueOf(p.get("profileName")))) {
                it.remove();
            }
        }
        ObjectNode pos = positions.addObject().put("key", parseLong(p.get("key"))).put("type", p.get("type"))
                .put("value", parseLong(p.get("value"))).put("mac", p.get("mac-address")).put("action", p.get("action"))
                .put("dt", now());
        if (p.get("profileName") != null) {
            pos.put("profileName", p.get("profileName"));
        }
        return ok(xml);
    }

    /**
     * Checks run in this order: the programme decodes, its channel is in an NPVR package, and it
     * is not already recorded for this account. The record is then added at once, with no
     * recording step.
     */
    private String record(boolean xml, ObjectNode acc, long scheduleId) throws IOException {
        ObjectNode epg = epgById(scheduleId);
        if (epg == null) {
            return error(xml, 10604, "Передача не найдена");
        }
        if (!inService(epg.get("c_id").asLong(), "NPVRCHANNELPACKAGE")) {
            return error(xml, 10601, "Запись на этом канале недоступна");
        }
        if (byId(acc.get("records"), "scheduleId", scheduleId) != null) {
            return error(xml, 10602, "Передача уже записывается");
        }
        ((ArrayNode) acc.get("records")).add(recordRow(epg));
        return ok(xml);
    }

    /**
     * A single nextId value serves as the record's ID, programme id and asset id. Its stream is
     * /media/rec<id>.m3u8, which handle answers with the playlist. Status is 2 once the programme
     * has ended and 1 before that, and the record stays valid for 30 days from its start.
     */
    private ObjectNode recordRow(ObjectNode epg) {
        long id = nextId++;
        JsonNode ch = byId(data.get("channels"), "bcid", epg.get("c_id").asLong());
        long start = epg.get("sdate").asLong();
        long end = epg.get("fdate").asLong();
        return mapper.createObjectNode().put("ID", id).put("scheduleId", epg.get("id").asLong()).put("channelId", ch.get("bcid").asLong())
                .put("channelName", ch.get("bcname").asText()).put("recordedProgramId", id)
                .put("recordedProgramName", epg.get("name").asText()).put("recordedProgramDescription", epg.get("desc").asText())
                .put("logo", epg.get("clogo").asText()).put("startDate", start).put("endDate", end)
                .put("programId", epg.get("id").asLong()).put("programName", epg.get("name").asText())
                .put("programDescription", epg.get("desc").asText()).put("assetId", id)
                .put("assetInternalFileName", base + "/media/rec" + id + ".m3u8").put("assetDuration", end - start)
                .put("assetType", 2).put("assetIsCrypted", 0).put("recordedProgramStatus", end < now() ? 2 : 1)
                .put("videoserverIpAddress", host).put("videoserverPort", port).put("npvrCommandsStatus", 0)
                .put("filesize", 0).put("accessLevelId", epg.get("al").asLong()).put("validDate", start + 30 * DAY_SEC)
                .put("is_ott", true).put("isPermanent", 0);
    }

    /**
     * Returns copies, so laying the account's status over a row never changes the shared message.
     * A null id selects every message, and a null account shows stored statuses only.
     */
    private List<ObjectNode> messages(ObjectNode acc, Long id) {
        List<ObjectNode> rows = new ArrayList<ObjectNode>();
        for (JsonNode message : data.get("messages")) {
            if (id == null || id == message.get("id").asLong()) {
                ObjectNode row = message.deepCopy();
                JsonNode status = acc == null ? null : acc.get("messageStatus").get(message.get("id").asText());
                if (status != null) {
                    row.put("status", status.asLong());
                }
                rows.add(row);
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- VOD

    private String purchase(boolean xml, ObjectNode acc, Map<String, String> p) throws IOException {
        long contentId = parseLong(p.get("contentId"));
        JsonNode rule = byId(data.get("purchaseRules"), "cur_id", parseLong(p.get("contentUsageRuleId")));
        if (rule == null || byId(data.get("movies"), "id", contentId) == null) {
            return error(xml, 10403, "Контент или правило покупки не найдены");
        }
        if (byId(acc.get("purchased"), "id", contentId) != null) {
            return error(xml, 10402, "Фильм уже куплен");
        }
        long price = rule.get("cur_price").asLong();
        if (acc.get("billing").get("balance").asLong() * 100 < price) {
            return error(xml, 10401, "Недостаточно средств на счёте");
        }
        addBalance(acc, -price / 100);
        long id = nextId++;
        ((ArrayNode) acc.get("purchased")).addObject().put("id", contentId).put("cur_id", rule.get("cur_id").asLong())
                .put("usage_date", now()).put("start_date", now()).put("stop_date", now() + rule.get("cur_duration").asLong())
                .put("profile_id", 0).put("packageId", parseLong(p.get("contentPackageId"))).put("su_discr", "CONTENTSERVICEUSAGE")
                .put("isProlongation", 0);
        ((ArrayNode) acc.get("purchases")).addObject().put("unixDate", now()).put("su_id", id).put("c_id", contentId)
                .put("dsc", p.get("assetName")).put("su_discr", "CONTENTSERVICEUSAGE").put("type", "purchase").put("price", price)
                .put("paymentId", id).put("s_id", parseLong(p.get("contentPackageId"))).put("s_discr", "VODPACKAGE");
        return ok(xml);
    }

    /**
     * type=series lists serials; anything else lists movies without episodes. Text matches the
     * name ignoring case, every genreId given must be among the item's genres, and year is
     * compared as text.
     */
    private List<ObjectNode> metaList(Map<String, String> p) {
        List<ObjectNode> items = new ArrayList<ObjectNode>();
        boolean series = "series".equals(p.get("type"));
        for (JsonNode src : data.get(series ? "series" : "movies")) {
            if (!series && src.has("_episode")) {
                continue;
            }
            ObjectNode item = metaItem(src.get("id").asLong());
            boolean match = p.get("text") == null || item.get("name").asText().toLowerCase().contains(p.get("text").toLowerCase());
            for (long genre : ids(p.get("genreId"))) {
                match &= contains(item.get("genres"), genre);
            }
            if (match && (p.get("year") == null || p.get("year").equals(item.get("year").asText()))) {
                items.add(item);
            }
        }
        return items;
    }

    /** A movie, serial, season or episode of the data file as an item of the united catalogue. */
    private ObjectNode metaItem(long id) {
        JsonNode src = byId(data.get("movies"), "id", id);
        String type = src == null ? null : src.has("_episode") ? "episode" : "video";
        if (src == null && (src = byId(data.get("series"), "id", id)) != null) {
            type = "series";
        }
        if (src == null && (src = byId(data.get("bundles"), "id", id)) != null) {
            type = "season";
        }
        if (src == null) {
            return null;
        }
        ObjectNode item = mapper.createObjectNode().put("id", id).put("type", type).put("name", src.get("name").asText())
                .put("originalName", src.get("name").asText()).put("year", src.path("year").asText())
                .put("accessLevel", src.get("al").asLong()).put("isRecommended", src.path("ir").asInt())
                .put("startDate", now() - 30 * DAY_SEC).put("endDate", now() + 365 * DAY_SEC).put("version", 1);
        // The genres node is placed into the item as it is, not copied.
        item.set("genres", src.get("genres"));
        item.putArray("countries").add(1);
        ObjectNode images = item.putObject("images");
        images.putObject("logo").put("path", src.path("logo").asText());
        // The app stores the screenshots of every item that has images.
        images.putArray("screenshots");
        // A season's parent is its first serial, and an episode's parent is its first bundle.
        if ("season".equals(type)) {
            item.put("parent", src.get("series").get(0).asLong()).put("seasonNumber", src.get("_season").asInt());
        }
        if ("episode".equals(type)) {
            item.put("parent", src.get("bundles").get(0).asLong()).put("episodeNumber", src.get("_episode").asInt())
                    .put("episodeName", src.get("name").asText());
        }
        // Only items with assets get a provider, ratings and persons. The play URL is the media
        // address plus the asset's ifn, and a missing rating reads as 0.0.
        if (src.has("assets")) {
            ObjectNode provider = item.putArray("providers").addObject().put("providerId", 1).put("contentId", id);
            provider.putArray("assets").addObject().put("assetFileName", "movie" + id)
                    .put("playUrl", getMediaUrl() + "/" + src.get("assets").get("ott_content_asset").get("ifn").asText())
                    .put("protocolId", 1).put("isCrypted", 0);
            ObjectNode ratings = item.putObject("ratings");
            ratings.putObject("imdb").put("value", src.path("imdbR").asDouble());
            ratings.putObject("kinopoisk").put("value", src.path("kinopR").asDouble());
            ArrayNode persons = item.putArray("persons");
            for (JsonNode personId : src.get("_persons")) {
                JsonNode person = byId(data.get("persons"), "id", personId.asLong());
                persons.addObject().put("personId", personId.asLong()).put("professionId", person.get("_profession").asLong());
            }
        }
        return item;
    }

    private ObjectNode description(long id, String text) {
        return mapper.createObjectNode().put("id", id).put("description", text);
    }

    // ---------------------------------------------------------------- SDK v5 (tv.caldalin.android.sdk.sdp5)

    /** The v5 requests, besides the dictionaries: device/authorize starts a session the others send back. */
    private static final Set<String> V5_ROUTES = new HashSet<String>(Arrays.asList(
            "device/authorize", "multiroom/link", "channels/list", "epg/list"));
    /**
     * The cookie that carries a v5 session name from device/authorize to later requests.
     */
    private static final String V5_COOKIE = "SDPSESSION";
    /** The v5 sessions by their cookie: the device/authorize request that started each. */
    private final Map<String, Map<String, String>> v5Sessions = new HashMap<String, Map<String, String>>();

    /** The v5 route of a path (its last two segments), or null when the path is no v5 request. */
    private String v5Route(String[] seg) {
        String route = seg.length < 3 ? "" : seg[seg.length - 2] + "/" + seg[seg.length - 1];
        return V5_ROUTES.contains(route) || v5Dictionary(route) != null ? route : null;
    }

    /** A v5 dictionary path is the data file's dictionary path in lower case, e.g. channelsubject/list. */
    private JsonNode v5Dictionary(String route) {
        Iterator<Map.Entry<String, JsonNode>> it = data.get("dictionaries").fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            if (route.equals(route.toLowerCase()) && e.getKey().equalsIgnoreCase(route)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The v5 reply: {"result":...} or {"error":{code, message}}; multiroom/link replies {code, message}. */
    private synchronized String v5(HttpExchange ex, String route, Map<String, String> p) throws IOException {
        Map<String, String> device = v5Sessions.get(cookie(ex, V5_COOKIE));
        ObjectNode acc = device == null ? null : links.get(upper(device.get("uuid")));
        switch (route) {
            // Each call opens a new session named from nextId that holds the whole request. The
            // account is looked up from this request's uuid, not from the old cookie, and an
            // unknown device gets NOTFOUND inside a normal result.
            case "device/authorize": {
                String session = "S" + nextId++;
                v5Sessions.put(session, p);
                ex.getResponseHeaders().add("Set-Cookie", V5_COOKIE + "=" + session + "; Path=/");
                acc = links.get(upper(p.get("uuid")));
                ObjectNode row = mapper.createObjectNode().put("macAddress", p.get("uuid")).put("unixtime", now());
                if (acc == null) {
                    return v5Result(row.put("serviceAccountState", "NOTFOUND"));
                }
                ObjectNode linked = (ObjectNode) byId(acc.get("devices"), "UID", upper(p.get("uuid")));
                if (p.get("terminalName") != null) {
                    linked.put("terminalName", p.get("terminalName"));
                }
                JsonNode account = acc.get("account");
                return v5Result(row.put("serviceAccountNumber", account.get("serviceAccountNumber").asText())
                        .put("serviceAccountState", account.get("state").asText()).put("deviceType", linked.get("deviceType").asText())
                        .put("productOfferId", account.get("productOfferId").asLong()).put("login", acc.get("login").asText())
                        .put("multiroom", account.get("multiroom").asBoolean()));
            }
            // The uid and device type come from the session's authorize request. Without a
            // session, link refuses once the password has passed. The reply has the legacy JSON
            // shape {code, message}.
            case "multiroom/link":
                return link(false, device == null ? null : device.get("uuid"), byLogin(p.get("login")), p.get("password"),
                        device == null ? null : device.get("deviceType"), false);
            // A channel is listed only if at least one service the account subscribes to includes
            // it. Those service ids become its packages, and an optional id list narrows the
            // result before paging.
            case "channels/list": {
                if (acc == null) {
                    return v5Error(10200, "Группа не найдена");
                }
                List<ObjectNode> rows = new ArrayList<ObjectNode>();
                for (JsonNode ch : data.get("channels")) {
                    long bcid = ch.get("bcid").asLong();
                    ArrayNode packages = mapper.createArrayNode();
                    for (JsonNode service : data.get("services")) {
                        if (contains(acc.get("subscribed"), service.get("id").asLong()) && contains(service.get("_channels"), bcid)) {
                            packages.add(service.get("id").asLong());
                        }
                    }
                    if (packages.size() > 0 && (p.get("id") == null || ids(p.get("id")).contains(bcid))) {
                        ObjectNode row = mapper.createObjectNode().put("id", bcid).put("name", ch.get("bcname").asText())
                                .put("desc", ch.get("bcdesc").asText()).put("url", ch.get("ottURL").asText())
                                .put("logo", ch.get("logo").asText()).put("al", ch.get("bcal").asLong())
                                .put("num", ch.get("num").asInt()).put("nPVRChannelID", ch.path("nPVRChannelID").asText(null))
                                .put("isActive", true);
                        row.set("packages", packages);
                        rows.add((ObjectNode) row.set("subjects", ch.get("subjects")));
                    }
                }
                return v5List(page(rows, p));
            }
            // Programmes come from a text search, from an id list, or from a time window. The
            // window defaults to today's local midnight and one day on. A programme is kept when
            // it overlaps the window (fdate > start and sdate < stop), so with start 10:00 and
            // stop 12:00 a 09:30 to 10:30 programme is included.
            case "epg/list": {
                List<ObjectNode> found = new ArrayList<ObjectNode>();
                if (p.get("text") != null) {
                    found = searchEpg(p.get("text"));
                } else if (p.get("id") != null) {
                    for (long id : ids(p.get("id"))) {
                        if (epgById(id) != null) {
                            found.add(epgById(id));
                        }
                    }
                } else {
                    long start = p.get("startDate") != null ? parseLong(p.get("startDate"))
                            : LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                    long stop = p.get("stopDate") != null ? parseLong(p.get("stopDate")) : start + DAY_SEC;
                    for (JsonNode ch : data.get("channels")) {
                        LocalDate day = new Date(start * 1000).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                        // Each local day from the one holding start is generated until a day
                        // begins at or after stop.
                        for (; day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() < stop; day = day.plusDays(1)) {
                            for (ObjectNode e : epg(ch, day)) {
                                if (e.get("fdate").asLong() > start && e.get("sdate").asLong() < stop) {
                                    found.add(e);
                                }
                            }
                        }
                    }
                }
                List<ObjectNode> rows = new ArrayList<ObjectNode>();
                for (ObjectNode e : found) {
                    // The channelId filter applies to every source, the text search and id list
                    // included, and paging comes last.
                    if (p.get("channelId") == null || ids(p.get("channelId")).contains(e.get("c_id").asLong())) {
                        ObjectNode row = mapper.createObjectNode().put("id", e.get("id").asLong()).put("chId", e.get("c_id").asLong())
                                .put("name", e.get("name").asText()).put("dsc", e.get("desc").asText())
                                .put("sdate", e.get("sdate").asLong()).put("fdate", e.get("fdate").asLong())
                                .put("clogo", e.get("clogo").asText()).put("al", e.get("al").asLong())
                                .put("genre", e.get("genre").asLong()).put("country", e.get("country").asInt())
                                .put("category", e.get("category").asLong());
                        row.putArray("genreList").add(e.get("genre").asLong());
                        rows.add(row);
                    }
                }
                return v5List(page(rows, p));
            }
            default: {
                List<ObjectNode> rows = new ArrayList<ObjectNode>();
                for (JsonNode entry : v5Dictionary(route)) {
                    // The data file's columns are Name_ID, Name_name, Name_externalId ...: v5 names them id, name, externalId ...
                    ObjectNode row = mapper.createObjectNode();
                    Iterator<Map.Entry<String, JsonNode>> fields = entry.fields();
                    while (fields.hasNext()) {
                        Map.Entry<String, JsonNode> f = fields.next();
                        // The part after the last '_' becomes the v5 name: "Genre_ID" gives "ID",
                        // which becomes "id". A key without '_' keeps its whole name, since
                        // lastIndexOf gives -1.
                        String name = f.getKey().substring(f.getKey().lastIndexOf('_') + 1);
                        row.set("ID".equals(name) ? "id" : name, f.getValue());
                    }
                    rows.add(row);
                }
                return v5List(rows);
            }
        }
    }

    /**
     * Reads only the first Cookie header and returns the value of the first pair with the given
     * name, or null. v5Sessions.get(null) then finds no session.
     */
    private static String cookie(HttpExchange ex, String name) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        for (String pair : header == null ? new String[0] : header.split(";")) {
            if (pair.trim().startsWith(name + "=")) {
                return pair.trim().substring(name.length() + 1);
            }
        }
        return null;
    }

    private String v5Result(JsonNode result) throws IOException {
        ObjectNode root = mapper.createObjectNode();
        root.set("result", result);
        return mapper.writeValueAsString(root);
    }

    private String v5List(List<ObjectNode> rows) throws IOException {
        ObjectNode result = mapper.createObjectNode();
        result.putArray("list").addAll(rows);
        return v5Result(result);
    }

    /**
     * A v5 failure has no result field, only error with its code and message.
     */
    private String v5Error(int code, String message) throws IOException {
        ObjectNode root = mapper.createObjectNode();
        root.putObject("error").put("code", code).put("message", message);
        return mapper.writeValueAsString(root);
    }

    // ---------------------------------------------------------------- replies

    private String ok(boolean xml) throws IOException {
        return error(xml, 0, null);
    }

    /** A reply with a code, which the SDK's parsers turn into its SdpException when not 0. */
    private String error(boolean xml, int code, String message) throws IOException {
        if (xml) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rows code=\"" + code + "\">"
                    + (message == null ? "" : "<message>" + escape(message) + "</message>") + "</rows>";
        }
        ObjectNode root = mapper.createObjectNode().put("code", code);
        if (message != null) {
            root.put("message", message);
        }
        return mapper.writeValueAsString(root);
    }

    /**
     * A list reply: in JSON {"code":0, main:[rows]} (or main:[{nested:[rows]}] for "main/nested"),
     * in ncdxml the element path root/.../row with code="0" on the root.
     */
    private String rows(boolean xml, String jsonPath, String xmlPath, List<? extends JsonNode> rows) throws IOException {
        if (xml) {
            String[] tags = xmlPath.split("/");
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(tags[0]).append(" code=\"0\">");
            for (int i = 1; i < tags.length - 1; i++) {
                sb.append('<').append(tags[i]).append('>');
            }
            for (JsonNode row : rows) {
                xmlValue(sb, tags[tags.length - 1], row);
            }
            for (int i = tags.length - 2; i >= 1; i--) {
                sb.append("</").append(tags[i]).append('>');
            }
            return sb.append("</").append(tags[0]).append('>').toString();
        }
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode row : rows) {
            list.add(clean(row));
        }
        ObjectNode root = mapper.createObjectNode().put("code", 0);
        String[] keys = jsonPath.split("/");
        if (keys.length == 2) {
            root.putArray(keys[0]).addObject().set(keys[1], list);
        } else {
            root.set(keys[0], list);
        }
        return mapper.writeValueAsString(root);
    }

    /** Writes a value as an element: objects as child elements, id lists as id children. */
    private static void xmlValue(StringBuilder sb, String tag, JsonNode v) {
        if (v == null || v.isNull()) {
            return;
        }
        sb.append('<').append(tag).append('>');
        if (v.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = v.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> f = fields.next();
                if (!f.getKey().startsWith("_")) {
                    xmlValue(sb, f.getKey(), f.getValue());
                }
            }
        } else if (v.isArray()) {
            for (JsonNode e : v) {
                xmlValue(sb, e.isTextual() ? "name" : "id", e.isObject() ? e.get("id") : e);
            }
        } else {
            sb.append(escape(v.asText()));
        }
        sb.append("</").append(tag).append('>');
    }

    /** A copy without the data file's own fields, the ones starting with "_". */
    private JsonNode clean(JsonNode v) {
        if (v.isObject()) {
            ObjectNode copy = mapper.createObjectNode();
            Iterator<Map.Entry<String, JsonNode>> fields = v.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> f = fields.next();
                if (!f.getKey().startsWith("_")) {
                    copy.set(f.getKey(), clean(f.getValue()));
                }
            }
            return copy;
        }
        if (v.isArray()) {
            ArrayNode copy = mapper.createArrayNode();
            for (JsonNode e : v) {
                copy.add(clean(e));
            }
            return copy;
        }
        return v;
    }

    /**
     * '&' is replaced first, so the '&' of the entities added later is not escaped again.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The escaping the SDK's ProfileUtils applies to the XML it keeps in a profile. */
    private static String htmlEncode(String s) {
        return escape(s).replace("'", "&#39;");
    }

    // ---------------------------------------------------------------- small helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Every key in links is upper case, so all lookups go through this and match uids regardless
     * of letter case.
     */
    private static String upper(String uid) {
        return uid == null ? null : uid.toUpperCase();
    }

    /**
     * A null, empty or literal "null" parameter becomes -1, which finds nothing unless an item's
     * id is -1. Any other non-number throws and gives 500.
     */
    private static long parseLong(String s) {
        return s == null || s.isEmpty() || "null".equals(s) ? -1 : Long.parseLong(s.trim());
    }

    /**
     * Parses a comma-separated list and skips blank entries; null gives an empty list.
     */
    private static List<Long> ids(String csv) {
        List<Long> ids = new ArrayList<Long>();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Long.parseLong(id.trim()));
                }
            }
        }
        return ids;
    }

    private static List<JsonNode> list(JsonNode array) {
        List<JsonNode> list = new ArrayList<JsonNode>();
        for (JsonNode e : array) {
            list.add(e);
        }
        return list;
    }

    private static List<JsonNode> single(JsonNode row) {
        List<JsonNode> list = new ArrayList<JsonNode>();
        list.add(row);
        return list;
    }

    /** The rows from "from" to "to" (both included) when the request pages, else all of them. */
    private static <T> List<T> page(List<T> rows, Map<String, String> p) {
        int from = p.get("from") == null ? 0 : Math.max(0, Integer.parseInt(p.get("from")));
        int to = p.get("to") == null ? rows.size() - 1 : Integer.parseInt(p.get("to"));
        return from > to || from >= rows.size() ? new ArrayList<T>() : new ArrayList<T>(rows.subList(from, Math.min(rows.size(), to + 1)));
    }

    /** The first element whose field reads as the given value. */
    private static JsonNode byId(JsonNode array, String field, Object value) {
        for (JsonNode e : array) {
            JsonNode v = e.get(field);
            if (v != null && v.asText().equals(String.valueOf(value))) {
                return e;
            }
        }
        return null;
    }

    /**
     * The results follow the csv order, so a repeated id repeats its element and an unknown id is
     * skipped.
     */
    private static List<JsonNode> byIds(JsonNode array, String field, String csv) {
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (long id : ids(csv)) {
            JsonNode e = byId(array, field, id);
            if (e != null) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * An item belongs to a package through its "packages" array or a single "packageId" value;
     * contains accepts either.
     */
    private static List<JsonNode> inPackage(JsonNode array, long packageId) {
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (JsonNode e : array) {
            if (contains(e.get(e.has("packages") ? "packages" : "packageId"), packageId)) {
                found.add(e);
            }
        }
        return found;
    }

    private static boolean contains(JsonNode array, long value) {
        return byValue(array, value) != null;
    }

    /**
     * A scalar node is compared directly and an array is scanned for its first equal element.
     * Values are read with asLong, so the text "7" equals 7.
     */
    private static JsonNode byValue(JsonNode array, long value) {
        if (array != null && !array.isArray()) {
            return array.asLong() == value ? array : null;
        }
        if (array != null) {
            for (JsonNode e : array) {
                if (e.asLong() == value) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Matches by identity, so only that exact node instance is removed, never another element with
     * equal content.
     */
    private static void remove(JsonNode array, JsonNode element) {
        Iterator<JsonNode> it = array.iterator();
        while (it.hasNext()) {
            if (it.next() == element) {
                it.remove();
            }
        }
    }
}
