/*
 * Holds the controller's playback state: the played and selected channels, the played EPG, the
 * online EPGs of both channels and the EPG type. Channels and programmes are loaded through the
 * activity's ContentResolver. Channel updates cascade into EPG updates, first through the
 * channel's current programme id and then through a lookup by the current time. Every played-EPG
 * change also writes its id into the player's epgId field, and a played-channel change refreshes
 * the shared channel list adapter.
 */
package tv.caldalin.android.base.player;

import android.content.ContentResolver;
import android.support.v4.app.FragmentActivity;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.listener.EpgPlayListener;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.smartplayer.listener.ChannelPlayerListener;
import tv.caldalin.android.smartplayer.views.MyMediaControllerOffset;

public abstract class ControlZalaChannelPlayerData extends ControlZalaChannelPlayerContent {

    //state
    protected int epgType = 1;
    /**
     * May be null; toolbar title updates are skipped then.
     */
    protected EpgPlayListener epgPlayListener;

    //region channel
    public ChannelDomain playedChannel;
    /**
     * Tracked separately from playedChannel, so a channel can be browsed while another one plays.
     */
    public ChannelDomain selectedChannel;
    /**
     * Static, so it can be read without an instance through getStaticPlayedChannelId; it is 0 when
     * the channel failed to load.
     */
    protected static long staticPlayedChannelId;
    //endregion

    protected BaseRecyclerArrayAdapter adapter;

    /**
     * Stays null until setData is called, so fillData can show a null title.
     */
    protected String channelName = null;

    public ControlZalaChannelPlayerData(FragmentActivity activity) {
        super(activity);
    }

    public EPGDomain getPlayedEpg() {
        return playedEpg;
    }

    //region EPG
    public void updatePlayedChannel(long channelId) {
        // If the channel id is not found, playedChannel becomes null and the three EPG fields keep
        // their old values.
        this.setPlayedChannel(channelId);
        if (this.playedChannel != null) {
            long curProgramId = this.getCurPorgramId(playedChannel);
            // A positive id sets the played, online and selected-online EPGs to the same
            // programme. Otherwise the time lookup is retried and all three are cleared if it
            // finds nothing.
            if (curProgramId > 0) {
                this.updatePlayedOnlineEpg(curProgramId);
                this.updateSelectedOnlineEpg(curProgramId);
                this.updatePlayedEpg(curProgramId);
            } else {
                EPGDomain epgDomain = EPGDomain.loadByDate(activity.getContentResolver(), getPlayedChannelId(), getNowTime());
                if (epgDomain != null) {
                    this.updatePlayedOnlineEpg(epgDomain.epg.getId());
                    this.updateSelectedOnlineEpg(epgDomain.epg.getId());
                    this.updatePlayedEpg(epgDomain.epg.getId());
                } else {
                    this.playedOnlineEpg = null;
                    this.selectedOnlineEpg = null;
                    this.playedEpg = null;
                }
            }
        }
    }

    public void updatePlayedNextEpg() {
        if (this.playedChannel != null) {
            // Requires playedEpg to be set whenever playedChannel is, because its end time is read
            // without a null check. The programme on air at that end time becomes the played one,
            // or null if there is none.
            EPGDomain epgDomain = EPGDomain.loadByDate(activity.getContentResolver(), getPlayedChannelId(), this.playedEpg.epg.getEndDate().getTime());
            if (epgDomain != null) {
                this.updatePlayedEpg(epgDomain.epg.getId());
            } else {
                this.playedEpg = null;
            }
        }
    }

    public long getCurPorgramId(ChannelDomain channelModel) {
        // Prefers the guide entry on air at the player's current time and falls back to the id
        // stored on the channel itself.
        EPGDomain epgDomain = EPGDomain.loadByDate(activity.getContentResolver(), channelModel.channel.getId(), this.getNowTime());
        return epgDomain != null ? epgDomain.epg.getId() : channelModel.getCurPorgramId();
    }

    public long getNowTime() {
        // The cast requires the concrete instance to implement ChannelPlayerListener, as
        // ControlZalaChannelPlayerCallback does.
        return MyMediaControllerOffset.getNowTime((ChannelPlayerListener) this);
    }

    public ChannelDomain getPlayedChannel() {
        return playedChannel != null ? playedChannel : null;
    }
    //endregion

    //region channel
    public void setPlayedChannel(long channelId) {
        ContentResolver contentResolver = activity.getContentResolver();
        this.playedChannel = ChannelDomain.load(contentResolver, channelId);
        // 0 marks "no channel" for readers of the static id.
        staticPlayedChannelId = playedChannel != null ? playedChannel.channel.getId() : 0;
        // Notifies the shared channel list so it can redraw for the new played channel.
        updateStaticChannelAdapter();
    }

    public String getPlayedChannelURL() {
        return playedChannel != null ? playedChannel.channel.getSmlURL() : "";
    }

    public ChannelDomain getSelectedChannel() {
        return selectedChannel;
    }

    public void updateSelectedChannel(long channelId) {
        ContentResolver contentResolver = activity.getContentResolver();
        // Unlike updatePlayedChannel, this also replaces playedEpg with the selected channel's
        // current programme.
        this.selectedChannel = ChannelDomain.load(contentResolver, channelId);
        if (this.selectedChannel != null) {
            long curProgramId = this.getCurPorgramId(selectedChannel);
            if (curProgramId > 0) {
                this.updateSelectedOnlineEpg(curProgramId);
                this.updatePlayedEpg(curProgramId);
            } else {
                EPGDomain epgDomain = EPGDomain.loadByDate(activity.getContentResolver(), getSelectedChannelId(), getNowTime());
                if (epgDomain != null) {
                    this.updateSelectedOnlineEpg(epgDomain.epg.getId());
                    this.updatePlayedEpg(epgDomain.epg.getId());
                } else {
                    // Only the selected online EPG is cleared here; playedEpg keeps its previous
                    // value.
                    this.selectedOnlineEpg = null;
                }
            }
        }
    }

    public long getSelectedChannelId() {
        return selectedChannel != null ? selectedChannel.channel.getId() : 0;
    }

    public String getSelectedChannelURL() {
        return selectedChannel != null ? selectedChannel.channel.getSmlURL() : "";
    }

    public String getSelectedChannelName() {
        return selectedChannel != null ? selectedChannel.channel.getName() : "";
    }
    //endregion

    //region EPG
    //region working with ID
    public void updatePlayedEpg(long epgId) {
        ContentResolver contentResolver = activity.getContentResolver();
        EPGDomain epgModel = EPGDomain.load(contentResolver, epgId);
        // An unknown id clears playedEpg and leaves the player's epgId unchanged.
        if (epgModel == null) {
            this.playedEpg = null;
            return;
        }
        this.updatePlayedEpg(epgModel);
    }
    //endregion

    public void updatePlayedEpg(EPGDomain epgModel) {
        this.playedEpg = epgModel;
        // epgModel must not be null, because its id is read right away.
        this.getChannelPlayerInstance(activity).epgId = playedEpg.epg.getId();
    }

    public void updatePlayedRecord(RecordedProgramDomain recordedProgramDomain) {
        // Records play as type 2: the record is wrapped as an EPGDomain, and the online EPGs are
        // left as they were.
        this.setEpgType(2);
        this.playedEpg = new EPGDomain(recordedProgramDomain);
        this.getChannelPlayerInstance(activity).epgId = playedEpg.epg.getId();
    }

    public String getPlayedEpgName() {
        return playedEpg != null ? playedEpg.epg.getName() : "";
    }

    public long getPlayedEpgId() {
        return playedEpg != null ? playedEpg.epg.getId() : 0;
    }
    //endregion

    public void setData(String iName, String iDescription) {
        // The description argument is ignored.
        channelName = iName;
    }

    public void fillData() {
        this.getChannelPlayerInstance(activity).setTitle(channelName);
        if (epgPlayListener != null) {
            epgPlayListener.updateToolbarTitle(channelName);
        }
    }

    public static long getStaticPlayedChannelId() {
        return staticPlayedChannelId;
    }

    public void setAdapter(BaseRecyclerArrayAdapter adapter) {
        this.adapter = adapter;
    }

    public static void setChannelAdapter(BaseRecyclerArrayAdapter adapter) {
        staticChannelAdapter = adapter;

    }

    /**
     * Does nothing when no channel adapter has been registered.
     */
    private static void updateStaticChannelAdapter() {
        if (staticChannelAdapter != null) {
            staticChannelAdapter.notifyDataSetChanged();
        }
    }

    //region timer
    public EPGDomain playedEpg;
    /**
     * The programme on air on the played channel; used for live restarts and for the online start
     * and end positions.
     */
    public EPGDomain playedOnlineEpg;
    /**
     * The programme on air on the selected channel; used for the progress value and the periodic
     * refresh.
     */
    public EPGDomain selectedOnlineEpg;

    public void updateSelectedOnlineEpg(long epgId) {
        ContentResolver contentResolver = activity.getContentResolver();
        selectedOnlineEpg = EPGDomain.load(contentResolver, epgId);
    }

    public void updatePlayedOnlineEpg(long epgId) {
        ContentResolver contentResolver = activity.getContentResolver();
        playedOnlineEpg = EPGDomain.load(contentResolver, epgId);
    }

    public long getSelectedOnlineEpgId() {
        return selectedOnlineEpg != null ? selectedOnlineEpg.epg.getId() : 0;
    }

    public long getPlayedOnlineEpgId() {
        return playedOnlineEpg != null ? playedOnlineEpg.epg.getId() : 0;
    }

    public EPGDomain getSelectedOnlineEpg() {
        return selectedOnlineEpg;
    }

    public EPGDomain getPlayedOnlineEpg() {
        return playedOnlineEpg;
    }

    public int getSelectedOnlineProgress() {
        // Elapsed time divided by duration, times 100. For a programme from 10:00 to 11:00 with
        // the current time 10:30, that is 1,800,000 / 3,600,000 * 100 = 50. Before the start it is
        // negative, and after the end it is above 100.
        return this.selectedOnlineEpg == null ? 0 : (int) ((float) (int) (this.getNowTime() - this.selectedOnlineEpg.epg.getStartDate().getTime()) / (int) (this.selectedOnlineEpg.epg.getEndDate().getTime() - this.selectedOnlineEpg.epg.getStartDate().getTime()) * 100);
    }
    //endregion

    public String getEpgTypeUrl() {
        // Type 2 appends the played EPG range in seconds: a start of 3,600,000 ms and an end of
        // 7,200,000 ms give "?utcstart=3600&utcend=7200". Other types return the bare URL of the
        // selected channel.
        return this.epgType == 2 ? this.getSelectedChannelURL() + "?utcstart=" + getStartPosition() / 1000 + "&utcend=" + getEndPosition() / 1000 : this.getSelectedChannelURL();
    }
}
