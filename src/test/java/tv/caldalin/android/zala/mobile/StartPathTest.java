package tv.caldalin.android.zala.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import tv.caldalin.android.sdpstub.SdpStub;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity;
import tv.caldalin.android.zala.mobile.ui.tablet.MainTabletActivity;

/**
 * The app's start path against the SDP stand-in, from the manifest's launcher: a new device gets
 * the login form, logs in with the stand-in's account and reaches the main phone screen with its
 * channels; a wrong password gets the incorrect-login message on the login form. In Tablet mode
 * on a tablet's screen, a channel opens its guide beside the menu.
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
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void tabletModeOpensAChannelsGuideBesideTheMenu() throws Exception {
        Activity splash = StartDriver.launch(sdp.getUrl(), NOT_SAVED);
        StartDriver.awaitLoginForm(splash);
        StartDriver.logIn(splash, "100200300", "1234");
        Activity main = StartDriver.chooseTabletMode(StartDriver.awaitNextActivity(splash));
        assertEquals(MainTabletActivity.class, main.getClass());

        // A pane that can't lay out throws as the screen is measured.
        View guide = StartDriver.openTabletChannelGuide(main);
        View menu = main.findViewById(R.id.containerMenuFrame);
        assertTrue(menu.getWidth() > 0);
        assertEquals(2 * menu.getWidth(), guide.getWidth(), 2);
    }
}
