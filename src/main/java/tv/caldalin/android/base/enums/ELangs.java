/*
 * Lists the interface languages, each with a label string resource, a Locale and a three-letter
 * code, and chooses which languages each app variant offers. getLangByName turns a constant name
 * into that code. getLangsByVariant returns a new array on each call: RU only by default, RU and
 * EN for LIME, and all three for ZALA.
 */
package tv.caldalin.android.base.enums;

import java.util.Locale;

import tv.caldalin.android.base.R;

public enum ELangs {

    RU(R.string.lang_ru, new Locale("ru"),"RUS"),
    EN(R.string.lang_en, new Locale("en"),"ENG"),
    BY(R.string.lang_by, new Locale("zu"),"BEL");

    private int mStrResId;
    private Locale mLocale;
    private String mName;


    ELangs(int strResId, Locale locale,String name) {
        this.mStrResId = strResId;
        this.mLocale = locale;
        this.mName = name;
    }

    /**
     * Compares byLocale with the constant name (RU, EN, BY) without regard to case, so "en" yields
     * "ENG". An unknown string returns null, and so does a null argument, because equalsIgnoreCase
     * returns false for null.
     */
    public static String getLangByName(String byLocale){
        for (ELangs value : values()){
            if (value.name().equalsIgnoreCase(byLocale)){
                return value.getName();
            }
        }
        return null;
    }
    public String getName() {
        return mName;
    }

    /**
     * Changes the code for every user of this single constant, and so also changes what
     * getLangByName returns from then on.
     */
    public void setName(String name) {
        this.mName = name;
    }

    public int getStrResId() {
        return mStrResId;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public static ELangs[] getLangsByVariant(EAppVariant appVariant) {
        ELangs[] langs;
        switch (appVariant) {
            case ZALA:
                langs = getZalaValues();
                break;
            case LIME:
                langs = getLimeValues();
                break;
            default:
                langs = getMoyoValues();
                break;
        }

        return langs;
    }

    private static ELangs[] getMoyoValues() {
        return new ELangs[]{
               RU
        };
    }

    private static ELangs[] getZalaValues() {
        return new ELangs[]{
                RU, BY, EN
        };
    }

    private static ELangs[] getLimeValues() {
        return new ELangs[]{
                RU, EN
        };
    }
}
