/*
 * Turns the player and EPG listener callbacks into URL loads, title updates and calls on the
 * shared ChannelPlayer, using the channel and EPG state kept by ControlZalaChannelPlayerData.
 * Capability queries such as pause, seek, DVR and previous are read from the played channel and
 * return false when no channel is loaded. Start and end positions come from the played or online
 * EPG in epoch milliseconds, or 0 when there is none, and they drive completion handling and the
 * archive URL. Playback changes go through the abstract loadNewUrl and restartUrl, so a subclass
 * decides how the stream actually restarts.
 */
package tv.caldalin.android.base.player;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

import java.util.Date;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.content.utils.ContentWorkerEpgUtils;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.ui.base.ABaseOperationActivity;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.smartplayer.listener.ChannelEpgFragmentListener;
import tv.caldalin.android.smartplayer.listener.ChannelPlayerListener;
import tv.caldalin.android.smartplayer.listener.PlayerListener;

/**
 * Third layer of the chain Content, Data, Callback and Handler; each layer adds one concern on top
 * of the state held by the one below.
 */
public abstract class ControlZalaChannelPlayerCallback extends ControlZalaChannelPlayerData implements PlayerListener
        , ChannelPlayerListener, ChannelEpgFragmentListener {

    protected int seek = 0;

    public ControlZalaChannelPlayerCallback(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getPlayedChannelEpgOffset() {
        return 0;
    }

    @Override
    public void setPlayedEpgIdAndResetProgress(long epgId) {

    }

    @Override
    public long getPlayedChannelId() {
        // Returns 0 when nothing is played, and 0 also compares equal to the other id getters'
        // "none" value.
        return playedChannel != null ? playedChannel.channel.getId() : 0;
    }

    @Override
    public void switchToEpg(long epgId, Date fromDate) {

    }

    @Override
    public String setNewDataAndGetUrl(int epgType, long epgId) {
        // The EPG type must be set before getEpgTypeUrl, because it decides whether the URL gets a
        // time range. The played EPG must be loaded first so the range uses the new programme. If
        // epgId is not found, playedEpg becomes null and a type 2 URL ends in
        // "utcstart=0&utcend=0".
        this.setEpgType(epgType);
        updatePlayedEpg(epgId);

        EPGDomain epgModel = getPlayedEpg();
        // The title is only pushed when the EPG loaded; otherwise the previous title stays.
        if (epgModel != null) {
            getChannelPlayerInstance(activity).setTitle(epgModel.epg.getName());
            if (epgPlayListener != null) {
                epgPlayListener.updateToolbarTitle(getPlayedEpgName());
            }
        }
        return getEpgTypeUrl();
    }

    @Override
    public void setPlayedEpgProgress(int progress) {

    }

    @Override
    public void onCompletion() {

        if (this.getEpgType() == 0) {
            EPGDomain epg = getPlayedEpg();
            // getEndPosition returns this same EPG's end whenever its id is nonzero, so this looks
            // up the programme that starts exactly where the finished one ends. If none starts
            // there, epg becomes null and nothing is loaded.
            if(epg != null && epg.epg.getEndDate().getTime() == this.getEndPosition()){
                ContentResolver contentResolver = activity.getContentResolver();
                epg = EPGDomain.loadByStartDate(contentResolver, this.getPlayedChannelId(), epg.epg.getEndDate().getTime());
            }
            if (epg != null) {
                // Which branch runs depends on ContentWorkerEpgUtils.isNowEpg for the next
                // programme; both reload without showing the player or forcing playback.
                if (ContentWorkerEpgUtils.isNowEpg(epg)) {
                    long epgId = epg.epg.getId();
                    this.loadNewUrl(0, epgId, epg, false, false);
                } else {
                    long epgId = epg.epg.getId();
                    this.loadNewUrl(this.epgType, epgId, epg, false, false);
                }
            }
        } else if (this.getEpgType() == 2) {
            switchToLive();
        }
    }

    @Override
    public boolean isChannelAvailable() {
        return true;
    }

    @Override
    public boolean getOttDvr() {
        return this.getOttDvr(this.getPlayedChannel());
    }

    public boolean getOttDvr(ChannelDomain channelModel) {
        // The channel counts as DVR-capable only when its flag is exactly 1; a null channel gives
        // false.
        return channelModel != null ? channelModel.channel.getOttDvr() == 1 : false;
    }

    @Override
    public boolean getAccessPause() {
        return this.getAccessPause(this.getPlayedChannel());
    }

    public boolean getAccessPause(ChannelDomain channelModel) {
        return channelModel != null ? channelModel.isAccessPause() : false;
    }

    @Override
    public boolean getAccessPrevious() {
        return this.getAccessPrevious(this.getPlayedChannel());
    }

    public boolean getAccessPrevious(ChannelDomain channelModel) {
        return channelModel != null ? channelModel.isAccessPrevious() : false;
    }

    @Override
    public boolean getAccessNextPrevButton() {
        return false;
    }

    @Override
    public int getEpgType() {
        return this.epgType;
    }

    @Override
    public long getPlayedOnlineStartPosition() {
        long result = 0;
        // With no online EPG, or when any exception is thrown while reading it, the start position
        // is 0.
        if (getPlayedOnlineEpgId() != 0) {
            try {
                EPGDomain epg = getPlayedOnlineEpg();
                if (epg != null) {
                    result = epg.epg.getStartDate().getTime();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public void updateEpgPlayer() {
        updatePlayedNextEpg();
    }

    @Override
    public long getPlayedOnlineEndPosition() {
        long result = 0;
        EPGDomain epg = getPlayedOnlineEpg();
        // Both a loaded online EPG and a nonzero id are required; otherwise 0.
        if (epg != null && getPlayedOnlineEpgId() != 0) {
            result = epg.epg.getEndDate().getTime();
        }
        return result;
    }

    @Override
    public void setEpgType(int epgType) {
        this.epgType = epgType;
    }

    @Override
    public long getStartPosition() {
        long result = 0;
        // Any exception while reading the played EPG is swallowed and leaves the result at 0.
        if (getPlayedEpgId() != 0) {
            try {
                EPGDomain epg = getPlayedEpg();
                if (epg != null) {
                    result = epg.epg.getStartDate().getTime();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public long getEndPosition() {
        long result = 0;
        EPGDomain epg = getPlayedEpg();
        if (epg != null && getPlayedEpgId() != 0) {
            result = epg.epg.getEndDate().getTime();
        }
        return result;
    }

    @Override
    public void switchToLive() {
        // Restarts with type 1 on the online EPG, without showing the player and with playing set
        // to false.
        restartUrl(1, getPlayedOnlineEpgId(), getPlayedOnlineEpg(), false, false);
    }

    @Override
    public void switchEpgTypeToPrevious() {
        // Only changes the type; nothing is reloaded until the next URL request.
        this.setEpgType(0);
    }

    @Override
    public boolean clickToNextBtn() {
        return false;
    }

    @Override
    public boolean clickToPrevBtn(boolean isBegin) {
        return false;
    }

    @Override
    public void switchPlayedEpg() {

        int curState = this.getChannelPlayerInstance(activity).getState();
        // Skipped for type 2 and while the player reports state 7.
        if (this.getEpgType() != 2 && curState != 7) {
            Logger.e("MyCaldalinPlayer", "ControlZalaChannelPlayer switchNewEpg");
            ContentResolver contentResolver = activity.getContentResolver();
            EPGDomain epg = getPlayedEpg();
            if (epg != null) {
                // Moves to the programme whose start equals the current end. If there is a gap in
                // the guide, nothing matches and the played EPG stays unchanged.
                epg = EPGDomain.loadByStartDate(contentResolver, this.getPlayedChannelId(), epg.epg.getEndDate().getTime());
                if (epg != null) {
                    this.updatePlayedEpg(epg);
                    getChannelPlayerInstance(activity).setTitle(epg.epg.getName());
                    if (epgPlayListener != null) {
                        epgPlayListener.updateToolbarTitle(epg.epg.getName());
                    }
                }
            }
        }
    }

    @Override
    public void switchPlayedOnlineEpg() {

        int curState = this.getChannelPlayerInstance(activity).getState();
        if (this.getEpgType() != 2 && curState != 7) {
            ContentResolver contentResolver = activity.getContentResolver();
            EPGDomain epg = this.getPlayedOnlineEpg();
            if (epg != null) {
                epg = EPGDomain.loadByStartDate(contentResolver, this.getPlayedChannelId(), epg.epg.getEndDate().getTime());
                if (epg != null) {
                    // Advances only the online EPG; titles and the played EPG are not touched.
                    updatePlayedOnlineEpg(epg.epg.getId());
                }
            }
        }
    }

    @Override
    public void onControllerPlay() {
        long playerChannelId = getPlayedChannelId();
        long selectedChannelId = getSelectedChannelId();
        long playedEpgId = this.getPlayedEpgId();
        long playedOnlineEpgId = this.getPlayedOnlineEpgId();
        // The first clause is equivalent to getOttDvr() && getAccessPrevious(). The player resumes
        // in place if the channel has DVR with previous access, if it is already playing, or if
        // the played EPG is the online one (both 0 also match). Otherwise it jumps to live.
        if ((this.getOttDvr() && (!this.getOttDvr() || this.getAccessPrevious()))
                || this.getChannelPlayerInstance(activity).isPlaying() || playedEpgId == playedOnlineEpgId) {
            // A type 1 session resumed in place is relabelled 0 before the player continues.
            if (this.getEpgType() == 1) {
                this.setEpgType(0);
            }
            this.getChannelPlayerInstance(activity).onControllerPlay();
        } else {
            this.switchToLive();
        }
    }

    @Override
    public void onControllerPlay(int seek) {
        this.getChannelPlayerInstance(activity).onControllerPlay(seek);
    }


    @Override
    public void onControllerPause() {
        this.getChannelPlayerInstance(activity).onControllerPause();
    }

    @Override
    public boolean isFullScreen() {
        return this.getChannelPlayerInstance(activity).fullScreen;
    }

    public boolean onConfigurationChangedFullScreen() {
        boolean result = false;
        if (this.getChannelPlayerInstance(activity).canOpenFullScreen()) {
            this.getChannelPlayerInstance(activity).onFullScreen();
            result = true;
        }
        return result;
    }

    @Override
    public boolean onFullScreen() {
        boolean result = false;
        // In phone mode, full screen means flipping the orientation, which requires the activity
        // to be an ABaseOperationActivity; the result is true whatever the orientation. Other
        // modes depend on whether the player can open full screen.
        switch (BaseApp.getInstance().getAppMode()) {
            case PHONE_MODE:
                int orientation = activity.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((ABaseOperationActivity) activity).setOrientationPortrait(orientation);
                } else {
                    ((ABaseOperationActivity) activity).setOrientationLandscape(orientation);
                }
                result = true;
                break;
            default:
                if (this.getChannelPlayerInstance(activity).canOpenFullScreen()) {
                    this.getChannelPlayerInstance(activity).onFullScreen();
                    result = true;
                }
                break;
        }
        return result;
    }

    @Override
    public void onChangeAspectRatio() {
        this.getChannelPlayerInstance(activity).applyAspectRatio();
    }

    @Override
    public boolean canVolume() {
        return true;
    }

    @Override
    public boolean canPause() {
        // Either flag is enough to pause.
        return this.getAccessPause() || this.getOttDvr();
    }

    @Override
    public boolean canSeek() {
        // DVR is required, plus pause or previous access. For example, DVR on, pause off and
        // previous on gives true, while DVR off gives false.
        return this.getOttDvr() && (this.getAccessPause() || this.getAccessPrevious());//either pause or reverse
    }

    @Override
    public boolean canFullScreen() {
        return true;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onStartSeekToProcess() {
        this.getChannelPlayerInstance(activity).onStartSeekToProcess();
    }

    @Override
    public boolean isPurchased() {
        return false;
    }

    @Override
    public long getNowDeviceTime() {
        return DateInApp.getInst().getNewDateLong();
    }

    @Override
    public long getAuthorizeServerTime() {
        long result = 0;
        try {
            long deviceTime = MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getDatetime().getTime();
            long serverTime = MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getUnixtime();
            // deviceTime cancels out, so the result is serverTime * 1000, which turns seconds into
            // milliseconds: with deviceTime 5000 and serverTime 3 it gives 5000 - (5000 - 3000) =
            // 3000.
            result = deviceTime - (deviceTime - serverTime * 1000);
        } catch (SdkException | IllegalStateException e) {
            e.printStackTrace();
            result = getNowDeviceTime();
        }
        return result;
    }

    @Override
    public long getAuthorizeDeviceTime() {
        long result = 0;
        try {
            result = MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount().getLocalDateTime().getTime();
        } catch (SdkException | IllegalStateException e) {
            e.printStackTrace();
            result = getNowDeviceTime();
        }
        return result;
    }
}
