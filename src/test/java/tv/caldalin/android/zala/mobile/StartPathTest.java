package tv.caldalin.android.zala.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.db.provider.EPGContract;
import tv.caldalin.android.base.db.provider.SearchEntryContract;
import tv.caldalin.android.base.player.ZalaChannelPlayer;
import tv.caldalin.android.base.services.UpdateCurrentProgramInfoOfChannelsService;
import tv.caldalin.android.base.ui.base.ABaseToolbarActivity;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.sdk.sdp.objects.EPG;
import tv.caldalin.android.sdpstub.SdpStub;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity;
import tv.caldalin.android.zala.mobile.ui.tablet.MainTabletActivity;

/**
 * The app's start path against the SDP stand-in, from the manifest's launcher: a new device gets
 * the login form, logs in with the stand-in's account and reaches the main phone screen with its
 * channels, where a channel paused sends its programme's position to the server and the channels'
 * programme info is next refreshed when the one programme on air ends; it reaches the
 * main screen also with the server's XML protocol; a wrong password gets the incorrect-login message
 * on the login form. From the main screen: a server changed in Settings -> About reloads the app from
 * it, the search finds a movie, Favorites lists the stored record and reminders, and the tablet mode
 * chosen in Settings stays for the next start and, on a tablet's screen, opens a channel's guide
 * beside the menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathTest extends StandInFixture {

    private static final StartDriver.Screens NOT_SAVED = (activity, name) -> { };

    @Test
    public void newDeviceLogsInReachesTheChannelsAndPausesOne() throws Exception {
        Activity splash = StartDriver.launch(sdp, NOT_SAVED);
        assertEquals(SplashActivity.class, splash.getClass());
        StartDriver.awaitLoginForm(splash);

        StartDriver.logIn(splash, "100200300", "1234");
        Activity main = StartDriver.awaitNextActivity(splash);
        assertEquals(MainPhoneActivity.class, main.getClass());
        StartDriver.openAllChannels(main);

        List<String> channels = Arrays.asList("Первый тестовый", "Новости 24", "Кино Хит", "Детский мир",
                "Ночной канал", "Премьера");
        List<String> texts = StartDriver.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(channels));

        // A live stream plays on for hours; its pause sends the programme's position to the server.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            MediaInfo live = new MediaInfo(-1, 0);
            live.scheduleInfoAtOffset(36_000_000, 1, 0);
            return live;
        });
        StartDriver.tap(main, "Первый тестовый");
        StartDriver.makePlayerSurface(main);
        ZalaChannelPlayer player = StartDriver.await("the channel playing", () -> {
            ZalaChannelPlayer shown = ZalaChannelPlayer.getInstance((FragmentActivity) main);
            return shown.isPlaying() ? shown : null;
        });
        main.findViewById(R.id.playPause).performClick();
        String position = "\"key\":" + player.epgId + ",\"type\":\"PROGRAM\",\"value\":";
        StartDriver.await("the position on the server", () -> {
            try (InputStream reply = new URL(sdp.getUrl() + "/json4/Content/mediaPositionList?serviceAccountNumber=100200300").openStream()) {
                String positions = new String(reply.readAllBytes(), StandardCharsets.UTF_8);
                return positions.matches(".*" + position + "\\d+,[^}]*\"action\":\"PAUSE\".*") ? positions : null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void channelsProgrammeInfoIsNextRefreshedWhenTheProgrammeOnAirEnds() throws Exception {
        Activity main = StartDriver.logInToMain(sdp, NOT_SAVED);
        // Only the last channel in the list has a programme on air; the others have no guide now.
        Cursor channels = ContentWorker.getChannelsAllCursor(main);
        List<ChannelDomain> list = ChannelDomain.getList(channels);
        channels.close();
        long last = list.get(list.size() - 1).channel.getId();
        main.getContentResolver().delete(EPGContract.CONTENT_URI, "channel_id != ?", new String[]{String.valueOf(last)});
        Cursor onAir = ContentWorker.getEpgForCurrentTimeCursor(main, last, System.currentTimeMillis());
        long end = EPGDomain.getList(onAir).get(0).epg.getEndDate().getTime();
        onAir.close();

        // The refresh alarm goes off and runs the service, which sets the next one.
        ShadowAlarmManager.ScheduledAlarm fired = refreshAlarm(main);
        assertNotNull(fired);
        ((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).cancel(fired.operation);
        Robolectric.buildService(UpdateCurrentProgramInfoOfChannelsService.class, shadowOf(fired.operation).getSavedIntent())
                .create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm next = StartDriver.await("the next refresh", () -> refreshAlarm(main));
        assertEquals(end, next.getTriggerAtMs());
    }

    /** The alarm that runs the channels' programme refresh, or null. */
    private static ShadowAlarmManager.ScheduledAlarm refreshAlarm(Activity main) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent runs = shadowOf(alarm.operation).getSavedIntent();
            if (UpdateCurrentProgramInfoOfChannelsService.class.getName().equals(runs.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void wrongPasswordShowsTheIncorrectLoginMessageOnTheLoginForm() throws Exception {
        Activity splash = StartDriver.launch(sdp, NOT_SAVED);
        StartDriver.awaitLoginForm(splash);

        StartDriver.logIn(splash, "100200300", "0000");
        assertNull("no screen is started", StartDriver.awaitNextActivity(splash));

        assertTrue(StartDriver.visibleTexts(splash).contains(splash.getString(R.string.message_login_or_password_incorrect)));
        assertTrue(splash.findViewById(R.id.btnNext).isShown());
    }

    @Test
    public void newDeviceReachesTheMainScreenOverTheXmlProtocol() throws Exception {
        // The server dialog's JSON switch off: the SDP answers in ncdxml.
        Activity splash = StartDriver.launch(sdp, (activity, name) -> {
            if ("0-server".equals(name)) {
                ((Switch) StartDriver.dialogView(activity).findViewById(R.id.switchProtocol)).setChecked(false);
            }
        });
        StartDriver.awaitLoginForm(splash);
        StartDriver.logIn(splash, "100200300", "1234");

        assertEquals(MainPhoneActivity.class, StartDriver.awaitNextActivity(splash).getClass());
    }

    @Test
    public void serverChangedInAboutReloadsTheAppFromTheNewServer() throws Exception {
        SdpStub newServer = SdpStub.start();
        try {
            Activity main = StartDriver.logInToMain(sdp, NOT_SAVED);
            main.findViewById(R.id.tabBtnSettings).performClick();
            StartDriver.tap(main, main.getString(R.string.settings_act_about));
            StartDriver.await("the version row", () -> main.<View>findViewById(R.id.layoutAppVersion)).performLongClick();
            // The storage permission is asked for first; allowed, a second long press opens the dialog.
            StartDriver.allowAskedPermissions(main);
            main.findViewById(R.id.layoutAppVersion).performLongClick();
            ((CustomEditText) StartDriver.await("the server dialog", () -> StartDriver.dialogView(main))
                    .findViewById(R.id.etServerUrl)).setText(newServer.getUrl());
            sdp.stop();
            StartDriver.dialogView(main).findViewById(R.id.btnDialogOk).performClick();

            Activity splash = StartDriver.awaitNextActivity(main);
            assertEquals(SplashActivity.class, splash.getClass());
            assertTrue(main.isFinishing());
            // The new server doesn't know this device: its login form, then its channels.
            StartDriver.awaitLoginForm(splash);
            StartDriver.logIn(splash, "100200300", "1234");
            StartDriver.openAllChannels(StartDriver.awaitNextActivity(splash));
        } finally {
            newServer.stop();
        }
    }

    @Test
    public void searchFindsAMovieInTheMoviesTab() throws Exception {
        // The movies' own catalogue ("Single catalogue" unticked in the server dialog).
        Activity main = StartDriver.logInToMain(sdp, (activity, name) -> {
            if ("0-server".equals(name)) {
                ((CheckBox) StartDriver.dialogView(activity).findViewById(R.id.checkBoxSupportSingleCatalog)).setChecked(false);
            }
        });
        // A loader left running by an earlier test can end logInToMain's wait early: the movie is
        // searched for once it is stored.
        StartDriver.await("the movie stored", () -> {
            try (Cursor stored = main.getContentResolver().query(SearchEntryContract.CONTENT_URI,
                    SearchEntryContract.PROJECTION, "body LIKE ?", new String[]{"%берег%"}, null)) {
                return stored.getCount() > 0 ? main : null;
            }
        });
        main.findViewById(R.id.menuItemSearch).performClick();
        StartDriver.await("the search screen", () -> main.findViewById(R.id.tabSearchBlock));
        ((CustomEditText) ((ABaseToolbarActivity) main).getViewElement(EToolbarElement.SEARCH_EDIT_TEXT)).setText("берег");

        TextView found = main.findViewById(R.id.tvSearchResultMovies);
        StartDriver.await("the movies found", () -> found.getText().length() > 0 ? found : null);
        assertEquals(main.getString(R.string.search_result, 1), found.getText().toString());
        main.findViewById(R.id.btnSearchMovies).performClick();
        StartDriver.await("the movie in its tab", () -> StartDriver.visibleTexts(main).contains("Тихий берег") ? main : null);

        // A query too short: its message covers the movie found before.
        ((CustomEditText) ((ABaseToolbarActivity) main).getViewElement(EToolbarElement.SEARCH_EDIT_TEXT)).setText("Жж");
        StartDriver.awaitText(main, main.getString(R.string.message_search_3_symbol));
        View search = (View) main.findViewById(R.id.tabSearchBlock).getParent();
        assertNotNull(search.findViewById(R.id.blockLoading).getBackground());
    }

    @Test
    public void favouritesShowEachStoredRecordAndReminderAsARow() throws Exception {
        // The stand-in holds one record; two of tomorrow's programmes, stored as the guide stores
        // a day, get reminders as its button stores them.
        Activity main = StartDriver.logInToMain(sdp, NOT_SAVED);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        List<EPG> day = MetaDataManager.factoryDAO.getChannelDAO().getEPG(101, tomorrow.getTime());
        EPGDomain.save(day, Collections.nCopies(day.size(), (String) null), main.getContentResolver());
        for (EPG epg : day.subList(0, 2)) {
            assertTrue(new NotificationDomain(new EPGDomain(epg, main.getResources()), main.getContentResolver())
                    .save(main.getContentResolver()));
        }
        main.findViewById(R.id.tabBtnFavorites).performClick();
        int[][] lists = {{R.string.fv_records, 1}, {R.string.fv_notifications, 2}};
        for (int[] list : lists) {
            StartDriver.tap(main, main.getString(list[0]));
            RecyclerView rows = StartDriver.await("the rows", () -> {
                View name = main.findViewById(R.id.tvProgrammName);
                return name == null ? null : (RecyclerView) name.getParent().getParent().getParent().getParent();
            });
            assertEquals(list[1], rows.getChildCount());
            for (int i = 0; i < rows.getChildCount(); i++) {
                assertTrue(rows.getChildAt(i).findViewById(R.id.tvProgrammName).getWidth() > 0);
            }
            StartDriver.back(main);
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void tabletModeChosenInSettingsStaysAndOpensAChannelsGuideBesideTheMenu() throws Exception {
        Activity main = StartDriver.chooseTabletMode(StartDriver.logInToMain(sdp, NOT_SAVED));
        assertEquals(MainTabletActivity.class, main.getClass());
        // The next start of the app reads its mode from here.
        assertEquals("TABLET_MODE", PreferenceUtils.getString("key_app_mode", null));

        // A pane that can't lay out throws as the screen is measured.
        View guide = StartDriver.openTabletChannelGuide(main);
        View menu = main.findViewById(R.id.containerMenuFrame);
        assertTrue(menu.getWidth() > 0);
        assertEquals(2 * menu.getWidth(), guide.getWidth(), 2);
        // The guide's title reads below the player (to the pixel that the sizes round off), not
        // under its controls.
        View player = main.findViewById(R.id.media_player);
        int[] playerAt = new int[2];
        int[] titleAt = new int[2];
        player.getLocationOnScreen(playerAt);
        guide.findViewById(R.id.tvChannelTitle).getLocationOnScreen(titleAt);
        assertTrue(titleAt[1] >= playerAt[1] + player.getHeight() - 1);
    }
}
