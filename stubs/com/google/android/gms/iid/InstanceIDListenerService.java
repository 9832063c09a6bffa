// Stand-in for Google Play services' InstanceIDListenerService (com.google.android.gms.iid), which
// no registry here serves. With no push service to call it, starting the service is what asks for
// a token refresh: each start calls onTokenRefresh on the main thread.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
