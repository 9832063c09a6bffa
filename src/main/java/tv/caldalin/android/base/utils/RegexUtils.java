package tv.caldalin.android.base.utils;

import android.util.Patterns;

public class RegexUtils {

    private RegexUtils() {
    }

    /**
     * True when the whole text is a web address, e.g. "http://example.com:8080/api/".
     */
    public static boolean isMatchUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
