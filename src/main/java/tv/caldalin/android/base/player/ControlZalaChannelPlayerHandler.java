/*
 * Adds a repeating ten-second tick that refreshes the channel list while the selected programme is
 * on air and reloads channel state once that programme has ended. The tick starts in onResume and
 * stops in onPause. Each message schedules the next one, so exactly one chain runs between the two
 * calls.
 */
package tv.caldalin.android.base.player;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.utils.DateInApp;

public abstract class ControlZalaChannelPlayerHandler extends ControlZalaChannelPlayerCallback {
    private static final int EPG_ONLINE_PROGRESS = 1;
    /**
     * Tick interval in milliseconds (10 s).
     */
    private static final int EPG_ONLINE_PROGRESS_DELAY = 10 * 1000;
    //region handler to update
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Work runs before the next tick is queued; the message reschedules itself, so the
            // loop continues until removeMessages cancels it.
            updateSelectedOnlineProgress();
            mHandler.sendMessageDelayed(mHandler.obtainMessage(EPG_ONLINE_PROGRESS), EPG_ONLINE_PROGRESS_DELAY);
            return true;
        }
    });

    public ControlZalaChannelPlayerHandler(FragmentActivity activity){
        super(activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removing pending ticks first keeps repeated onResume calls from starting a second chain.
        mHandler.removeMessages(EPG_ONLINE_PROGRESS);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(EPG_ONLINE_PROGRESS), EPG_ONLINE_PROGRESS_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the loop; the next onResume starts it again.
        mHandler.removeMessages(EPG_ONLINE_PROGRESS);
    }
    //endregion

    //region EPG
    public void updateSelectedOnlineProgress() {
        EPGDomain epgModel = getSelectedOnlineEpg();
        if (epgModel != null) {
            // Same formula as getSelectedOnlineProgress, but based on DateInApp's clock rather
            // than the player's current time.
            int progress = (int) ((float) (int) (DateInApp.getInst().getNewDateLong() - epgModel.epg.getStartDate().getTime()) / (int) (epgModel.epg.getEndDate().getTime() - epgModel.epg.getStartDate().getTime()) * 100);
            // Without an adapter, no refresh and no reload take place.
            if (adapter != null) {
                if (progress >= 0 && progress <= 100) {
                    adapter.notifyDataSetChanged();
                }
                // At exactly 100, both blocks run, so the list is notified twice.
                if (progress >= 100) {
                    this.updateEpgOnline();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void updateEpgOnline() {
        long selectedChannelId = this.getSelectedChannelId();
        // Reloading the selected channel also resets playedEpg to that channel's current
        // programme.
        this.updateSelectedChannel(selectedChannelId);
        long playedChannelId = this.getPlayedChannelId();
        selectedChannelId = this.getSelectedChannelId();
        // A live switch happens only on the played channel when it lacks DVR or previous access,
        // and only if something other than type 1 is playing.
        if (playedChannelId == selectedChannelId && (!this.getOttDvr() || !this.getAccessPrevious())) {
            if (this.getEpgType() != 1 && ZalaChannelPlayer.getInstance(activity).isPlaying() ) {
                this.switchToLive();
            }
        }
        // adapter is dereferenced without a check, so this must only be called once an adapter has
        // been set, as updateSelectedOnlineProgress ensures.
        adapter.notifyDataSetChanged();
    }
    //endregion
}
