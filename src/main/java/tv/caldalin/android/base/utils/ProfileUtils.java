/*
 * Copies the current profile's settings into preferences and keeps per-profile lists of locked
 * channel ids. Each profile field is written to its own key, with a default when the field is
 * null. Locked ids are stored under a key built from a prefix plus the profile id. A temporary
 * variant of that key takes priority on reads until saveLockedChannelsId promotes it to the
 * permanent key or removeLockedChannelIds discards it. The class also orders profiles for display,
 * validates new names with toasts, and tells whether a pin check is still needed.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.AccessLevelDictionaryDomain;
import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public final class ProfileUtils {

    /**
     * Keys are this prefix plus the profile id: cur_p_l_ch7 for profile 7, and cur_p_l_ch_temp_7
     * for its pending copy.
     */
    private static final String LOCKED_IDS = "cur_p_l_ch";//current profile locked channels;
    public static final String KEY_TEMP = "_temp_";
    private static final String LOCKED_IDS_TEMP = LOCKED_IDS + KEY_TEMP;//current profile locked channels;

    /**
     * Stores the profile's settings first, then recomputes its locked channels from the channel
     * list.
     */
    public static void readProfileParams(Context ctx, Profile curProfile) {

        updateProfileParams(curProfile);

        updateLockedChannelByProfile(ctx, curProfile);

    }

    /**
     * Each call overwrites one key, using a default for a null field, so no value from an earlier
     * profile survives in these keys.
     */
    public static void updateProfileParams(Profile curProfile) {
        readCurProfileId(curProfile);

        readProfileName(curProfile);

        readPin(curProfile);

        readAccessLevelPersistent(curProfile);

        readLastAccessLevelId(curProfile);

        readMaxAccessLevelId(curProfile);

        readPinEnabled(curProfile);

        readPurchaseVodAllow(curProfile);
    }

    public static void updateLockedChannelByProfile(Context ctx, Profile curProfile) {
        List<ChannelDomain> channels = ContentWorker.getChannels(ctx);
        ChannelDomain.UtilsAccess.saveLockedChannelsByProfile(ctx, channels, curProfile.getId());
    }

    private static void readPurchaseVodAllow(Profile master) {
        Integer purchaiseVotEnable = master.getPurchaseVodAllow();
        if (purchaiseVotEnable != null) {
            PreferenceUtils.putInt("key_purchaise_vod_enable", purchaiseVotEnable);
        }
        else
            PreferenceUtils.putInt("key_purchaise_vod_enable", 0);
    }

    private static void readPinEnabled(Profile master) {
        Boolean pinEnable = master.getPinEnable();
        if (pinEnable != null) {
            PreferenceUtils.putBoolean("key_pin_enable", pinEnable);

        }
        else
            PreferenceUtils.putBoolean("key_pin_enable", false);
    }

    private static void readMaxAccessLevelId(Profile master) {
        Long maxPermittedAccessLevelId = master.getMaxPermittedAccessLevelId();
        if (maxPermittedAccessLevelId != null) {
            PreferenceUtils.putLong("key_max_level_id", maxPermittedAccessLevelId);
        }
        else
            PreferenceUtils.putLong("key_max_level_id", AccessLevelDictionaryDomain.INVALID_ACCESS_LEVEL_ID);
    }

    private static void readLastAccessLevelId(Profile master) {
        Long lastAccessLevelId = master.getLastAccessLevelId();
        if (lastAccessLevelId != null) {
            PreferenceUtils.putLong("key_access_level_id", lastAccessLevelId);

        }
        else
            PreferenceUtils.putLong("key_access_level_id", AccessLevelDictionaryDomain.INVALID_ACCESS_LEVEL_ID);
    }

    private static void readAccessLevelPersistent(Profile master) {
        Boolean isAccessLevelPersistent = master.getAccessLevelPersistent();
        if (isAccessLevelPersistent != null) {
            PreferenceUtils.putBoolean("key_access_level_persistent", isAccessLevelPersistent);

        }
        else
            PreferenceUtils.putBoolean("key_access_level_persistent", false);

    }

    /**
     * Null and empty pins are both stored as an empty string.
     */
    private static void readPin(Profile master) {
        String pin = master.getPin();
        if(TextUtils.isEmpty(pin)){
            PreferenceUtils.putPin("");
        }
        else
            PreferenceUtils.putPin(pin);
    }

    private static void readCurProfileId(Profile master) {
        PreferenceUtils.putLong("cur_p", master.getId());
    }

    private static void readProfileName(Profile master) {
        String profileName = master.getName();
        if(TextUtils.isEmpty(profileName)){
            PreferenceUtils.putString("key_name", "");
        }
        else
            PreferenceUtils.putString("key_name", profileName);
    }

    /**
     * Sorts the given list in place and returns it. The two passes rely on Collections.sort being
     * stable: names ignoring case first, then masters ahead of the others, keeping name order
     * inside each group. For example, Kid, Mom (master), adam becomes Mom, adam, Kid.
     */
    public static List<Profile> sortProfiles(List<Profile> profiles) {
        Collections.sort(profiles, new Comparator<Profile>() {
            @Override
            public int compare(Profile o1, Profile o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }

        });

        Collections.sort(profiles, new Comparator<Profile>() {
            @Override
            public int compare(Profile lhs, Profile rhs) {
                boolean l = lhs.getMaster(), r = rhs.getMaster();
                return l == r ? 0 : (l ? -1 : 1);
            }
        });
        return profiles;
    }

    /**
     * Promotes the pending list: a missing or empty one removes the permanent key, otherwise it
     * replaces the permanent list. The pending key is removed in both cases, so later reads fall
     * back to the permanent value.
     */
    public static void saveLockedChannelsId(Long currentProfileId) {
        List<Long> tempArrayIds =
                PreferenceUtils.getLongList(LOCKED_IDS_TEMP + currentProfileId);

        if (tempArrayIds == null || tempArrayIds.size() <= 0) {
            PreferenceUtils.remove(LOCKED_IDS + currentProfileId);
        } else {
            saveLockedChannelsIds(tempArrayIds, LOCKED_IDS + currentProfileId);
        }
        PreferenceUtils.remove(LOCKED_IDS_TEMP + currentProfileId);
    }

    /**
     * Stores a pending list that getLockedChannelsIdsByProfile prefers until it is promoted or
     * removed.
     */
    public static void saveLockedChannelsIdsTemp(List<Long> ids, Long curProfileId) {

        saveLockedChannelsIds(ids, LOCKED_IDS_TEMP + curProfileId);
    }

    public static void saveLockedChannelsIds(List<Long> ids, Long curProfileId) {
        saveLockedChannelsIds(ids, LOCKED_IDS + curProfileId);
    }

    private static void saveLockedChannelsIds(List<Long> ids, String prefId) {
        PreferenceUtils.putLongList(prefId, ids);
    }

    /**
     * Drops only pending lists, the one for this profile and the key without an id; the permanent
     * list stays.
     */
    public static void removeLockedChannelIds(Long profileId) {

        PreferenceUtils.remove(LOCKED_IDS_TEMP);
        PreferenceUtils.remove(LOCKED_IDS_TEMP + profileId);
    }

    /**
     * Lookup order is the pending key, then the permanent key, then a new empty list; whether a
     * key exists decides, not what it contains.
     */
    public static List<Long> getLockedChannelsIdsByProfile(Long id) {
        List<Long> ids;
        String prefsId = LOCKED_IDS_TEMP + id;
        if (PreferenceUtils.contains(prefsId)) {
            ids = PreferenceUtils.getLongList(prefsId);
        } else {
            prefsId = LOCKED_IDS + id;
            if (PreferenceUtils.contains(prefsId)) {
                ids = PreferenceUtils.getLongList(prefsId);
            } else {
                ids = new ArrayList<>(0);
            }
        }

        return ids;
    }

    /**
     * Returns true when the name is rejected. The blank check runs first and the duplicate check
     * runs only if it passes, so at most one toast is shown.
     */
    public static boolean checkProfileName(Context con, String name, List<Profile> allProfiles) {
        boolean err = checkProfileNameSpace(con, name);
        if (!err) {
            err = checkProfileNameExists(con, name, allProfiles);
        }

        return err;
    }

    private static boolean checkProfileNameSpace(Context con, String name) {
        boolean err;
        // Only spaces are stripped, so a name made of three spaces is rejected as blank.
        if (TextUtils.isEmpty(name.replace(" ", ""))) {
            ToastUtils.show(con, R.string.message_profile_name_space);
            err = true;
        } else {
            err = false;
        }
        return err;
    }

    private static boolean checkProfileNameExists(Context con, String name, List<Profile> allProfiles) {
        boolean err = false;
        for (Profile pr :
                allProfiles) {
            // The match is case-sensitive, so Mom and mom are not duplicates, unlike in the
            // case-insensitive sort.
            if (name.equals(pr.getName())) {
                ToastUtils.show(con, R.string.message_profile_name_exists);
                err = true;
                break;
            }
        }
        return err;
    }

    /**
     * True when the pin is explicitly enabled, a null flag counting as off, and the cur_p_a
     * preference is false or absent.
     */
    public static boolean checkProfilePinEnableAndAuth(Profile profile) {
        return Boolean.TRUE.equals(profile.getPinEnable()) && !PreferenceUtils.getBoolean("cur_p_a", false);
    }
}
