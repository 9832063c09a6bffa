/*
 * Defines personal menu entries, each with a title string resource id and a group id taken from
 * the nested Groups constants. It builds the ordered entry list for a given variant, layout mode,
 * master flag and multiroom flag. getSettingsByVariant sends each variant to a private builder;
 * for ZALA, a second switch on the layout mode and isMaser picks one of three lists. Every builder
 * returns a new array, so a caller can change it without affecting anyone else.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

public enum EMyItem {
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
     * Group ids used to cluster entries; GROUP_UNDEFINED (-1) marks entries that belong to no
     * group. The interface is private, so the ids are visible outside only through getGroupId.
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

    EMyItem(int name, int groupId) {
        this.name = name;
        this.groupId = groupId;
    }

    /**
     * Short form that assumes isMaser is true and isMultiroom is false. A ZALA set-top box
     * therefore gets the full master list, not the reduced one.
     */
    public static EMyItem[] getSettingsByVariant(EAppVariant appVariant, EAppMode appMode) {
        return getSettingsByVariant(appVariant, appMode, true, false);
    }

    public static EMyItem[] getSettingsByVariant(EAppVariant appVariant, EAppMode appMode, boolean isMaser, boolean isMultiroom) {
        EMyItem[] items;

        // MOYO is the only variant that reaches the default branch. RNET, TRANCOM and ZEBRA share
        // a list that adds CONTACTS. A null variant throws NullPointerException here.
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

    private static EMyItem[] getZalaValuesByMasterOrOther (EAppMode appMode, boolean isMaser) {
        EMyItem[] items;
        // Only STB_MODE reads isMaser: true gives seven items, and false gives just SORTING, LANG,
        // PROFILE. PHONE_MODE and TABLET_MODE get the eight-item mobile list, which adds APP_MODE.
        // A null appMode throws here, but only for ZALA, because no other branch reads appMode.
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

    private static EMyItem[] getRnetTrancomZebraValuesByMaster() {
        return new EMyItem[]{JOIN_MOYO, ABOUT, CONTACTS};
    }

    private static EMyItem[] getMoyoValuesByMaster() {
        return new EMyItem[]{JOIN_MOYO, ABOUT};
    }

    private static EMyItem[] getZalaMobileValuesByMaster() {
        return new EMyItem[]{SORTING, LANG, DEVICES, PROPORTIONS, PROFILE, MESSAGES, APP_MODE, ABOUT};
    }

    private static EMyItem[] getZalaStbValuesByMaster() {
        return new EMyItem[]{SORTING, LANG, DEVICES, PROPORTIONS, PROFILE, MESSAGES, ABOUT};
    }

    private static EMyItem[] getZalaStbValuesByOther() {
        return new EMyItem[]{SORTING, LANG, PROFILE};
    }

    private static EMyItem[] getLimeValuesByMaster(boolean isMultiroom) {
        return isMultiroom ? new EMyItem[] {SERVICES, FAVOURITES, HISTORY, REMINDERS, PROFILE, MESSAGES} : new EMyItem[] {SERVICES, FAVOURITES, HISTORY, REMINDERS, PROFILE, MESSAGES};
    }

    private static EMyItem[] getMoyoNewValuesByMaster(boolean isMultiroom) {
        return isMultiroom ? new EMyItem[] {SERVICES, FAVOURITES, HISTORY, REMINDERS, PROFILE, MESSAGES} : new EMyItem[] {SERVICES, FAVOURITES, HISTORY, REMINDERS, PROFILE, MESSAGES};
    }
}
