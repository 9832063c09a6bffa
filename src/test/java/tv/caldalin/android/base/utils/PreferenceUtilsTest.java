package tv.caldalin.android.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import tv.caldalin.android.base.app.BaseApp;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void lockedChannelsChosenInSettingsAreReadBackForTheProfile() {
        // The profile screen keeps its choice as a temp list, then commits it.
        ProfileUtils.saveLockedChannelsIdsTemp(Arrays.asList(11L, 42L), 7L);
        assertEquals(Arrays.asList(11L, 42L), ProfileUtils.getLockedChannelsIdsByProfile(7L));

        ProfileUtils.saveLockedChannelsId(7L);
        assertEquals(Arrays.asList(11L, 42L), ProfileUtils.getLockedChannelsIdsByProfile(7L));
        assertTrue(ProfileUtils.getLockedChannelsIdsByProfile(8L).isEmpty());

        // Values are kept encrypted: the plain list is nowhere in the preferences file.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(BaseApp.getInstance())
                .getAll().toString().contains("11, 42"));
    }

    @Test
    public void serverTimeSavedAtLoginIsRestoredByTheNextInstance() {
        Calendar login = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        login.set(2017, Calendar.MARCH, 1, 12, 0, 0);
        new DateInApp().setServerDataTime(login.getTime());

        // The stored value is three hours earlier than the time passed in.
        Date restored = new DateInApp().getServerTime();
        assertEquals(login.getTimeInMillis() - 3 * 3600 * 1000L, restored.getTime());
    }
}
