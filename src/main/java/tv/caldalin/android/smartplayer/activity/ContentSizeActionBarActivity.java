/*
 * Action-bar activity that keeps the pixel size of its content area in ScreenSizePreference.
 * onCreate first loads the stored size; only when both stored values are zero does it wait for the
 * first layout pass, read the content view's size, save it, and remove its listener so this
 * happens once. parseIntent lets intent extras override either dimension, and clearLayoutSize
 * stores zeros so the next onCreate measures again.
 */
package tv.caldalin.android.smartplayer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import org.json.JSONException;

import tv.caldalin.android.smartplayer.preference.ScreenSizePreference;

public class ContentSizeActionBarActivity extends AppCompatActivity {

    protected static final String TAG = ContentSizeActionBarActivity.class.getSimpleName();

    protected static final String EXTRA_KEY_LAYOUT_HEIGHT = "bundle_key_layout_height";
    protected static final String EXTRA_KEY_LAYOUT_WIDTH = "extra_key_layout_width";

    private View content;

    public int contentHeight = 0;
    public int contentWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseScreenSizePreference();
        // Must run after parseScreenSizePreference, because it decides whether to measure from the
        // values just loaded.
        getLayoutSize();
    }

    /**
     * Each extra is applied only if present, so an intent holding only height 720 sets
     * contentHeight to 720 and leaves contentWidth as it was.
     */
    public void parseIntent(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_KEY_LAYOUT_HEIGHT)) {
            contentHeight = intent.getIntExtra(EXTRA_KEY_LAYOUT_HEIGHT, 0);
        }

        if (intent != null && intent.hasExtra(EXTRA_KEY_LAYOUT_WIDTH)) {
            contentWidth = intent.getIntExtra(EXTRA_KEY_LAYOUT_WIDTH, 0);
        }
    }

    public void parseScreenSizePreference() {
        ScreenSizePreference screenSizePreference = ScreenSizePreference.fromPreferences(ContentSizeActionBarActivity.this);
        contentHeight = screenSizePreference.height;
        contentWidth = screenSizePreference.width;
    }

    /**
     * Reloads the stored preference, overwrites only height and width, then saves. A JSONException
     * is only printed, and the in-memory fields keep their new values.
     */
    public void saveScreenSizePreference() {
        try {
            ScreenSizePreference screenSizePreference = ScreenSizePreference.fromPreferences(ContentSizeActionBarActivity.this);
            screenSizePreference.height = contentHeight;
            screenSizePreference.width = contentWidth;

            screenSizePreference.save(ContentSizeActionBarActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getLayoutSize() {
        // Measures only when both values are zero; a stored 1080 by 0 is kept as is and no
        // listener is added.
        if (contentHeight == 0 && contentWidth == 0) {
            content = getWindow().getDecorView().findViewById(android.R.id.content);
            if (content != null) {
                ViewTreeObserver vto = content.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Read on the first layout pass, when the content view has its final size
                        // rather than 0.
                        contentHeight = content.getHeight();
                        contentWidth = content.getWidth();

                        saveScreenSizePreference();

                        // Below API 16 only the older removeGlobalOnLayoutListener exists;
                        // removing the listener keeps later layout passes from overwriting the
                        // saved size.
                        if (Build.VERSION.SDK_INT < 16) {
                            content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    /**
     * Saves zeros so that the next onCreate sees both values as zero and measures again.
     */
    public void clearLayoutSize() {
        contentHeight = 0;
        contentWidth = 0;
        saveScreenSizePreference();
    }

}
