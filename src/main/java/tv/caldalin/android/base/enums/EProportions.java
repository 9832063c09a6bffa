/*
 * Lists six video display options in two groups, each with a label string resource id: picture
 * proportion (ONE to THREE) and playback (FOUR to SIX). getSettingsByVariant picks a five-option
 * list for each app variant. The three builder methods are public as well, and each returns a new
 * array.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

public enum EProportions {

    ONE_OPTION (R.string.proportions_of_image_one, Groups.GROUP_VIDEO_SETTINGS_PROPORTION),
    TWO_OPTION (R.string.proportions_of_image_two, Groups.GROUP_VIDEO_SETTINGS_PROPORTION),
    THREE_OPTION (R.string.proportions_of_image_three, Groups.GROUP_VIDEO_SETTINGS_PROPORTION),
    FOUR_OPTION (R.string.proportions_of_image_four, Groups.GROUP_VIDEO_SETTINGS_PLAYBACK),
    FIVE_OPTION (R.string.proportions_of_image_five, Groups.GROUP_VIDEO_SETTINGS_PLAYBACK),
    SIX_OPTION (R.string.proportions_of_image_six, Groups.GROUP_VIDEO_SETTINGS_PLAYBACK);

    /**
     * Group ids 0 and 1. Outside this enum they can be read only through getGroupId.
     */
    private interface Groups {
        int GROUP_VIDEO_SETTINGS_PROPORTION = 0;
        int GROUP_VIDEO_SETTINGS_PLAYBACK = 1;
    }

    private int mStrId;
    private int mGroupId;

    EProportions (int strId, int groupId) {
        this.mStrId = strId;
        this.mGroupId = groupId;
    }

    public int getStrId () {
        return mStrId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public static EProportions[] getSettingsByVariant(EAppVariant appVariant) {
        EProportions[] items;

        // ZALA and every variant in the default branch get the list that ends in FIVE_OPTION; only
        // LIME swaps that for SIX_OPTION. So every returned list has three proportion-group
        // entries and two playback-group entries.
        switch (appVariant) {
            case ZALA:
                items = getZalaValues();
                break;
            case LIME:
                items = getLimeValues();
                break;
            default:
                items = getMoyoValues();
                break;
        }

        return items;
    }

    public static EProportions[] getMoyoValues() {
        return new EProportions[]{
                ONE_OPTION,
                TWO_OPTION,
                THREE_OPTION,
                FOUR_OPTION,
                FIVE_OPTION
        };
    }

    public static EProportions[] getZalaValues() {
        return new EProportions[]{
                ONE_OPTION,
                TWO_OPTION,
                THREE_OPTION,
                FOUR_OPTION,
                FIVE_OPTION
        };
    }

    public static EProportions[] getLimeValues() {
        return new EProportions[]{
                ONE_OPTION,
                TWO_OPTION,
                THREE_OPTION,
                FOUR_OPTION,
                SIX_OPTION
        };
    }
}
