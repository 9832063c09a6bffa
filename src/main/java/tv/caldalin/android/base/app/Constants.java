/*
 * Shared constants for movie grid size, buffer size, a public key, Belarusian month names, EPG
 * limits and image URL paths.
 */
package tv.caldalin.android.base.app;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * Not final, unlike the other values here; its 8 equals MOVIE_ROWS times MOVIE_COLUMNS, 2
     * times 4.
     */
    public static int MOVIE_CONTENT_COUNT = 8;
    public static final int MOVIE_ROWS = 2, MOVIE_COLUMNS = 4;

    public static final int BUFFER_SIZE_PER_URI_3000 = 3000;

    /**
     * A single key string, split over several literals that are joined at compile time.
     */
    public final static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnJBAveMXxkLDnK" +
            "+Ei4UkDTrx94SYd80HSEgc7oFSAo5KjRFDU90fEYYCM9Ji1HbO7Fk8iJzHSiQ" +
            "+udxsxqYwcLILio0pistfVwZUPOL41wainSDhPZsZQ5MzZQOdLVjjksLWMBnR" +
            "xvjEyKfnC1v5u5HMHZrk0RQF5TRRh" +
            "/XVbbHiYFvKZZt2Vp5Axwtryz39rtX2h1tFVH2msRuw6vwI1DzAZ8HNSjwNMsM" +
            "jgy8aXk54N1XzHjjFdqcoefJ" +
            "+IO43wO62AjTJUjc06BubcqP2jxFpMxtItuDu5SXYnk2p4exCXatzU4imRJQt4Ce" +
            "+e0PbPUlXcsy/UjDwsvzEbhoGTwIDAQAB";

    public final static Map<Integer, String> BELARUS_MONTH = new HashMap<Integer, String>();

    static {
        // Clears the freshly created map before filling it, then maps month numbers 1 to 12 to
        // Belarusian month names in the genitive form, so a lookup for 0 or 13 returns null.
        BELARUS_MONTH.clear();
        BELARUS_MONTH.put(1, "студзеня");
        BELARUS_MONTH.put(2, "лютага");
        BELARUS_MONTH.put(3, "сакавіка");
        BELARUS_MONTH.put(4, "красавіка");
        BELARUS_MONTH.put(5, "траўня");
        BELARUS_MONTH.put(6, "чэрвеня");
        BELARUS_MONTH.put(7, "ліпеня");
        BELARUS_MONTH.put(8, "жніўня");
        BELARUS_MONTH.put(9, "верасня");
        BELARUS_MONTH.put(10, "кастрычніка");
        BELARUS_MONTH.put(11, "лістапада");
        BELARUS_MONTH.put(12, "снежня");
    }

    public final static int MIN_EPG_IN_DAY_COUNT = 1;

    final public static String URL_IMAGE_TV_CHANNEL = "images/ipad3/channel/";
    final public static String URL_IMAGE_MOVIES = "images/hd/vod/details/";
    final public static String URL_IMAGE_EPG = "images/hd/tv/details/";

    public final static int MINUTES_TO_UPDATE = 60;
}
