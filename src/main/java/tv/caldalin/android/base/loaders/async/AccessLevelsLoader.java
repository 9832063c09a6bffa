/*
 * Background loader that first refreshes the account's available profiles in DataCache and then
 * returns the access-level dictionary from ContentWorker. The profile step runs first, and its
 * SdkException is only printed. As a result, access levels are still returned when the profile
 * request fails.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.AccessLevelDictionaryDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class AccessLevelsLoader extends BaseAsyncTaskLoader<List<AccessLevelDictionaryDomain>> {

    public AccessLevelsLoader(Context context) {
        super(context);
    }

    @Override
    public List<AccessLevelDictionaryDomain> loadInBackgroundCustom() throws Exception {
        loadProfiles();
        return loadData();
    }

    public void loadProfiles() {
        try {
            // A null list leaves the cached profiles and the current profile untouched.
            List<Profile> accountProfiles = MetaDataManager.factoryDAO.getServiceAccountDAO().listAvailableProfiles();
            if (accountProfiles != null) {
                // A new ArrayList copies the list handed to DataCache.
                List<Profile> profiles = new ArrayList<Profile>(accountProfiles);
                DataCache inst = DataCache.getInst();

                inst.setAccountProfiles(profiles);

                // set current profile in DataCache
                long curProfile = PreferenceUtils.getLong("cur_p", 0);
                // Runs after setAccountProfiles; the id saved under "cur_p", defaulting to 0, is
                // passed to initCurProfile.
                inst.initCurProfile(curProfile);
            }

        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    public List<AccessLevelDictionaryDomain> loadData() {
        return ContentWorker.getAccessLevels(mContext);
    }
}
