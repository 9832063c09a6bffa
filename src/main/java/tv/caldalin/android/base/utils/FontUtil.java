package tv.caldalin.android.base.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class that applies the app font from assets to text views, keeping
 * loaded typefaces in a cache.
 */
public class FontUtil {

    /**
     * Keyed by font file name, so each font is loaded from assets once.
     */
    public static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    /**
     * Sets the app typeface on the view, loading it from assets on first use.
     */
    public static void setTypeface(TextView textView) {
        Context context = textView.getContext();
        String typefaceName = "DejaVuSans.ttf";
        if(typefaceCache.containsKey(typefaceName)) {
            textView.setTypeface(typefaceCache.get(typefaceName));
        } else {
            Typeface t;
            try {
                t = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            typefaceCache.put(typefaceName, t);
            textView.setTypeface(t);
        }
    }
}
