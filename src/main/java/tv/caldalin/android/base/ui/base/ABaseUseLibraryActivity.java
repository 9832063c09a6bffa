/*
 * Shows messages in a custom Crouton view at the top of the activity, kept on screen for ten
 * seconds. Croutons still queued for this activity are cleared in onDestroy, before the superclass
 * teardown.
 */
package tv.caldalin.android.base.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import tv.caldalin.android.base.R;
import tv.caldalin.android.smartplayer.activity.ContentSizeActionBarActivity;

public abstract class ABaseUseLibraryActivity extends ContentSizeActionBarActivity {

    private static final int DURATION_LONG_10 = 10 * 1000;
    /**
     * One shared configuration for both overloads: 10 * 1000 ms, so each message shows for 10
     * seconds.
     */
    private static final Configuration DEF_CONFIG = new Configuration.Builder().setDuration(DURATION_LONG_10).build();

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so no crouton stays queued against a destroyed activity.
        Crouton.clearCroutonsForActivity(this);
        super.onDestroy();
    }

    public void showMessageOnTop(int resMesId) {
        // Inflated without a parent because Crouton attaches the view itself.
        View viewCrouton = LayoutInflater.from(this).inflate(R.layout.layout_crouton_custom_view, null);

        TextView text = (TextView) viewCrouton.findViewById(R.id.tvMessage);
        // resMesId is a string resource id; this is the only line that differs from the String
        // overload.
        text.setText(resMesId);
        Crouton.make(this, viewCrouton)
                .setConfiguration(DEF_CONFIG)
                .show();
    }

    public void showMessageOnTop(String message) {
        View viewCrouton = LayoutInflater.from(this).inflate(R.layout.layout_crouton_custom_view, null);
        TextView text = (TextView) viewCrouton.findViewById(R.id.tvMessage);
        text.setText(message);
        Crouton.make(this, viewCrouton)
                .setConfiguration(DEF_CONFIG)
                .show();
    }

}
