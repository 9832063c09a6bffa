/*
 * Drives the splash screen's login form under Robolectric. The test activity shows the mobile
 * login fragment, and the test types a login and password and presses next. It then checks whether
 * the splash was asked for a splash fragment by that login. The fragment handed back overrides its
 * UI logic, sync intent and login fragment with empty bodies or nulls, so nothing runs past the
 * hand-over.
 */
package tv.caldalin.android.base.ui.overall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.caldalin.android.base.event.LoginEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.overall.fragments.SplashOverallFragment;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.fragments.LoginMobileFragment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginOverallFragmentTest {

    /**
     * The splash as the app's splash activity builds it: login events from the bus go through
     * checkFormFields, and the splash fragment it asks for records the login it is given.
     */
    public static class Splash extends SplashOverallActivity {
        /**
         * Left null until getSplashFragmentByLogin is called, which is how a test sees that
         * nothing started.
         */
        String login;
        String password;

        public Splash() {
            mIdResXmlActivity = R.layout.activity_splash;
        }

        @Override
        protected void initSplash() {
            // Adds the login fragment only when the back stack is empty, so a repeated call adds
            // no second copy.
            if (getCountFragmentsInBackStack() == 0) {
                addFragment(R.id.containerFrame, LoginMobileFragment.newInstance());
            }
        }

        @Override
        public SplashOverallFragment getSplashFragment() {
            return null;
        }

        @Override
        public SplashOverallFragment getSplashFragmentByLogin(String login, String password) {
            this.login = login;
            this.password = password;
            return new Started();
        }

        /**
         * Empty, so the test starts no delete service.
         */
        @Override
        protected void startDeleteNotificationService(long notificationId) {
        }

        @Subscribe
        public void onLoginEvent(LoginEvent event) {
            checkFormFields(event.login, event.password);
        }
    }

    /** The splash fragment started with the login; not run further here. */
    public static class Started extends SplashOverallFragment {
        @Override
        public void startUiLogic() {
        }

        @Override
        public Intent getSyncIntentForNotificationsOnSplash(Context context, long id, int type) {
            return null;
        }

        @Override
        public BaseFragment getLoginFragment() {
            return null;
        }
    }

    private Splash typeAndPressNext(String login, String password) {
        Splash splash = Robolectric.buildActivity(Splash.class,
                SplashOverallActivity.buildIntent(RuntimeEnvironment.getApplication(), Splash.class)).setup().get();
        // Runs the main looper's pending tasks, such as adding the login fragment, before its
        // fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomEditText) splash.findViewById(R.id.etLogin)).setText(login);
        ((CustomEditText) splash.findViewById(R.id.etPassword)).setText(password);
        splash.findViewById(R.id.btnNext).performClick();
        return splash;
    }

    @Test
    public void loginAndPasswordReachTheSplash() {
        Splash splash = typeAndPressNext("user17", "secret");
        assertEquals("user17", splash.login);
        assertEquals("secret", splash.password);
    }

    @Test
    public void emptyPasswordStartsNothing() {
        // An empty password is stopped before getSplashFragmentByLogin, so login stays null.
        Splash splash = typeAndPressNext("user17", "");
        assertNull(splash.login);
    }
}
