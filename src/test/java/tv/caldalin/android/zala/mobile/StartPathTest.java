package tv.caldalin.android.zala.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.services.MovieLoaderService;
import tv.caldalin.android.base.ui.base.ABaseToolbarActivity;
import tv.caldalin.android.base.ui.base.utils.toolbar.EToolbarElement;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdpstub.SdpStub;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.settings.SettingsAccountServicesFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.MainTabletActivity;

/**
 * The app's start path against the SDP stand-in, from the manifest's launcher: a new device gets
 * the login form, logs in with the stand-in's account and reaches the main phone screen with its
 * channels, also with the server's XML protocol; a wrong password gets the incorrect-login message on
 * the login form. From the main screen: a server changed in Settings -> About reloads the app from
 * it, the search finds a movie, Connect in My services subscribes the service, and the tablet mode
 * chosen in Settings stays for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathTest {

    private static final StartDriver.Screens NOT_SAVED = (activity, name) -> { };

    private SdpStub sdp;

    @Before
    public void startStandIn() throws Exception {
        sdp = SdpStub.start();
    }

    @After
    public void closeAppAndStandIn() {
        StartDriver.closeAll();
        sdp.stop();
    }

    @Test
    public void newDeviceLogsInAndReachesTheChannels() throws Exception {
        Activity splash = StartDriver.launch(sdp.getUrl(), NOT_SAVED);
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
    }

    @Test
    public void wrongPasswordShowsTheIncorrectLoginMessageOnTheLoginForm() throws Exception {
        Activity splash = StartDriver.launch(sdp.getUrl(), NOT_SAVED);
        StartDriver.awaitLoginForm(splash);

        StartDriver.logIn(splash, "100200300", "0000");
        assertNull("no screen is started", StartDriver.awaitNextActivity(splash));

        assertTrue(StartDriver.visibleTexts(splash).contains(splash.getString(R.string.message_login_or_password_incorrect)));
        assertTrue(splash.findViewById(R.id.btnNext).isShown());
    }

    @Test
    public void newDeviceReachesTheMainScreenOverTheXmlProtocol() throws Exception {
        // The server dialog's JSON switch off: the SDP answers in ncdxml.
        Activity splash = StartDriver.launch(sdp.getUrl(), (activity, name) -> {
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
            Activity main = logInToMain(NOT_SAVED);
            main.findViewById(R.id.tabBtnSettings).performClick();
            StartDriver.tapListItem(main, main.getString(R.string.settings_act_about));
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
        Activity main = logInToMain((activity, name) -> {
            if ("0-server".equals(name)) {
                ((CheckBox) StartDriver.dialogView(activity).findViewById(R.id.checkBoxSupportSingleCatalog)).setChecked(false);
            }
        });
        StartDriver.await("the movies loaded", () -> shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> MovieLoaderService.EVENT_MOVIE_LOADER_RECEIVER.equals(intent.getAction())) ? main : null);
        main.findViewById(R.id.menuItemSearch).performClick();
        StartDriver.await("the search screen", () -> main.findViewById(R.id.tabSearchBlock));
        ((CustomEditText) ((ABaseToolbarActivity) main).getViewElement(EToolbarElement.SEARCH_EDIT_TEXT)).setText("берег");

        TextView found = main.findViewById(R.id.tvSearchResultMovies);
        StartDriver.await("the movies found", () -> found.getText().length() > 0 ? found : null);
        assertEquals(main.getString(R.string.search_result, 1), found.getText().toString());
        main.findViewById(R.id.btnSearchMovies).performClick();
        StartDriver.await("the movie in its tab", () -> StartDriver.visibleTexts(main).contains("Тихий берег") ? main : null);
    }

    @Test
    public void tabletModeChosenInSettingsStaysForTheNextStart() throws Exception {
        Activity main = logInToMain(NOT_SAVED);
        main.findViewById(R.id.tabBtnSettings).performClick();
        StartDriver.tapListItem(main, main.getString(R.string.settings_act_app_mode));
        StartDriver.tapListItem(main, main.getString(R.string.settings_app_mode_tablet));

        Activity splash = StartDriver.awaitNextActivity(main);
        assertEquals(MainTabletActivity.class, StartDriver.awaitNextActivity(splash).getClass());
        // The next start of the app reads its mode from here.
        assertEquals("TABLET_MODE", PreferenceUtils.getString("key_app_mode", null));
    }

    @Test
    public void connectInMyServicesSubscribesTheService() throws Exception {
        MainPhoneActivity main = (MainPhoneActivity) logInToMain(NOT_SAVED);
        // My services, as the cabinet's list opens it.
        main.addFragmentInContainer(SettingsAccountServicesFragment.newInstance());
        TextView connect = StartDriver.await("the service", () -> {
            ViewGroup rows = main.findViewById(R.id.gvRoot);
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                if (((ServiceDomain) rows.getChildAt(i).getTag()).service.getId() == 202) {
                    return rows.getChildAt(i).findViewById(R.id.btnServicePay);
                }
            }
            return null;
        });
        assertEquals(main.getString(R.string.service_connect), connect.getText().toString());
        connect.performClick();
        StartDriver.await("the question", () -> StartDriver.dialogView(main)).findViewById(R.id.btnDialogOk).performClick();

        // "Кино плюс" joins the account's services at the SDP.
        StartDriver.await("the service connected", () -> {
            try {
                return MetaDataManager.factoryDAO.getServiceAccountDAO().listServices().stream()
                        .anyMatch(service -> service.getId() == 202) ? main : null;
            } catch (SdkException e) {
                throw new AssertionError(e);
            }
        });
    }

    private Activity logInToMain(StartDriver.Screens screens) throws Exception {
        Activity splash = StartDriver.launch(sdp.getUrl(), screens);
        StartDriver.awaitLoginForm(splash);
        StartDriver.logIn(splash, "100200300", "1234");
        Activity main = StartDriver.awaitNextActivity(splash);
        StartDriver.await("the channel categories", () -> main.findViewById(R.id.itemName));
        return main;
    }
}
