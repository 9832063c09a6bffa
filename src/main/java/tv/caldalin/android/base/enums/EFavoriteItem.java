/*
 * Defines sections of a favourites screen, each with a title string resource id and a mutable
 * count, and picks the ordered section list for each app variant. getFavoritesByVariant switches
 * on the variant and returns a new array from a private builder, so callers may change the array
 * freely. The constants inside it, and their counts, are shared by the whole app.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

public enum EFavoriteItem {
    CHANNELS(R.string.fv_channels),
    PAYS(R.string.fv_pays),
    NOTIFICATIONS(R.string.fv_notifications),
    MESSAGES(R.string.settings_act_messages),
    RECORDS(R.string.fv_records),
    SERVICES(R.string.settings_act_services);

    /**
     * Each enum constant exists only once, so setCount changes the count seen by every holder of
     * that item. The count starts at 0.
     */
    int count = 0;
    int name;

    public int getName() { return name; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    EFavoriteItem(int name) {
        this.name = name;
    }

    public static EFavoriteItem[] getFavoritesByVariant(EAppVariant appVariant) {
        EFavoriteItem[] items;

        // ZALA and LIME both get CHANNELS, PAYS, NOTIFICATIONS, RECORDS. MOYO, MOYO_NEW, RNET,
        // TRANCOM and ZEBRA fall to the default list, which starts with MESSAGES. A null variant
        // throws NullPointerException.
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

    private static EFavoriteItem[] getDefaultValues () {
        return new EFavoriteItem[]{
                CHANNELS
        };
    }

    private static EFavoriteItem[] getMoyoValues () {
        return new EFavoriteItem[]{
                MESSAGES,
                CHANNELS,
                NOTIFICATIONS,
                SERVICES
        };
    }

    private static EFavoriteItem[] getZalaValues () {
        return new EFavoriteItem[]{
                CHANNELS,
                PAYS,
                NOTIFICATIONS,
                RECORDS
        };
    }

    private static EFavoriteItem[] getLimeValues () {
        return new EFavoriteItem[]{
                CHANNELS,
                PAYS,
                NOTIFICATIONS,
                RECORDS
        };
    }
}
