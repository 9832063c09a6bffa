/*
 * Holds string event codes in three families: a base family and the VOD and DVR families, each
 * with codes ending in S, P, E and KA.
 */
package tv.caldalin.android.smartplayer.model;

public class OttSpy {

    public static final String EVENT_LS = "LS";
    public static final String EVENT_LP = "LP";
    public static final String EVENT_LE = "LE";

    public static final String EVENT_LKA = "LKA";
    public static final String EVENT_VODS = "VODS";
    public static final String EVENT_VODP = "VODP";
    public static final String EVENT_VODE = "VODE";
    public static final String EVENT_VODKA = "VODKA";

    public static final String EVENT_DVRS = "DVRS";
    public static final String EVENT_DVRP = "DVRP";
    public static final String EVENT_DVRE = "DVRE";
    public static final String EVENT_DVRKA = "DVRKA";

}
