/*
 * Event carrying a Context for subscribers that reload the app.
 */
package tv.caldalin.android.base.event;

import android.content.Context;

public class ReloadAppEvent {
    public Context context;

    public ReloadAppEvent(Context context) {
        this.context = context;
    }
}
