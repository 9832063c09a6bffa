/*
 * Shows a channel's player together with its programme guide on a phone, and moves the player in
 * and out of full screen as the device rotates. The factories put the channel id, the duration and
 * either a recorded or an EPG programme into the arguments, and the player-disabled variants also
 * pass false. playerOrientation follows the applied configuration, and realOrientation follows the
 * orientation sensor. Between onStart and onStop, a sensor listener unlocks the activity's
 * orientation whenever the two differ. onStop then calls setOrientationPortrait with the current
 * orientation and locks the orientation again.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.channels;

import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.OrientationEventListener;

import com.squareup.otto.Subscribe;

import java.util.List;

import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.base.player.ZalaChannelPlayer;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.channels.BaseEpgPlayFragment;

public class EpgPlayFragment extends BaseEpgPlayFragment {
    private OrientationEventListener mOrientationListener;
    /**
     * Orientation of the current layout, updated from every configuration change.
     */
    private int playerOrientation;
    /**
     * Orientation last reported by the sensor listener, reduced to portrait or landscape.
     */
    private int realOrientation;

    public static BaseFragment newInstance(long channelId, int channelDuration, RecordedProgramDomain selectedRecordProgramDomain) {
        BaseFragment fragment = new EpgPlayFragment();
        fragment.setArguments(initArgs(channelId, channelDuration, selectedRecordProgramDomain));
        return fragment;
    }

    public static BaseFragment newInstancePlayerDisable(long channelId, int channelDuration, RecordedProgramDomain selectedRecordProgramDomain) {
        BaseFragment fragment = new EpgPlayFragment();
        fragment.setArguments(initArgs(channelId, channelDuration, selectedRecordProgramDomain, false));
        return fragment;
    }

    public static BaseFragment newInstance(long channelId, int channelDuration, EPGDomain epgDomain) {
        BaseFragment fragment = new EpgPlayFragment();
        fragment.setArguments(initArgs(channelId, channelDuration, epgDomain));
        return fragment;
    }

    public static BaseFragment newInstancePlayerDisable(long channelId, int channelDuration, EPGDomain epgDomain) {
        BaseFragment fragment = new EpgPlayFragment();
        fragment.setArguments(initArgs(channelId, channelDuration, epgDomain, false));
        return fragment;
    }

    public EpgPlayFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdMenu = R.menu.menu_phone_epg_play;
        mResIdLayout = R.layout.fragment_phone_epg;
        // Both fields start at the configuration's orientation, so no unlock happens until the
        // sensor reports a different one.
        playerOrientation = realOrientation = getResources().getConfiguration().orientation;
    }

    @Subscribe
    public void onServicesReloaded(ServicesUpdatedEvent event) {
        reloadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        addOrientationListener();
        // The orientation is unlocked after the listener is running, so this screen is free to
        // rotate while it is visible.
        mContext.unlockOrientation();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the screen is created already in landscape, the player goes to full screen straight
        // away instead of waiting for a rotation.
        if (playerOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            controlZalaChannelPlayer.onConfigurationChangedFullScreen();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The order here is setOrientationPortrait with the current orientation, then
        // lockOrientation, then removal of the listener, so no sensor callback can unlock the
        // orientation again after it is locked.
        mContext.setOrientationPortrait(getResources().getConfiguration().orientation);
        mContext.lockOrientation();
        removeOrientationListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recorded before the branches so the sensor listener compares against the layout actually
        // applied.
        playerOrientation = newConfig.orientation;

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // onConfigurationChangedFullScreen is used both to enter and to leave full screen, so
            // each branch calls it only when the state has to change: leaving in portrait,
            // entering in landscape.
            if (controlZalaChannelPlayer.isFullScreen()) {
                // With mEpgSwitcherOn set, the shared player instance is hidden when leaving full
                // screen and shown when entering it.
                if (mEpgSwitcherOn) {
                    ZalaChannelPlayer.getInstance(mContext).hidePlayer();
                }

                controlZalaChannelPlayer.onConfigurationChangedFullScreen();
            }
        } else {
            if (!controlZalaChannelPlayer.isFullScreen()) {
                if (mEpgSwitcherOn) {
                    ZalaChannelPlayer.getInstance(mContext).showPlayer();
                }

                controlZalaChannelPlayer.onConfigurationChangedFullScreen();
            }
        }

        // The locale is applied again after every configuration change.
        mContext.initLocale();
    }

    public void addOrientationListener() {
        mOrientationListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (isAdded()) {
                    // Sensor angles from 0 to 80 or from 320 up count as portrait, and anything
                    // else as landscape: 350 is portrait and 90 is landscape.
                    if ((orientation >= 0 && orientation <= 80) || orientation >= 320) {
                        // Only a change of sensed orientation acts, and the unlock happens only
                        // when it disagrees with the layout, so the system can rotate to match.
                        if (realOrientation != Configuration.ORIENTATION_PORTRAIT) {
                            realOrientation = Configuration.ORIENTATION_PORTRAIT;
                            if (realOrientation != playerOrientation) {
                                mContext.unlockOrientation();
                            }
                        }
                    } else {
                        if (realOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                            realOrientation = Configuration.ORIENTATION_LANDSCAPE;
                            if (realOrientation != playerOrientation) {
                                mContext.unlockOrientation();
                            }
                        }
                    }
                }
            }
        };
        mOrientationListener.enable();
    }

    @Override
    protected void initViews(int idLoader, List<EPGDomain> data) {
        super.initViews(idLoader, data);
        if (isAdded() && null != mAdapter) {
            // The adapter's mode is set only once it exists and the fragment is attached.
            mAdapter.setCurMode(BaseRecyclerArrayAdapter.AdapterMode.PHONE);
        }
    }

    public void removeOrientationListener() {
        if (mOrientationListener != null) {
            // Disabling and nulling the listener makes a second call harmless, and lets
            // addOrientationListener start with a fresh listener.
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }
}
