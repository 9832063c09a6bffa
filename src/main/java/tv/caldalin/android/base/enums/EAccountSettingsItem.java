/*
 * Maps each account cabinet entry to a string resource id and returns the ordered entry list for
 * an app variant. Every variant ends up with the same four items.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

public enum EAccountSettingsItem {

    BALANCE(R.string.settings_act_cabinet_balance),
    OFFERS(R.string.settings_act_cabinet_offers),
    SERVICES(R.string.settings_act_cabinet_services),
    ORDERS(R.string.settings_act_cabinet_orders);

    int name;
    public int getName() { return name; }

    EAccountSettingsItem(int name) {
        this.name = name;
    }

    /**
     * Both ZALA and the default branch call getZalaValues. A null appVariant throws
     * NullPointerException at the enum switch.
     */
    public static EAccountSettingsItem[] getAccountSettingsByVariant(EAppVariant appVariant, EAppMode appMode) {
        EAccountSettingsItem[] items;

        switch (appVariant) {
            case ZALA:
            default:
                items = getZalaValues();
                break;
        }

        return items;
    }

    private static EAccountSettingsItem[] getZalaValues () {
        return new EAccountSettingsItem[]{
                BALANCE,
                OFFERS,
                SERVICES,
                ORDERS
        };
    }
}
