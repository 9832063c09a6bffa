/*
 * FragmentActivity that records the pixel size of its content area in ScreenSizePreference.
 * onCreate loads the stored size, then always waits for the first layout pass to measure the
 * content view, stores the result in the fields and saves it, so on each create the measured size
 * replaces the loaded one. parseIntent can override either dimension from intent extras.
 */
package tv.caldalin.android.smartplayer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import org.json.JSONException;

import tv.caldalin.android.smartplayer.preference.ScreenSizePreference;

public class ContentSizeFragmentActivity extends FragmentActivity {

    protected static final String TAG = ContentSizeFragmentActivity.class.getSimpleName();

    protected static final String EXTRA_KEY_LAYOUT_HEIGHT = "bundle_key_layout_height";
    protected static final String EXTRA_KEY_LAYOUT_WIDTH = "extra_key_layout_width";

    private View content;

    public int contentHeight = 0;
    public int contentWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The loaded values stay in the fields until the first layout pass replaces them with
        // measured ones.
        parseScreenSizePreference();
        getLayoutSize();
    }

    /**
     * A missing extra leaves that dimension unchanged; a null intent changes nothing.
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
        ScreenSizePreference screenSizePreference = ScreenSizePreference.fromPreferences(ContentSizeFragmentActivity.this);
        contentHeight = screenSizePreference.height;
        contentWidth = screenSizePreference.width;
    }

    /**
     * Reloads the preference, overwrites only the two sizes and saves; a JSONException is printed
     * and otherwise ignored.
     */
    public void saveScreenSizePreference() {
        try {
            ScreenSizePreference screenSizePreference = ScreenSizePreference.fromPreferences(ContentSizeFragmentActivity.this);
            screenSizePreference.height = contentHeight;
            screenSizePreference.width = contentWidth;

            screenSizePreference.save(ContentSizeFragmentActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the action-bar variant, it measures whether or not a size is already stored.
     */
    private void getLayoutSize() {
        content = getWindow().getDecorView().findViewById(
                android.R.id.content);
        if (content != null) {
            ViewTreeObserver vto = content.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Read during the first global layout, after the content view has been
                    // measured.
                    contentHeight = content.getHeight();
                    contentWidth = content.getWidth();

                    saveScreenSizePreference();

                    // The listener removes itself, using the pre-API-16 name on older releases, so
                    // the size is measured and saved only once per create.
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
