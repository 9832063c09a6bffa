package tv.caldalin.android.base.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.sdk.sdp.dao.ServiceAccountDAO;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

/**
 * Works out what a movie, channel or VOD purchase may do, from the service account state, access
 * level, purchase, lock and date window. A null result means the account state could not be read.
 */
public class AccessToContentUtils {

    // content access state for movie ------ ------ ------ ------ ------ ------ ------ ------
    @Nullable
    public static AccessToContentUtilsStateForMovie getAccessToContentForMovie(Context context, MovieDomain movieDomain) {
        AccessToContentUtilsStateForMovie statesForMovieObject;

        // A null account state gives a null result; callers should test it with isNullAccessType
        // before switching on it.
        ServiceAccountState servAcState = getServiceState();
        if (servAcState == null) {
            statesForMovieObject = null;
        } else if (servAcState == ServiceAccountState.FULLBLOCKED) {
            statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_FULL_BLOCKED_ACCOUNT_STATE;
        } else {
            // FULLBLOCKED is checked before the access level, and the max-level block is checked
            // before purchase and date, so it overrides both.
            AccessLevelUtils.AccessLevelState checkAccessByAccessLevel = AccessLevelUtils.isAccessByAccessLevel(context, movieDomain.movie.getAccessLevelId());
            if (checkAccessByAccessLevel == AccessLevelUtils.AccessLevelState.BLOCKED_BY_MAX_ACCESS_LEVEL) {
                statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_BLOCKED_BY_MAX_ACCESS_LEVEL;
            } else {
                // On a BLOCKED account only purchased movies go on to the PIN check, and
                // non-purchased ones are denied without a date check.
                if (servAcState == ServiceAccountState.BLOCKED) {
                    if (movieDomain.isPurchased()) {
                        // by pin, by accessLevel
                        switch (checkAccessByAccessLevel) {

                            case BLOCKED_BY_PIN:
                                //blocked account status, purchased, blocked by pin access level pin enabled
                                statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED;
                                break;

                            case ACCESS:
                                //blocked account status, purchased, access by access level
                                statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL;
                                break;

                            // ERROR from the access-level check lands here and gives the same
                            // state as ACCESS.
                            default:
                                statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL;
                        } // end of swicth
                    } // purchaised logic
                    else {
                        statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_BLOCKED_ACCOUNT_STATE_NON_PURCHAISED;
                    }
                } else {
                    // more simple logic ------------------------------------------------------------------------
                    boolean checkAccessDate;
                    // Purchased movies skip the date window; only non-purchased movies are checked
                    // against it.
                    if (movieDomain.isPurchased()) {
                        // by pin, by accessLevel

                        switch (checkAccessByAccessLevel) {

                            case BLOCKED_BY_PIN:
                                //purchased, blocked by pin access level pin enabled
                                statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED;
                                break;

                            case ACCESS:
                                //purchased, access by access level
                                statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL;
                                break;

                            default:
                                statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL;

                        } // end of swicth

                    } else { // not purchased
                        // by date, by pin, by accessLevel
                        checkAccessDate = CalendarDateUtils.isAccessByDate(movieDomain.movie.getStartTimeRestrictUTCsec(), movieDomain.movie.getEndTimeRestrictUTCsec());
                        // True means the current time is outside the restriction window, as
                        // computed by CalendarDateUtils.isAccessByDate.
                        if (checkAccessDate) {
                            // by pin, by accessLevel
                            switch (checkAccessByAccessLevel) {

                                case BLOCKED_BY_PIN:
                                    //access by date, blocked by pin, blocked by pin access level pin enabled
                                    statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED;
                                    break;

                                case ACCESS:
                                    //access by date, access by pin, access by access level
                                    statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL;
                                    break;

                                // ERROR from the access-level check gives the same state as
                                // ACCESS.
                                default:
                                    statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL;

                            } // end of swicth
                        } else {
                            statesForMovieObject = AccessToContentUtilsStateForMovie.MOVIE_NON_PURCHAISED_BLOCKED_BY_DATE;
                        } // end if !checkAccessDate
                    } // end if !purchaised state
                } // end if !blocked service account state
            } // end if !blocked by max parental level
        } // end if !full blocked service account state

        return statesForMovieObject;

    } // ---- end of getAccessToContentForMovie method ------------------------

    // --- ---- content access states enums for movie -----------------------------------------------------------------------------------------------
    public enum AccessToContentUtilsStateForMovie {
        MOVIE_FULL_BLOCKED_ACCOUNT_STATE,
        MOVIE_BLOCKED_BY_MAX_ACCESS_LEVEL,
        MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL,
        MOVIE_BLOCKED_ACCOUNT_STATE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED,
        MOVIE_BLOCKED_ACCOUNT_STATE_NON_PURCHAISED,
        MOVIE_PURCHAISED_ACCESS_BY_ACCESS_LEVEL,
        MOVIE_PURCHAISED_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED,
        MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL,
        MOVIE_NON_PURCHAISED_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED,
        MOVIE_NON_PURCHAISED_BLOCKED_BY_DATE,
    }
    // --- ---- end of content access states enums for movie -----------------------------

    // content access state for channel ------ ------ ------ ------ ------ ------ ------ ------
    // with lock state logic
    @Nullable
    public static AccessToContentUtilsStateForChannel getAccessToContentForChannel(Context context, ChannelDomain channelDomain) {
        AccessToContentUtilsStateForChannel statesForChannelObject;

        ServiceAccountState serviceAccountState = getServiceState();
        if (serviceAccountState == null) {
            statesForChannelObject = null;

        } else if (serviceAccountState == ServiceAccountState.FULLBLOCKED) {
            statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_FULL_BLOCKED_ACCOUNT_STATE;

        } else if (!channelDomain.isAvailable()) {
            // some app variants still open the player for channels of unavailable services
            switch (BaseBuildConfigConstants.APP_VARIANT) {
                // These variants get a state that still opens the player; every other variant gets
                // the plain unavailable state.
                case MOYO:
                case RNET:
                case TRANCOM:
                case ZEBRA:
                    statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_FROM_NOT_AVAILABLE_SERVICE_BUT_OPEN_PLAYER;
                    break;
                default:
                    statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_FROM_NOT_AVAILABLE_SERVICE;
                    break;
            }
        } else {
            // The unavailable-service check runs before the access level, so an unavailable
            // channel never reaches the max-level check.
            AccessLevelUtils.AccessLevelState checkAccessByAccessLevel = AccessLevelUtils.isAccessByAccessLevel(context, channelDomain.channel.getAccessLevelId());
            if (checkAccessByAccessLevel == AccessLevelUtils.AccessLevelState.BLOCKED_BY_MAX_ACCESS_LEVEL) {
                statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_BLOCKED_BY_MAX_ACCESS_LEVEL;
            } else {
                // by date, by pin, by accessLevel
                boolean checkAccessDate = CalendarDateUtils.isAccessByDate(channelDomain.channel.getStartTimeRestrictUTCsec(), channelDomain.channel.getEndTimeRestrictUTCsec());
                // The date result is worked out once here and used by both the blocked and the
                // non-blocked account branches.
                if (serviceAccountState == ServiceAccountState.BLOCKED) {
                    // On a BLOCKED account only channels that pass the lock check go on to the
                    // date and PIN checks.
                    if (channelDomain.isAccessByLock()) {
                        // access by date for lock
                        if (checkAccessDate) {

                            // by pin, by accessLevel
                            switch (checkAccessByAccessLevel) {

                                case BLOCKED_BY_PIN:
                                    //blocked account status, access by lock, access by date, blocked by pin, blocked by pin access level pin enabled
                                    statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED;
                                    break;

                                // This returns the same state as a non-blocked account, so
                                // isChannelAccess also gives true here.
                                case ACCESS:
                                    //blocked account status, access by lock, access by date, access by pin and by access lever
                                    statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL;
                                    break;

                                // ERROR from the access-level check gives the same state as
                                // ACCESS.
                                default:
                                    statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL;

                            } // end of swicth

                        } else { // by lock yes, by date no, access denied
                            statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_BLOCKED_BY_DATE;
                        } // end if !check access date

                    } else { // lock no
                        //blocked account status, no lock, access denied
                        statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_BLOCKED_ACCOUNT_STATE_BLOCKED_BY_LOCK;
                    } // end of if !channel by lock
                } else {
                    // by date, by pin, by accessLevel
                    if (checkAccessDate) {

                        // by pin, by accessLevel
                        switch (checkAccessByAccessLevel) {

                            case BLOCKED_BY_PIN:
                                //access by date, blocked by pin, blocked by pin access level pin enabled
                                statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED;
                                break;

                            case ACCESS:
                                //access by date, access by pin and by access level
                                statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL;
                                break;

                            // ERROR from the access-level check gives the same state as ACCESS.
                            default:
                                statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL;

                        } // end of swicth

                    } else { // by date no
                        statesForChannelObject = AccessToContentUtilsStateForChannel.CHANNEL_BLOCKED_BY_DATE;
                    } // end if !check access date
                } // end if !blocked service account state
            } // end if !blocked by max parental level
        } // end if !full blocked service account state

        return statesForChannelObject;

    } // end of getAccessToContentForChannel method --------------------------------

    // --- ---- content access states enums for channel -----------------------------------------------------------------------------------------------
    public enum AccessToContentUtilsStateForChannel {
        CHANNEL_FROM_NOT_AVAILABLE_SERVICE,
        CHANNEL_FROM_NOT_AVAILABLE_SERVICE_BUT_OPEN_PLAYER,
        CHANNEL_FULL_BLOCKED_ACCOUNT_STATE,
        CHANNEL_BLOCKED_BY_MAX_ACCESS_LEVEL,
        CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL,
        CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED,
        CHANNEL_BLOCKED_ACCOUNT_STATE_ACCESS_BY_LOCK_BLOCKED_BY_DATE,
        CHANNEL_BLOCKED_ACCOUNT_STATE_BLOCKED_BY_LOCK, // no lock
        CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL,
        CHANNEL_ACCESS_BY_DATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED,
        CHANNEL_BLOCKED_BY_DATE
    }
    // --- ---- end of content access states enums for channel -----------------------------

    // content access state for buy vod ------ ------ ------ ------ ------ ------ ------ ------
    // without lock state logic
    @Nullable
    public static AccessToContentUtilsStateForBuyVod getAccessToContentForBuyVod(Context context, MovieDomain movieDomain) {
        AccessToContentUtilsStateForBuyVod statesForBuyVodObject;

        // Unlike the movie path, a BLOCKED account denies buying outright, before the access level
        // is checked.
        ServiceAccountState servAcState = getServiceState();
        if (servAcState == null) {
            statesForBuyVodObject = null;
        } else if (servAcState == ServiceAccountState.FULLBLOCKED) {
            statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_FULL_BLOCKED_ACCOUNT_STATE;
        } else if (servAcState == ServiceAccountState.BLOCKED) {
            statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_BLOCKED_BY_BLOCKED_ACCOUNT_STATE;
        } else {

            AccessLevelUtils.AccessLevelState checkAccessByAccessLevel = AccessLevelUtils.isAccessByAccessLevel(context, movieDomain.movie.getAccessLevelId());
            if (checkAccessByAccessLevel == AccessLevelUtils.AccessLevelState.BLOCKED_BY_MAX_ACCESS_LEVEL) {
                statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_BLOCKED_BY_MAX_ACCESS_LEVEL;
            } else {
                // new vod logic checks:
                VodPurchaiseUtils.VodPurchaiseState vps = VodPurchaiseUtils.getVodPurchaiseAccess(PreferenceUtils.getInt("key_purchaise_vod_enable",
                        0));

                // The purchase state comes from the int preference key_purchaise_vod_enable, with
                // 0 as its default.
                if (vps == VodPurchaiseUtils.VodPurchaiseState.BLOCKED) {
                    statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_BLOCKED_BY_VOD_PURCHAISE_STATE;
                } else { // access
                    // by date, by pin, by accessLevel
                    boolean checkAccessDate = CalendarDateUtils.isAccessByDate(movieDomain.movie.getStartTimeRestrictUTCsec(), movieDomain.movie.getEndTimeRestrictUTCsec());
                    if (checkAccessDate) {

                        // The date window is checked before the purchase state is split into
                        // ACCESS and BLOCKED_BY_PIN.
                        switch (vps) {

                            case ACCESS:
                                // by pin, by accessLevel
                                switch (checkAccessByAccessLevel) {

                                    case BLOCKED_BY_PIN:
                                        //access by date, access by vod purchase state, blocked by pin access level pin enabled
                                        statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_ACCESS_BY_DATE_ACCESS_BY_VOD_PURCHAISE_STATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED;
                                        break;

                                    case ACCESS:
                                        //access by date, access by vod purchase state, access by access level
                                        statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_ACCESS_BY_DATE_ACCESS_BY_VOD_PURCHAISE_STATE_ACCESS_BY_ACCESS_LEVEL;
                                        break;

                                    // ERROR from the access-level check gives the same state as
                                    // ACCESS.
                                    default:
                                        statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_ACCESS_BY_DATE_ACCESS_BY_VOD_PURCHAISE_STATE_ACCESS_BY_ACCESS_LEVEL;

                                } // end of swicth
                                break;

                            case BLOCKED_BY_PIN:
                                // by pin, by accessLevel
                                switch (checkAccessByAccessLevel) {

                                    case BLOCKED_BY_PIN:
                                        //access by date, vod purchase blocked by pin, blocked by pin access level pin enabled
                                        statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_ACCESS_BY_DATE_BLOCKED_BY_PIN_VOD_PURCHAISE_STATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED;
                                        break;

                                    case ACCESS:
                                        //access by date, vod purchase blocked by pin, access by access level
                                        statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_ACCESS_BY_DATE_BLOCKED_BY_PIN_VOD_PURCHAISE_STATE_ACCESS_BY_ACCESS_LEVEL_PIN_ENABLED;
                                        break;

                                    // ERROR from the access-level check keeps the purchase PIN but
                                    // no access-level PIN.
                                    default:
                                        statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_ACCESS_BY_DATE_BLOCKED_BY_PIN_VOD_PURCHAISE_STATE_ACCESS_BY_ACCESS_LEVEL_PIN_ENABLED;

                                } // end of swicth
                                break;

                            // Any other purchase state gets the state that asks for both the
                            // purchase PIN and the access-level PIN.
                            default:
                                statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_ACCESS_BY_DATE_BLOCKED_BY_PIN_VOD_PURCHAISE_STATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED;
                        }

                    } else { // by date no
                        statesForBuyVodObject = AccessToContentUtilsStateForBuyVod.BUY_VOD_BLOCKED_BY_DATE;
                    } // end if !check access date

                } // end of if !blocked vod purchais access programaticaly
            } // end if !blocked by max parental level
        } // end if !full blocked service account state

        return statesForBuyVodObject;

    } // end of getAccessToContentForBuyVod method --------------------------------

    // --- ---- content access states enums for buy vod -----------------------------------------------------------------------------------------------
    public enum AccessToContentUtilsStateForBuyVod {
        BUY_VOD_FULL_BLOCKED_ACCOUNT_STATE,
        BUY_VOD_BLOCKED_BY_MAX_ACCESS_LEVEL,
        BUY_VOD_BLOCKED_BY_VOD_PURCHAISE_STATE,
        BUY_VOD_BLOCKED_BY_BLOCKED_ACCOUNT_STATE,
        BUY_VOD_ACCESS_BY_DATE_ACCESS_BY_VOD_PURCHAISE_STATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED,
        BUY_VOD_ACCESS_BY_DATE_ACCESS_BY_VOD_PURCHAISE_STATE_ACCESS_BY_ACCESS_LEVEL,
        BUY_VOD_ACCESS_BY_DATE_BLOCKED_BY_PIN_VOD_PURCHAISE_STATE_ACCESS_BY_ACCESS_LEVEL_PIN_ENABLED,
        BUY_VOD_ACCESS_BY_DATE_BLOCKED_BY_PIN_VOD_PURCHAISE_STATE_BLOCKED_BY_PIN_ACCESS_LEVEL_PIN_ENABLED,
        BUY_VOD_BLOCKED_BY_DATE
    }
    // --- ---- end of content access states enums for buy vod -----------------------------

    // universal access check methods --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---

    // returns null when the service account state can't be obtained
    @Nullable
    private static ServiceAccountState getServiceState() {
        // Only IllegalStateException is turned into null; any other exception from the DAO reaches
        // the caller.
        ServiceAccountState serviceAccountState;

        try {
            ServiceAccountDAO serviceAccountDAO = (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();
            serviceAccountState = serviceAccountDAO.getServiceAccount().getServiceAccountState();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            serviceAccountState = null;
        }

        return serviceAccountState;
    }

    // universal method for test null state of enum --- ---
    public static boolean isNullAccessType(Enum accessType) {
        // Takes any enum type, so it works for all three state enums returned here.
        return accessType == null;
    }

    // universal access check methods --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---

    /** Returns true if the channel is accessible by date and by access level */
    public static boolean isChannelAccess(Context context, ChannelDomain chD) {
        // Only CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL counts as access; null and every PIN,
        // lock or date state give false.
        boolean isAccess = false;

        AccessToContentUtilsStateForChannel accessState = getAccessToContentForChannel(context, chD);
        if (!isNullAccessType(accessState)) {
            switch (accessState) {

                case CHANNEL_ACCESS_BY_DATE_ACCESS_BY_ACCESS_LEVEL:
                    isAccess = true;
                    break;
            }
        }

        return isAccess;
    }
}
