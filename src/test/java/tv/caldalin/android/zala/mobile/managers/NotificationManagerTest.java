/*
 * Checks, under Robolectric with the app's own application class, that an account-state change
 * reported to NotificationManager restarts the app through the splash: the test creates the phone
 * main activity, sets a preference flag, reports a blocked state, then checks the started intent,
 * the flag and the activity.
 */
package tv.caldalin.android.zala.mobile.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;
import tv.caldalin.android.zala.mobile.ZalaApp;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;
import tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalaApp.class)
public class NotificationManagerTest {

    /**
     * The SDP's account status notification closes the main screen and opens the splash for a
     * reload, which checks the account's new state; the push-message launch would skip that check.
     */
    @Test
    public void accountStatusChangeRestartsThroughTheSplashReload() {
        MainPhoneActivity main = Robolectric.buildActivity(MainPhoneActivity.class).create().get();
        PreferenceUtils.putBoolean("key_first_update", true);

        NotificationManager.getInstance(main).onUpdateStatus(ServiceAccountState.BLOCKED);

        // With no started activity this is null, and the next line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, SplashActivity.class), next.getComponent());
        // Only the action tells the reload apart from the push-message launch, since both target
        // the splash.
        assertNotEquals(SplashActivity.buildIntentMessages(main).getAction(), next.getAction());
        assertFalse(PreferenceUtils.getBoolean("key_first_update", true));
        // finish() was called on the main screen.
        assertTrue(main.isFinishing());
    }
}
