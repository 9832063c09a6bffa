/*
 * Defines settings menu entries, each holding a title string resource id and a group id from the
 * nested Groups constants. It builds the ordered entry list for a given variant, layout mode,
 * master flag and multiroom flag. getSettingsByVariant sends each variant to a private builder,
 * and ZALA adds a second switch on the layout mode and isMaser. Every builder returns a new array,
 * so callers may change the result freely.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

public enum ESettingsItem {
    SERVICES(R.string.settings_act_services, Groups.GROUP_MY),
    FAVOURITES(R.string.settings_act_favourites, Groups.GROUP_MY),
    HISTORY(R.string.settings_act_history, Groups.GROUP_MY),
    REMINDERS(R.string.settings_act_reminders, Groups.GROUP_MY),
    DEVICES(R.string.settings_act_devices, Groups.GROUP_HARDWARE),
    PROPORTIONS(R.string.settings_act_proportion_of_image, Groups.GROUP_HARDWARE),
    LANG(R.string.settings_act_lang, Groups.GROUP_ABOUT),
    ABOUT(R.string.settings_act_about, Groups.GROUP_ABOUT),
    JOIN_MOYO(R.string.settings_act_join_moyo, Groups.GROUP_UNDEFINED),
    CONTACTS(R.string.settings_act_contacts, Groups.GROUP_UNDEFINED),
    SORTING(R.string.settings_act_sorting, Groups.GROUP_UNDEFINED),
    PROFILE(R.string.settings_act_profile, Groups.GROUP_UNDEFINED),
    MESSAGES(R.string.settings_act_messages, Groups.GROUP_UNDEFINED),
    SETTINGS_ACCOUNT(R.string.settings_act_cabinet, Groups.GROUP_MY),
    APP_MODE(R.string.settings_act_app_mode, Groups.GROUP_UNDEFINED);

    /**
     * Ids run from -1 to 2; entries outside the three named groups take -1.
     */
    private interface Groups {
        int GROUP_UNDEFINED = -1;
        int GROUP_MY = 0;
        int GROUP_HARDWARE = 1;
        int GROUP_ABOUT = 2;
    }

    int name;
    int groupId;

    public int getName() {
        return name;
    }
    public int getGroupId() { return groupId; }

    ESettingsItem(int name, int groupId) {
        this.name = name;
        this.groupId = groupId;
    }

    /**
     * Convenience form that passes isMaser as true and isMultiroom as false. For LIME and
     * MOYO_NEW, that gives the three-item list without DEVICES.
     */
    public static ESettingsItem[] getSettingsByVariant(EAppVariant appVariant, EAppMode appMode) {
        return getSettingsByVariant(appVariant, appMode, true, false);
    }

    public static ESettingsItem[] getSettingsByVariant(EAppVariant appVariant, EAppMode appMode, boolean isMaser, boolean isMultiroom) {
        ESettingsItem[] items;

        // MOYO alone reaches the default branch and gets JOIN_MOYO and ABOUT. RNET, TRANCOM and
        // ZEBRA get CONTACTS as well. A null variant throws NullPointerException at this switch.
        switch (appVariant) {
            case ZALA:
                items = getZalaValuesByMasterOrOther(appMode, isMaser);
                break;
            case LIME:
                items = getLimeValuesByMaster(isMultiroom);
                break;
            case MOYO_NEW:
                items = getMoyoNewValuesByMaster(isMultiroom);
                break;
            case RNET:
            case TRANCOM:
            case ZEBRA:
                items = getRnetTrancomZebraValuesByMaster();
                break;
            default:
                items = getMoyoValuesByMaster();
                break;
        }

        return items;
    }

    private static ESettingsItem[] getZalaValuesByMasterOrOther (EAppMode appMode, boolean isMaser) {
        ESettingsItem[] items;
        // isMaser matters only for STB_MODE, where false cuts the list to SORTING, LANG, PROFILE.
        // Phone and tablet get nine items: the seven master set-top items plus SETTINGS_ACCOUNT
        // and APP_MODE.
        switch (appMode) {
            case STB_MODE:
                items = isMaser ? getZalaStbValuesByMaster() : getZalaStbValuesByOther();
                break;
            case TABLET_MODE:
            case PHONE_MODE:
            default:
                items = getZalaMobileValuesByMaster();
                break;
        }
        return items;
    }
    
    private static ESettingsItem[] getRnetTrancomZebraValuesByMaster() {
        return new ESettingsItem[]{JOIN_MOYO, ABOUT, CONTACTS};
    }

    private static ESettingsItem[] getMoyoValuesByMaster() {
        return new ESettingsItem[]{JOIN_MOYO, ABOUT};
    }

    private static ESettingsItem[] getZalaMobileValuesByMaster() {
        return new ESettingsItem[]{SORTING, LANG, DEVICES, PROPORTIONS, SETTINGS_ACCOUNT, PROFILE, MESSAGES, APP_MODE, ABOUT};
    }

    private static ESettingsItem[] getZalaStbValuesByMaster() {
        return new ESettingsItem[]{SORTING, LANG, DEVICES, PROPORTIONS, PROFILE, MESSAGES, ABOUT};
    }

    private static ESettingsItem[] getZalaStbValuesByOther() {
        return new ESettingsItem[]{SORTING, LANG, PROFILE};
    }

    /**
     * When isMultiroom is true, DEVICES leads the list. Otherwise the method returns PROPORTIONS,
     * LANG, ABOUT, in that order.
     */
    private static ESettingsItem[] getLimeValuesByMaster(boolean isMultiroom) {
        return isMultiroom ? new ESettingsItem[] {DEVICES, PROPORTIONS, LANG, ABOUT} : new ESettingsItem[] {PROPORTIONS, LANG, ABOUT};
    }

    /**
     * Builds the same lists as the LIME builder, but the two are separate, so editing one leaves
     * the other unchanged.
     */
    private static ESettingsItem[] getMoyoNewValuesByMaster(boolean isMultiroom) {
        return isMultiroom ? new ESettingsItem[] {DEVICES, PROPORTIONS, LANG, ABOUT} : new ESettingsItem[] {PROPORTIONS, LANG, ABOUT};
    }
}
