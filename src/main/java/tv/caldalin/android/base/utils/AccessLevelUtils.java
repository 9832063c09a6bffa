/*
 * Compares the sort order of a content item's access level against a stored profile level and a
 * stored maximum level. The result says whether the content plays, needs a PIN, is above the
 * maximum, or cannot be judged because no profile level is stored. Both levels are read from
 * preferences as ids and loaded as dictionary records through the content resolver. The two list
 * helpers map between level ids and list positions.
 */
package tv.caldalin.android.base.utils;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.db.domen.AccessLevelDictionaryDomain;

public class AccessLevelUtils {

    // universal logic to check access level ---->
    public static AccessLevelState isAccessByAccessLevel(Context context, long accessLevelId) {
        AccessLevelDictionaryDomain accessLevelDictionaryDomainContent = AccessLevelDictionaryDomain.load(context.getContentResolver(), accessLevelId);
        AccessLevelDictionaryDomain accessLevelDictionaryDomainProfile = getProfileAccessLevel(context);
        AccessLevelDictionaryDomain maxLevelDictionaryDomain;
        long maxAccessLevelIdForProfile;
        // Without a stored profile level, the check ends with ERROR before any sort orders are
        // compared.
        if (accessLevelDictionaryDomainProfile != null) {

            int profileSortOrder = accessLevelDictionaryDomainProfile.getAccessLevel().getSortOrder();
            int contentSortOrfder = accessLevelDictionaryDomainContent.getAccessLevel().getSortOrder();
            // The maximum level id defaults to 0 when no value has been stored.
            maxAccessLevelIdForProfile = PreferenceUtils.getLong("key_max_level_id", 0L);
            maxLevelDictionaryDomain = AccessLevelDictionaryDomain.load(context.getContentResolver(), maxAccessLevelIdForProfile);
            // The maximum is checked first. For example, with max order 7, content 5 and profile
            // 3, 7 >= 5 passes, then 3 < 5 gives BLOCKED_BY_PIN. Content order 8 would give
            // BLOCKED_BY_MAX_ACCESS_LEVEL whatever the profile order is.
            if (maxLevelDictionaryDomain.getAccessLevel().getSortOrder() >= contentSortOrfder) {
                return profileSortOrder >= contentSortOrfder ? AccessLevelState.ACCESS : AccessLevelState.BLOCKED_BY_PIN;
            } else {
                return AccessLevelState.BLOCKED_BY_MAX_ACCESS_LEVEL;
            }

        } else {
            return AccessLevelState.ERROR;
        }
    }

    private static AccessLevelDictionaryDomain getProfileAccessLevel(Context context) {
        Long lastAccessLevelId = PreferenceUtils.getLong("key_access_level_id", AccessLevelDictionaryDomain.INVALID_ACCESS_LEVEL_ID);
        // Yields null when the stored id equals INVALID_ACCESS_LEVEL_ID, which is also what an
        // unset preference reads as.
        AccessLevelDictionaryDomain findAccessLevelDomain = (lastAccessLevelId.longValue() != AccessLevelDictionaryDomain.INVALID_ACCESS_LEVEL_ID) ? AccessLevelDictionaryDomain.load(context.getContentResolver(), lastAccessLevelId.longValue()) : null;
        return findAccessLevelDomain;
    }

    public static int getPositionAccessLevelById(List<AccessLevelDictionaryDomain> data, long idAccessLevel) {
        for (int i = 0; i < data.size(); i++) {
            if (idAccessLevel == data.get(i).getAccessLevel().getId()) {
                return i;
            }
        }
        // An id missing from the list, or an empty list, also gives position 0, the same as a
        // match on the first entry.
        return 0;
    }

    public static long getIdAccessLevelByPosition(List<AccessLevelDictionaryDomain> data, int positionAccessLevel) {
        // Positions outside 0 to size-1 give id 0 instead of throwing.
        return (positionAccessLevel >= 0 && positionAccessLevel < data.size()) ? data.get(positionAccessLevel).getAccessLevel().getId() : 0;
    }

    // return states after check of content's  access level
    public enum AccessLevelState {
        ACCESS, BLOCKED_BY_PIN, BLOCKED_BY_MAX_ACCESS_LEVEL, ERROR
    }

}
