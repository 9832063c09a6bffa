/*
 * Tablet content screen for a channel's programme guide and playback. It is built by one of four
 * factories. The starting item is either a recorded programme or an EPG entry, and each comes in a
 * player-enabled and a player-disabled form. The forms differ only in the extra false passed to
 * the base initArgs helper. After the base onCreate, the screen sets its own menu and layout ids,
 * and channel selection is handled by the base class.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.SelectedChannelEvent;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.channels.BaseEpgPlayFragment;

public class EpgPlayFragment extends BaseEpgPlayFragment {

    public static BaseFragment newInstance(long channelId, int channelDuration, RecordedProgramDomain selectedRecordProgramDomain) {
        BaseFragment fragment = new EpgPlayFragment();
        fragment.setArguments(initArgs(channelId, channelDuration, selectedRecordProgramDomain));
        return fragment;
    }

    public static BaseFragment newInstancePlayerDisable(long channelId, int channelDuration, RecordedProgramDomain selectedRecordProgramDomain) {
        BaseFragment fragment = new EpgPlayFragment();
        // The trailing false is the only difference from the matching newInstance. initArgs
        // decides what it switches off.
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
        // This has the same pairing as above for an EPG entry: the same initArgs call with false
        // added.
        fragment.setArguments(initArgs(channelId, channelDuration, epgDomain, false));
        return fragment;
    }

    public EpgPlayFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ids are set after the base onCreate, so they replace whatever the base assigned.
        mResIdMenu = R.menu.menu_content_epg_play;
        mResIdLayout = R.layout.fragment_content_epg;
    }

    @Subscribe
    public void onServicesReloaded(ServicesUpdatedEvent event) {
    }

    @Override
    @Subscribe
    public void onSelectedChannelEvent(SelectedChannelEvent event) {
        super.onSelectedChannelEvent(event);
    }

}
