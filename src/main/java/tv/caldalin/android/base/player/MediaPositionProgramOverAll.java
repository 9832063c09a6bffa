/*
 * Looks up a saved playback position for a TV program by its EPG id. If a position exists and its
 * last action was not STOP, it asks the user in a dialog whether to resume there. Both public
 * entry points load the MediaPositionDomain row through the activity's ContentResolver and accept
 * only rows whose content type is PROGRAM. They then pass the saved date, device id and position
 * in seconds to a private dialog builder. The builder formats the title, and the button listener
 * either restarts at the saved position or falls back to the normal playback flow.
 */
package tv.caldalin.android.base.player;

import android.content.ContentResolver;
import android.support.v4.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.db.domen.exstension.MediaPositionDomain;
import tv.caldalin.android.base.ui.base.ABaseMessageActivity;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.ActionType;
import tv.caldalin.android.smartplayer.player.ChannelPlayer;
import tv.caldalin.android.smartplayer.player.Player;

/**
 * Adds program lookups to MediaPositionOverAll, whose daysBetween helper and LocationType enum the
 * dialog code uses unqualified.
 */
public class MediaPositionProgramOverAll extends MediaPositionOverAll{

	//FOR PROGRAM OfOtherChannel
	public static boolean isMediaPositionExistProgramFromOtherChannel(FragmentActivity activity, final ChannelPlayer player, long epgId, final String url,
																	  final long playedChannelId, final long playedEpgId, final int epgType, final String channelName, final boolean mEpgSwitcherOn) {
		// Returns true only when a non-STOP PROGRAM row exists for epgId, and then shows the
		// dialog as a side effect. The caller's url, channel, EPG and switcher values are carried
		// into the dialog so that declining starts that other stream.
		boolean isExist = false;
		ContentResolver cr = activity.getContentResolver();
		final MediaPositionDomain mediaDomain = MediaPositionDomain.load(cr, epgId);
		if (mediaDomain != null && mediaDomain.contentType == MediaPositionDomain.ContentType.PROGRAM) {
			String deviceId = mediaDomain.resourceId;
			ActionType action = mediaDomain.action;
			Long value = mediaDomain.value;
			Date date = mediaDomain.date;
			// A row whose last action is STOP counts as no saved position, so no dialog is shown
			// and false is returned.
			if (ActionType.STOP != action) {
				isExist = true;
				showDialogFromOtherChannel(activity, player, (date), deviceId, value, mEpgSwitcherOn, url, playedChannelId, playedEpgId, epgType, channelName);
			}
		}
		return isExist;
	}

	/**
	 * Uses the same lookup and STOP rule as the other-channel variant, but declining this dialog
	 * keeps the player's current stream rather than starting a new url.
	 */
	public static boolean isMediaPositionExistProgram(FragmentActivity activity, Player player, long epgId, int  state, boolean autoPlay, long filmDuration) {
		boolean isExist = false;
		ContentResolver cr = activity.getContentResolver();
		MediaPositionDomain mediaDomain = MediaPositionDomain.load(cr, epgId);
		if (mediaDomain != null && mediaDomain.contentType == MediaPositionDomain.ContentType.PROGRAM) {
			String deviceId = mediaDomain.resourceId;
			ActionType action = mediaDomain.action;
			Long value = mediaDomain.value;
			Date date = mediaDomain.date;
			if (ActionType.STOP != action) {
				isExist = true;
				// value is the stored position in whole seconds; the dialog listener multiplies it
				// by 1000 before resuming.
				showDialogProgram(activity, player, MediaPositionDomain.ContentType.PROGRAM, MediaPositionOverAll.LocationType.SERVER_ALIEN, date, deviceId, value, autoPlay);

			}
		}
		return isExist;
	}

	//---------dialog-----------------------------------------------------------------------------------------------------------------------

	private static void showDialogProgram(FragmentActivity activity, final Player player, MediaPositionDomain.ContentType contentType, LocationType location, Date pauseDate, String deviceId, final long value, final boolean autoPlay) {
		// Without an explicit locale these formats use the device default, so the day-and-month
		// text has a localized month name.
		SimpleDateFormat pauseSimpleTimeFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat pauseSimpleDateFormat = new  SimpleDateFormat("d MMMM");

		// A day difference of 0 or -1 shows the "today" string; any other difference shows the
		// pause date as day number and month name.
		int duration = daysBetween(pauseDate, DateInApp.getInst().getNewDate());
		String simpleDate = "";

		switch (duration)
		{
			case -1:
			case 0:
				simpleDate = activity.getString(R.string.media_position_channel_today);
				break;
			default:
				simpleDate = pauseSimpleDateFormat.format(pauseDate);
				break;
		}

		// The title resource receives three format arguments in this order: the day text, the
		// pause time as HH:mm, and the device id stored with the position.
		showDialogProgram(activity, player, activity.getString(R.string.media_position_program_server_alien_title, simpleDate, pauseSimpleTimeFormat.format(pauseDate), deviceId),
				R.string.media_position_program_server_alien_message,
				R.string.media_position_program_server_alien_ok,
				R.string.media_position_program_server_alien_cancel,
				value, autoPlay);
	}

	/**
	 * Builds the same title as showDialogProgram; only the listener that receives the button
	 * clicks differs.
	 */
	private static void showDialogFromOtherChannel(FragmentActivity activity, final ChannelPlayer player, Date pauseDate, String deviceId, final long value, final boolean mEpgSwitcherOn, final String url, final long playedChannelId, final long playedEpgId, final int epgType, final String channelName) {
		SimpleDateFormat pauseSimpleTimeFormat = new SimpleDateFormat("HH:mm");
		SimpleDateFormat pauseSimpleDateFormat = new  SimpleDateFormat("d MMMM");

		int duration = daysBetween(pauseDate, DateInApp.getInst().getNewDate());
		String simpleDate = "";

		switch (duration)
		{
			case -1:
			case 0:
				simpleDate = activity.getString(R.string.media_position_channel_today);
				break;
			default:
				simpleDate = pauseSimpleDateFormat.format(pauseDate);
				break;
		}

		showDialogProgramOtherChannel(activity, player, activity.getString(R.string.media_position_program_server_alien_title, simpleDate, pauseSimpleTimeFormat.format(pauseDate), deviceId),
				R.string.media_position_program_server_alien_message,
				R.string.media_position_program_server_alien_ok,
				R.string.media_position_program_server_alien_cancel, value, mEpgSwitcherOn, url, playedChannelId, playedEpgId, epgType, channelName);
	}

	/**
	 * The activity is cast to ABaseMessageActivity, so any other FragmentActivity throws
	 * ClassCastException here. OK resumes at the saved position, while cancel and close behave
	 * identically.
	 */
	private static void showDialogProgramOtherChannel(final FragmentActivity activity, final ChannelPlayer player, String title, int alertText, int okText, int cancelText, final long value, boolean mEpgSwitcherOn, final String url, final long                    playedChannelId, final long playedEpgId, final int epgType, final String channelName) {
	ABaseMessageActivity act = (ABaseMessageActivity)activity;
	act.showMessageForMediaPosition(title, activity.getString(alertText), activity.getString(okText), activity.getString(cancelText), new ADialog.ABtnListener() {

		@Override
		public void doOkClick() {
			// Converts the stored seconds back by a factor of 1000, so a saved value of 754
			// becomes 754000.
			start(value * 1000);
		}

		@Override
		public void doCancelClick() {
			Logger.e(MediaPositionProgramOverAll.class.getSimpleName(),"url" + url);
			// Starts the url captured at lookup time with the played channel and EPG values, then
			// applies seekToRelative(1) and switchToState(1) in that order.
			player.startNewUrl(url, playedChannelId, playedEpgId, epgType, channelName, true, mEpgSwitcherOn, true);
			player.seekToRelative(1);
			player.switchToState(1);
		}
		@Override
		public void doCloseClick() {
			Logger.e(MediaPositionProgramOverAll.class.getSimpleName(),"url" + url);
			player.startNewUrl(url, playedChannelId, playedEpgId, epgType, channelName, true, mEpgSwitcherOn, true);
			player.seekToRelative(1);
			player.switchToState(1);
		}
		private void start(long value) {
			player.startNewUrl(value);
		}
	});
}

	/**
	 * The cancel and close paths cast player to ChannelPlayer, so declining works only when the
	 * Player given is a ChannelPlayer, as it is when ZalaChannelPlayer passes itself.
	 */
	private static void showDialogProgram(FragmentActivity activity, final Player player, String title, int alertText, int okText, int cancelText, final long value, final boolean autoPlay) {
	ABaseMessageActivity act = (ABaseMessageActivity)activity;
	act.showMessageForMediaPosition(title, activity.getString(alertText), activity.getString(okText), activity.getString(cancelText), new ADialog.ABtnListener() {

		@Override
		public void doOkClick() {
			start(value * 1000);
		}

		@Override
		public void doCancelClick() {
			ChannelPlayer channelPlayer = (ChannelPlayer)player;
			channelPlayer.seekToRelative(1);
			channelPlayer.switchToState(1);
		}
		@Override
		public void doCloseClick() {
			ChannelPlayer channelPlayer = (ChannelPlayer)player;
			channelPlayer.seekToRelative(1);
			channelPlayer.switchToState(1);
		}
		private void start(long value) {
			player.startNewUrl(value);
		}
	});
	}

}
