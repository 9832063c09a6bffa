package tv.caldalin.android.zala.mobile;

import android.app.Activity;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tv.caldalin.android.sdpstub.SdpStub;

/**
 * The README's start command (run only by it: Surefire's default includes don't match this name):
 * starts the SDP stand-in, sets the app's server to it in the server dialog (and MOVIE_SERVER to its
 * media address), launches the app from
 * the manifest's launcher and logs in with -Dlogin and -Dpassword. Each screen reached is saved under
 * target/screens/ and its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        String login = System.getProperty("login");
        String password = System.getProperty("password");
        if (login == null || password == null) {
            throw new AssertionError("Give -Dlogin=... -Dpassword=... (the SDP stand-in's account: 100200300 / 1234)");
        }
        // The reports of cursors the app leaves open would bury the screens' texts.
        CloseGuard.setEnabled(false);
        SdpStub sdp = SdpStub.start();
        try {
            Activity splash = StartDriver.launch(sdp, StartLauncher::show);
            StartDriver.awaitLoginForm(splash);
            show(splash, "2-login");
            StartDriver.logIn(splash, login, password);
            Activity main = StartDriver.awaitNextActivity(splash);
            if (main == null) {
                show(splash, "3-message");
                throw new AssertionError("The login was refused: " + StartDriver.visibleTexts(splash));
            }
            StartDriver.await("the channel categories", () -> main.findViewById(R.id.itemName));
            show(main, "3-main");
            StartDriver.openAllChannels(main);
            show(main, "4-channels");
        } finally {
            StartDriver.closeAll();
            sdp.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + StartDriver.saveScreen(activity, name) + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : StartDriver.visibleTexts(activity)) {
            System.out.println("   " + text);
        }
    }
}
