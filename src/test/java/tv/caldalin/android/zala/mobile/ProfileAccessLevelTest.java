package tv.caldalin.android.zala.mobile;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Parental control against the SDP stand-in, from the start: with the profile's access level set
 * to 0+ in Settings -> Profiles (its maximum 18+), the 18+ channel asks for the PIN.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileAccessLevelTest extends StandInFixture {

    @Test
    public void profileOfLevelZeroPlusIsAskedForThePinOnTheAdultChannel() throws Exception {
        Activity main = StartDriver.logInToMain(sdp, (activity, name) -> { });
        main.findViewById(R.id.tabBtnSettings).performClick();
        StartDriver.tap(main, "Profiles");
        StartDriver.awaitText(main, "12+");
        select(main.findViewById(R.id.spinnerAccessLevelMax), "18+");
        select(main.findViewById(R.id.spinnerAccessLevelNow), "0+");
        // Leaving the screen saves the profile.
        StartDriver.back(main);

        main.findViewById(R.id.tabBtnTv).performClick();
        StartDriver.openAllChannels(main);
        StartDriver.tap(main, "Ночной канал");
        StartDriver.awaitText(main, main.getString(R.string.message_header_pin));
    }

    private static void select(Spinner spinner, String level) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (level.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
            }
        }
    }
}
