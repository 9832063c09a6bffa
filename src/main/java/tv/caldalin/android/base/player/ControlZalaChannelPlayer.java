/*
 * Drives a ChannelPlayer for live and archived programmes. It tracks the played channel, the
 * merely selected channel, the played EPG and the epgType inherited from
 * ControlZalaChannelPlayerHandler. Callers prepare the first channel with initFirstUrl and start
 * it with startFirstUrl. They then pass user input to onChangeChannel and onChangeEpg, which
 * update this state and start, restart or seek the player. Bitrate choices are stored per played
 * channel through BitrateManager.
 */
package tv.caldalin.android.base.player;

import android.support.v4.app.FragmentActivity;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.utils.ContentWorkerEpgUtils;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.EAppVariant;
import tv.caldalin.android.base.listener.EpgPlayListener;
import tv.caldalin.android.base.managers.BitrateManager;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.smartplayer.player.ChannelPlayer;

public class ControlZalaChannelPlayer extends ControlZalaChannelPlayerHandler {

    private static final String TAG = ControlZalaChannelPlayer.class.getSimpleName();
    private BitrateManager bitrateManager = new BitrateManager();
    protected int newProgress = 0;


    /**
     * The EPG listener is stored before this object is registered on the shared ChannelPlayer
     * instance.
     */
    public ControlZalaChannelPlayer(FragmentActivity activity, EpgPlayListener listener) {
        super(activity);
        this.epgPlayListener = listener;
        getChannelPlayerInstance(activity).setChannelEpgFragmentListener(this);
    }

    /**
     * Sets both the played and the selected channel to channelId. An EPG takes priority over a
     * record, which is used only when epg is null. EPG status 0 keeps epgType, status 2 forces it
     * to 0, and any other status leaves the played EPG unchanged.
     */
    public void initFirstUrl(long channelId, EPGDomain epg, RecordedProgramDomain record) {
        updatePlayedChannel(channelId);
        updateSelectedChannel(channelId);

        if (epg != null) {
            int status = ContentWorkerEpgUtils.getStatusEpg(epg);
            switch (status) {
                case 0: {
                    updatePlayedEpg(epg);
                    break;
                }
                case 2: {
                    epgType = 0;
                    updatePlayedEpg(epg);
                    break;
                }
                default:
                    // other statuses: do nothing
                    break;
            }
        } else if (record != null) {
            updatePlayedRecord(record);
        }
    }

    public void startFirstUrl() {
        // A pending epgType of 1 counts as a new channel.
        startFirstUrl(epgType == 1);
    }

    public void startFirstUrl(boolean newChannel){
        // Because && binds tighter than ?:, the second term is !(getOttDvr() &&
        // getAccessPrevious()). Without DVR or previous access, firstLoad is always true. With
        // both, it is true only when the played EPG is the online one and newChannel is set.
        boolean firstLoad = (getPlayedOnlineEpgId() == getPlayedEpgId() && newChannel) | (getOttDvr() && (!getOttDvr() || getAccessPrevious()) ? false : true);

        EPGDomain epg;
        // A first load resets newProgress to 0 and starts with type 1. Otherwise epgType becomes 0
        // unless it is 2, the played EPG info is shown, and the current type and progress are
        // passed on.
        if (firstLoad) {
            newProgress = 0;
            getChannelPlayerInstance(activity).startFirstUrl(activity, getPlayedChannelId(), getPlayedEpgId(), getEpgTypeUrl(), 1, 1, this, this, newProgress, getPlayedEpgName());
        } else {
            if (epgType != 2) epgType = 0;
            epg = getPlayedEpg();
            if (epg != null) {
                setData(epg.epg.getName(), epg.epg.getDescription());
                fillData();
            }

            getChannelPlayerInstance(activity).startFirstUrl(activity, getPlayedChannelId(), getPlayedEpgId(), getEpgTypeUrl(), 1, epgType, this, this, newProgress, getPlayedEpgName());
        }
    }

    public void onChangeChannel(long channelId, boolean doubleClick) {

        // Only a double click on a channel other than the played one changes playback; a single
        // click just records the selection.
        if (doubleClick) {

            if (getPlayedChannelId() != channelId) {

                // leave user chosen, start or restart channel
                if (getSelectedChannelId() == channelId) {

                    updatePlayedChannel(channelId);
                    loadNewUrl(1, getPlayedEpgId(), false);

                } else {

                    updatePlayedChannel(channelId);
                    updateSelectedChannel(channelId);

                    getChannelPlayerInstance(activity).startFirstUrl(activity, getPlayedChannelId(), getPlayedEpgId(), getEpgTypeUrl(), 1, 1, this, this, newProgress, getPlayedEpgName());
                }
            }
        } else {

            // only remember the selected channel

            if (getSelectedChannelId() != channelId) {

                updateSelectedChannel(channelId);
            }

        }

    }

    public boolean onChangeEpg(EPGDomain epg, boolean epgAnimate, boolean toPause) {
        return onChangeEpg(epg, epgAnimate, toPause, true);
    }

    public boolean onChangeEpg(EPGDomain epg, boolean epgAnimate, boolean toPause, boolean fromBlueBtn) {
        // Returns false when pausing is requested on a selected channel without DVR or
        // previous-programme access and the EPG is not the online one.
        if ((toPause && (!getOttDvr(getSelectedChannel()) || (getOttDvr(getSelectedChannel()) && !getAccessPrevious(getSelectedChannel()))) && !epg.epg.getId().equals(getPlayedOnlineEpgId()))) {
            return false;
        }

        long min = epg.epg.getStartDate().getTime();
        long max = epg.epg.getEndDate().getTime();
        long current = getNowDeviceTime();

        ChannelPlayer player = getChannelPlayerInstance(activity);

        // A programme opened from the blue button that is running now, strictly between its start
        // and end, is restarted as type 1, unless that same EPG is already playing as type 1.
        if (current > min && current < max && fromBlueBtn) {
            if (getEpgType() != 1 || !epg.epg.getId().equals(getPlayedEpgId())) {
                updatePlayedChannel(epg.epg.getChannelId());
                restartUrl(1, epg.epg.getId(), epg, false, epgAnimate);
            }
            return true;
        } else {

            // The old channel, selection and type are captured before updatePlayedChannel and
            // setEpgType overwrite them, because the branches below depend on them.
            long oldChannel = getPlayedChannelId();
            long oldSelected = getSelectedChannelId();
            int oldType = getEpgType();

            updatePlayedChannel(epg.epg.getChannelId());
            setEpgType(0);
            updatePlayedEpg(epg);

            if (epg != null) {
                setData(epg.epg.getName(), epg.epg.getDescription());
                fillData();
            }

            // When the played and selected channels matched: a former type 2 starts a new URL.
            // Player states 2, 1 and 6 seek, or switch to state 7 if a media position exists. Any
            // other state sets a seek, then switches to state 3 and then 0.
            if (oldChannel == oldSelected) {
                if (oldType == 2) {

                    String url = getEpgTypeUrl();
                    Logger.e(TAG, "url" + url);
                    player.startNewUrl(url, getPlayedChannelId(), getPlayedEpgId(), epgType, channelName, true, epgAnimate, false);
                    player.switchToState(1);

                } else if (getChannelPlayerInstance(activity).getState() == 2 || getChannelPlayerInstance(activity).getState() == 1 || getChannelPlayerInstance(activity).getState() == 6) {

                    if (!player.isMediaPositionExist(false)) {

                        player.seekToRelative(1);
                        player.switchToState(1);

                    } else {

                        player.switchToState(7);
                    }

                } else {

                    player.setSeek(1);
                    player.switchToState(3);
                    player.switchToState(0);

                }

            } else {

                // For a programme from another channel, a new URL is started and seeked only when
                // no saved media position is found.
                String url = getEpgTypeUrl();
                long ch = getPlayedChannelId();
                long epg1 = getPlayedEpgId();

                if (!player.isMediaPositionProgramExistFromOtherChannel(false, epg1, url, ch, epg1, epgType, channelName, epgAnimate)) {
                    Logger.e(TAG, "url" + url);
                    player.startNewUrl(url, ch, epg1, epgType, channelName, true, epgAnimate, true);
                    player.seekToRelative(1);
                    player.switchToState(1);
                } else {
                    player.switchToState(7);
                }

            }
        }


        return true;
    }

    /**
     * The EPG info passed on is the one played before updatePlayedEpg(epgId) runs, because
     * getPlayedEpg is evaluated first as an argument.
     */
    private void loadNewUrl(int epgType, long epgId, boolean showMiniEpg) {
        loadNewUrl(epgType, epgId, getPlayedEpg(), showMiniEpg, false);
    }

    @Override
    protected void loadNewUrl(int epgType, long epgId, EPGDomain epgInfo, boolean showMiniEpg, Boolean epgAnimate) {
        this.epgType = epgType;
        updatePlayedEpg(epgId);
        if (epgInfo != null) {
            setData(epgInfo.epg.getName(), epgInfo.epg.getDescription());
            fillData();
        }

        // The URL is read only after epgType and the played EPG have been updated.
        String url = getEpgTypeUrl();
        Logger.e(TAG, "url" + url);
        getChannelPlayerInstance(activity).startNewUrl(url, getPlayedChannelId(), epgId, this.epgType, channelName, showMiniEpg, epgAnimate, false);
    }

    @Override
    protected void restartUrl(int epgType, long epgId, EPGDomain epgInfo, boolean showMiniEpg, Boolean epgAnimate) {

        this.epgType = epgType;
        updatePlayedEpg(epgId);
        if (epgInfo != null) {
            setData(epgInfo.epg.getName(), epgInfo.epg.getDescription());
            fillData();
        }

        String url = getEpgTypeUrl();
        Logger.e(TAG, "url" + url);

        getChannelPlayerInstance(activity).restartUrl(url, getPlayedChannelId(), epgId, this.epgType, channelName, showMiniEpg, epgAnimate);

    }

    @Override
    public boolean isBitrateAvailable() {
        return BaseBuildConfigConstants.APP_VARIANT.equals(EAppVariant.MOYO) || BaseBuildConfigConstants.APP_VARIANT.equals(EAppVariant.RNET) || BaseBuildConfigConstants.APP_VARIANT.equals(EAppVariant.TRANCOM) || BaseBuildConfigConstants.APP_VARIANT.equals(EAppVariant.ZALA) || BaseBuildConfigConstants.APP_VARIANT.equals(EAppVariant.ZEBRA);
    }

    @Override
    public boolean isAnimateAvailable() {
        return false;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public boolean isFavoriteAvailable() {
        return false;
    }

    @Override
    public void setFavorite(boolean isFavorite) {

    }

    @Override
    public void saveBitrateForItem(int bitrate) {
        if (bitrateManager != null) {
            // Bitrates are keyed by the played channel id with 0L as the second key.
            // getPreviousBitrateForItem reads the same key and gives -1 when there is no manager.
            bitrateManager.saveBitrate(getPlayedChannel().channel.getId(), 0L, bitrate);
        }
    }

    @Override
    public int getPreviousBitrateForItem() {
        return bitrateManager != null ? bitrateManager.getBitrateForItem(getPlayedChannel().channel.getId(), 0L) : -1;
    }
}
