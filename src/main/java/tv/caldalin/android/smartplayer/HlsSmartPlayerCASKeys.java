package tv.caldalin.android.smartplayer;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import tv.caldalin.android.smartplayer.utils.LogUtils;

/**
 * The CAS key that the HLS engine keeps between runs, in a file under the application's files
 * directory. (The engine is not rebuilt: HlsSmartPlayer stores no key.)
 */
public class HlsSmartPlayerCASKeys {

    /**
     * Deletes the stored key so the next protected stream fetches a fresh one. An empty keyPath
     * (a build without DRM) or a missing file leaves everything as it is.
     */
    public static void removeCASKey(Context context, String keyPath) {
        if (!TextUtils.isEmpty(keyPath)) {
            File key = new File(context.getFilesDir(), keyPath);
            if (key.isFile() && !key.delete()) {
                LogUtils.w(HlsSmartPlayerCASKeys.class.getSimpleName(), "Can't delete " + key);
            }
        }
    }
}
