/*
 * Decides where the app goes after the splash screen and supplies the pieces the inherited splash
 * flow asks for. getInstance packs optional credentials into the arguments through initArgs.
 * startUiLogic inspects the launching intent, builds a main-screen intent with
 * getMainActivityByAppMode and closes the splash. getMainActivityByAppMode picks the phone or
 * tablet main activity from the context's app mode and passes the content width and height along.
 * The service-intent and login-fragment overrides let the base class start notification syncs and
 * show LoginMobileFragment.
 */
package tv.caldalin.android.zala.mobile.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.overall.fragments.SplashOverallFragment;
import tv.caldalin.android.zala.mobile.services.NotificationService;
import tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity;
import tv.caldalin.android.zala.mobile.ui.tablet.MainTabletActivity;

public class SplashFragment extends SplashOverallFragment {

    public static SplashOverallFragment getInstance(String login, String password) {
        SplashOverallFragment splashMobileFragment = new SplashFragment();
        Bundle args = initArgs(login, password);
        splashMobileFragment.setArguments(args);
        return splashMobileFragment;
    }

    public static SplashOverallFragment getInstance() {
        // The no-argument form passes null for both credentials to initArgs.
        return getInstance(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void startUiLogic() {
        Intent intent = mContext.getIntent();
        // Only the presence of the push extra matters here, not its boolean value, and it takes
        // priority over a channel id in the same intent.
        if (intent != null && intent.hasExtra("extra_from_push")) {
            startActivity(getMainActivityByAppMode(-1L, true));
        } else if (intent != null && intent.hasExtra("extra_notification_channel_id")) {
            // A missing value or a stored -1 sends getMainActivityByAppMode to the plain main
            // screen, because -1 is its "no channel" marker.
            long extraChannelId = intent.getExtras().getLong("extra_notification_channel_id", -1);
            startActivity(getMainActivityByAppMode(extraChannelId, false));
        } else {
            startActivity(getMainActivityByAppMode(-1L, false));
        }

        // Finishing the host removes the splash from the back stack, so Back from the main screen
        // does not return to it.
        mContext.finish();
    }

    @Override
    public Intent getSyncIntentForNotificationsOnSplash(Context context, long notificationId, int action) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("extra_notification_action", action);
        intent.putExtra("extra_notification_item_id", notificationId);
        return intent;
    }

    @Override
    public BaseFragment getLoginFragment() {
        return LoginMobileFragment.newInstance();
    }

    /**
     * Cases are checked in priority order: push, then a real channel id, then the plain screen.
     * For example, channelId 42 with fromPush false in phone mode returns MainPhoneActivity's
     * channel intent. A mode other than phone or tablet falls through the first two switches.
     */
    private Intent getMainActivityByAppMode(long channelId, boolean fromPush) {
        if (fromPush) {
            switch (mContext.getAppMode()) {
                case PHONE_MODE:
                    return MainPhoneActivity.buildIntent(mContext, true,
                            mContext.contentWidth, mContext.contentHeight);
                case TABLET_MODE:
                    return MainTabletActivity.buildIntent(mContext, true,
                            mContext.contentWidth, mContext.contentHeight);
                default:
                    break;
            }
        }
        if (channelId != -1L) {
            switch (mContext.getAppMode()) {
                case PHONE_MODE:
                    return MainPhoneActivity.buildIntent(mContext, channelId,
                            mContext.contentWidth, mContext.contentHeight);
                case TABLET_MODE:
                    return MainTabletActivity.buildIntent(mContext, channelId,
                            mContext.contentWidth, mContext.contentHeight);
                default:
                    break;
            }
        }
        // Unhandled modes fall back to the plain main screen
        Intent intent;
        // In this last switch, every mode that isn't phone, including unknown ones, gets the
        // tablet activity.
        switch (mContext.getAppMode()) {
            case PHONE_MODE:
                intent = MainPhoneActivity.buildIntent(mContext,
                        mContext.contentWidth, mContext.contentHeight);
                break;
            default:
                intent = MainTabletActivity.buildIntent(mContext,
                        mContext.contentWidth, mContext.contentHeight);
                break;
        }
        return intent;
    }

}
