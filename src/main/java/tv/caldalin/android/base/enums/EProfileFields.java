/*
 * Names the rows of a profile editing screen and of a parental control screen, each holding the
 * string resource id of its label. Static methods supply the ordered row list for each screen,
 * building a new array on every call.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

public enum EProfileFields {

    NAME (R.string.profile_name),
    PIN_ENTER (R.string.profile_pin_enter),
    PIN_4CHAR (R.string.profile_pin_4char),
    PURCHASE_MOVIES (R.string.profile_purchaise_movies),
    PURCHASE_SERVICES (R.string.profile_purchaise_services),
    ACCESS_LEVEL_SAVE (R.string.profile_sett_access_level_save),
    PARENTAL_CONTROL (R.string.profile_parental_control),
    BTN_DELETE (R.string.profile_delete),
    BTN_SAVE_CHANGES (R.string.profile_save_changes),
    MAX_ACCESS_LEVEL(R.string.profile_max_access_level),
    NOW_ACCESS_LEVEL(R.string.profile_now_access_level),
    ACCESS_CHANNELS(R.string.profile_access_channels);

    int idStr;

    public static EProfileFields[] getProfileItemsByMaster() {
        return new EProfileFields[]  {NAME, PIN_ENTER, PIN_4CHAR, PURCHASE_MOVIES, ACCESS_LEVEL_SAVE, PARENTAL_CONTROL};
    }

    /**
     * Returns the same six rows as getProfileItemsByMaster, plus BTN_DELETE at the end, so only
     * this list offers deletion.
     */
    public static EProfileFields[] getProfileItemsByOther() {
        return new EProfileFields[]  {NAME, PIN_ENTER, PIN_4CHAR, PURCHASE_MOVIES, ACCESS_LEVEL_SAVE, PARENTAL_CONTROL, BTN_DELETE};
    }

    /**
     * A separate list of three access rows, distinct from both profile lists.
     */
    public static EProfileFields[] getParentalControlItems() {
        return new EProfileFields[]  {MAX_ACCESS_LEVEL, NOW_ACCESS_LEVEL, ACCESS_CHANNELS};
    }

    EProfileFields(int idStr) { this.idStr = idStr; }
    public int getIdStr() { return idStr; }
}
