/*
 * Decides whether a saved playback position exists for a channel program or a movie and, if one
 * does, asks the user through a dialog whether to resume from it. Both public check methods load a
 * MediaPositionDomain through the activity's content resolver, classify its origin as a
 * LocationType, and return true only after handing off to showDialog. When they return false, no
 * dialog is shown and the player is not started here. The dialog's button handlers start the
 * player, either at the saved position converted to milliseconds or at zero, so playback begins
 * from the user's choice and not from the check itself.
 */
package tv.caldalin.android.base.player;

import android.support.v4.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.exstension.MediaPositionDomain;
import tv.caldalin.android.base.ui.base.ABaseMessageActivity;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.sdk.sdp.objects.ActionType;
import tv.caldalin.android.smartplayer.player.ChannelPlayer;
import tv.caldalin.android.smartplayer.player.MoviePlayer;
import tv.caldalin.android.smartplayer.player.Player;

public class MediaPositionOverAll {

    /**
     * A movie position closer than this to the end, or past the end, is dropped so playback starts
     * from the beginning with no dialog.
     */
    private static final int MOVIE_DROP_MEDIA_POSITION_OFFSET_FROM_END_IN_SECONDS = 30;

    /**
     * где сохранена медиа позиция
     */
    public enum LocationType {
        SERVER_OWN,          // this device, state = PAUSE | STOP
        SERVER_ALIEN,        // another device
        LOCAL                // this device, other state
    }

    /**
     * Returns true only when a dialog has been shown; false means no position exists for the
     * channel's current program or its last action was STOP.
     */
    public static boolean isMediaPositionExistChannel(final FragmentActivity activity,
            final Player player, final MediaPositionDomain.ContentType type,
            final long videoId, final int startPos, final boolean disableMediaPositionOnFirstStart,
            final long itemDuration) {
        // The saved position is keyed by the channel's current program id, not by the channel id
        // passed in as videoId.
        ChannelDomain channelDomain = ChannelDomain.load(activity.getContentResolver(), videoId);
        long mediaPositionId = channelDomain.getCurPorgramId();
        MediaPositionDomain mediaPositionDomainChannel = MediaPositionDomain.load(
                activity.getContentResolver(), mediaPositionId);
        if (mediaPositionDomainChannel != null) {
            String device = mediaPositionDomainChannel.resourceId;
            ActionType actionType = mediaPositionDomainChannel.action;
            Long value = mediaPositionDomainChannel.value;
            String ownerDevice = mediaPositionDomainChannel.resourceId;
            boolean ownPosition = ownerDevice
                    .equalsIgnoreCase(MetaDataManager.getInst().getUID());

            Date date = mediaPositionDomainChannel.date;
            MediaPositionDomain.ContentType typeForNotMovie = MediaPositionDomain.ContentType.PROGRAM;
            // A stopped position is treated as finished, so the user is not asked to resume it.
            if (actionType == ActionType.STOP) {
                // last action was stop, so no dialog is shown
                return false;
            } else {
                // Because STOP has already returned, a position from this device becomes
                // SERVER_OWN only for PAUSE and LOCAL for any other action. A position from
                // another device is always SERVER_ALIEN.
                LocationType locationType = (ownPosition)
                        ? ((actionType == ActionType.PAUSE || actionType == ActionType.STOP) ?
                        LocationType.SERVER_OWN : LocationType.LOCAL)
                        : LocationType.SERVER_ALIEN;
                // The content type is always PROGRAM here, so the channel dialog path in
                // showDialog is the one taken.
                showDialog(activity, player, typeForNotMovie,
                        locationType, date, device, value,
                        disableMediaPositionOnFirstStart);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when a resume dialog has been shown. It returns false when positions are
     * locked on the player, none is stored, it is zero, or it falls in the drop zone near or past
     * the end.
     */
    public static boolean isMediaPositionExistMovie(final FragmentActivity activity,
            final Player player, final MediaPositionDomain.ContentType type,
            final long videoId, final int startPos, final boolean disableMediaPositionOnFirstStart,
            final long itemDuration) {
        // The cast requires a MoviePlayer; another Player type here would throw
        // ClassCastException.
        if (((MoviePlayer) player).isMediaPositionLocked()) {
            return false;
        }
        MediaPositionDomain mediaPositionDomainMovie = MediaPositionDomain.load(activity.getContentResolver(), videoId);
        if (mediaPositionDomainMovie != null) {
            String device = mediaPositionDomainMovie.resourceId;
            ActionType actionType = mediaPositionDomainMovie.action;
            Long value = mediaPositionDomainMovie.value;
            String ownerDevice = mediaPositionDomainMovie.resourceId;
            boolean ownPosition = ownerDevice
                    .equalsIgnoreCase(MetaDataManager.getInst().getUID());

            Date date = mediaPositionDomainMovie.date;
            // A zero position means nothing to resume, so no dialog is shown.
            if (value == 0) {
                return false;
            }

            // Movie positions are never classified as LOCAL, so the LOCAL branch in showDialog is
            // not reached from this method.
            LocationType locationType = (ownPosition) ? LocationType.SERVER_OWN
                    : LocationType.SERVER_ALIEN;

            // если до конца осталось меньше MOVIE_DROP_MEDIA_POSITION_OFFSET_FROM_END_IN_SECONDS
            // или позиция за пределами фильма, просто начинаем с нуля
            final boolean isValueCutOffRangeToolBig =
                    itemDuration != 0 && (Math.abs(itemDuration - value) < MOVIE_DROP_MEDIA_POSITION_OFFSET_FROM_END_IN_SECONDS
                            || value > itemDuration);

            // Example with itemDuration 5400: value 5380 gives a gap of 20, below 30, so the
            // method returns false; value 5000 gives 400 and a dialog is shown. An itemDuration of
            // 0 turns this check off.
            if (isValueCutOffRangeToolBig) {
                return false;
            }

            showDialog(activity, player, type, locationType, date, device, value, disableMediaPositionOnFirstStart);
            return true;
        }
        return false;
    }

    /**
     * Builds the dialog title for the content type and location, then delegates to one of the
     * string-based dialog methods. A type other than VIDEOMOVIE or PROGRAM shows nothing.
     */
    private static void showDialog(final FragmentActivity activity,
            final Player player, final MediaPositionDomain.ContentType type,
            final LocationType locationType, final Date date, final String device,
            long value, final boolean disableMediaPositionOnFirstStart) {

        // The formatters use the default locale, so the month name in the "d MMMM" form follows
        // the device language.
        SimpleDateFormat pauseSimpleTimeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat pauseSimpleDateFormat = new SimpleDateFormat("d MMMM");

        String epgTitle;

        switch (type) {
            case VIDEOMOVIE:
                if (locationType == LocationType.LOCAL) {
                    epgTitle = activity.getString(R.string.media_position_movie_local_title, device);
                    showDialog(activity, player, epgTitle, R.string.media_position_movie_local_message,
                            R.string.media_position_movie_local_ok, R.string.media_position_movie_local_cancel,
                            value, disableMediaPositionOnFirstStart);
                    return;
                }

                // daysBetween returns 0 for a saved date on the current calendar day or after the
                // current date, so those cases read as "today"; any earlier day shows as day and
                // month.
                int diffDays = daysBetween(date, DateInApp.getInst().getNewDate());
                String dateString;
                switch (diffDays) {
                    case -1:
                    case 0:
                        dateString = activity.getString(R.string.media_position_channel_today);
                        break;
                    default:
                        dateString = pauseSimpleDateFormat.format(date);
                        break;
                }

                // Only the alien-device title includes the device identifier; the own-device title
                // shows just the date and time.
                switch (locationType) {
                    case SERVER_OWN:
                        epgTitle = activity.getString(R.string.media_position_movie_server_own_title,
                                dateString,
                                pauseSimpleTimeFormat.format(date));
                        showDialog(activity, player, epgTitle, R.string.media_position_movie_server_own_message,
                                R.string.media_position_movie_server_own_ok, R.string.media_position_movie_server_own_cancel,
                                value, disableMediaPositionOnFirstStart);
                        break;
                    default:
                        epgTitle = activity.getString(R.string.media_position_movie_server_alien_title,
                                dateString,
                                pauseSimpleTimeFormat.format(date), device);
                        showDialog(activity, player, epgTitle, R.string.media_position_movie_server_alien_message,
                                R.string.media_position_movie_server_alien_ok, R.string.media_position_movie_server_alien_cancel,
                                value, disableMediaPositionOnFirstStart);
                        break;
                }
                break;
            case PROGRAM:
                int diffDaysChannel = daysBetween(date, DateInApp.getInst().getNewDate());
                String dateChannelString;
                switch (diffDaysChannel) {
                    case -1:
                    case 0:
                        dateChannelString = activity.getString(R.string.media_position_channel_today);
                        break;
                    default:
                        dateChannelString = pauseSimpleDateFormat.format(date);
                        break;
                }
                // Channel positions always use the alien-program strings with the device
                // identifier, whatever LocationType was computed.
                epgTitle = activity.getString(R.string.media_position_program_server_alien_title,
                        dateChannelString,
                        pauseSimpleTimeFormat.format(date),
                        device);
                showDialogProgram(activity, player,
                        epgTitle, R.string.media_position_program_server_alien_message,
                        R.string.media_position_program_server_alien_ok,
                        R.string.media_position_program_server_alien_cancel,
                        value, disableMediaPositionOnFirstStart);
                break;
            default:
                break;
        }
    }

    /**
     * Requires the activity to be an ABaseMessageActivity, because the cast is unchecked. Whether
     * startFirstUrl or startNewUrl is used depends on disableMediaPositionOnFirstStart.
     */
    private static void showDialog(final FragmentActivity activity, final Player player,
            final String epgTitle, final int alertText,
            final int okText, final int cancelText, final long value,
            final boolean disableMediaPositionOnFirstStart) {
        ((ABaseMessageActivity) activity).showMessageForMediaPosition(
                epgTitle,
                activity.getString(alertText),
                activity.getString(okText),
                activity.getString(cancelText),
                new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick() {
                        // The stored value is multiplied by 1000 before starting; for example, a
                        // saved 125 starts the player at 125000.
                        start(value * 1000);
                    }

                    @Override
                    public void doCancelClick() {
                        // Declining or closing the dialog both restart from position zero instead
                        // of leaving the player idle.
                        start(0);
                    }

                    @Override
                    public void doCloseClick() {
                        start(0);
                    }

                    private void start(long value) {
                        if (disableMediaPositionOnFirstStart) {
                            player.startFirstUrl(value);
                        } else {
                            player.startNewUrl(value);
                        }
                    }
                });
    }

    /**
     * The program variant always resumes through startNewUrl. Declining or closing does not
     * restart from zero; instead it calls seekToRelative and switchToState on the player as a
     * ChannelPlayer.
     */
    private static void showDialogProgram(final FragmentActivity activity, final Player player,
            final String epgTitle, final int alertText,
            final int okText, final int cancelText, final long value,
            final boolean disableMediaPositionOnFirstStart) {
        ((ABaseMessageActivity) activity).showMessageForMediaPosition(
                epgTitle,
                activity.getString(alertText),
                activity.getString(okText),
                activity.getString(cancelText),
                new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick() {
                        // Converts the saved position to milliseconds, as in the movie dialog.
                        start(value * 1000);
                    }

                    // The player must be a ChannelPlayer here, or the cast throws.
                    @Override
                    public void doCancelClick() {
                        ((ChannelPlayer) player).seekToRelative(1);
                        ((ChannelPlayer) player).switchToState(1);
                    }

                    @Override
                    public void doCloseClick() {
                        ((ChannelPlayer) player).seekToRelative(1);
                        ((ChannelPlayer) player).switchToState(1);
                    }

                    private void start(long value) {
                        player.startNewUrl(value);
                    }
                });
    }

    /**
     * Counts calendar-day boundaries from d1 forward to d2 by stepping d1 one day at a time, and
     * returns 0 when d1 is not before d2. Example: Mon 23:00 to Tue 01:00 counts 1 on the first
     * step, then Tue 23:00 is no longer before d2, so the result is 1. For 10:00 and 18:00 on the
     * same day, the first step matches d2's day and is not counted, so the result is 0.
     */
    public static int daysBetween(Date d1, Date d2) {
        // Set the two calendars to the dates
        Calendar cal1, cal2;
        cal1 = Calendar.getInstance();
        cal2 = Calendar.getInstance();
        cal1.setTime(d1);
        cal2.setTime(d2);

        // Uses the default time zone of Calendar.getInstance for both calendars, so day boundaries
        // follow the device's zone.
        int dayDiff = 0;

        // Iterate forward from the earlier date to the later date.
        while (cal1.before(cal2)) {
            // Count the day if it is not the end date's calendar day
            if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)
                    || cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) {
                dayDiff++;
            }
            // Move the day forward.
            cal1.add(5, 1);
        }
        // The result is never negative, because the loop only runs while cal1 is earlier than
        // cal2.
        return dayDiff;
    }
}
