/*
 * Lists the build variants. isMoyoApp returns true for ZEBRA, TRANCOM, RNET and MOYO, and false
 * for MOYO_NEW, ZALA and LIME.
 */
package tv.caldalin.android.base.enums;

public enum EAppVariant {

    MOYO, MOYO_NEW, ZALA, LIME, RNET, TRANCOM, ZEBRA;

    public static boolean isMoyoApp(EAppVariant appVariant) {
        switch (appVariant) {
            case ZEBRA:
            case TRANCOM:
            case RNET:
            case MOYO:
                return true;
        }

        return false;
    }
}
