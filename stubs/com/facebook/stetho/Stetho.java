// Stand-in for Facebook's Stetho debug inspector (com.facebook.stetho), which no registry here
// serves. The app only starts it; this stand-in does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
