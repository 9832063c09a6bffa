/*
 * Background loader that returns the active profile from ContentWorker.loadActiveProfile using the
 * loader's context. Whatever that returns, including null, is delivered unchanged, and exceptions
 * propagate out of loadInBackgroundCustom.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class CurrentProfileLoader extends BaseAsyncTaskLoader<Profile> {

    public CurrentProfileLoader(Context context) {
        super(context);
    }

    @Override
    public Profile loadInBackgroundCustom() throws Exception {
        Profile result = ContentWorker.loadActiveProfile(getContext());
        return result;
    }
}
