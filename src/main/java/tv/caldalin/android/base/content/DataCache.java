/*
 * Holds the account's profiles and the currently selected profile in one lazily created shared
 * instance. initCurProfile selects the profile with the given id, falling back to the master
 * profile. getCurProfilePosition then finds the index of that selection in the list. Lookups scan
 * the list linearly and return the first match.
 */
package tv.caldalin.android.base.content;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.sdk.sdp.objects.Profile;

public class DataCache {

	private List<Profile> mAccountProfiles = new ArrayList<Profile>();
	private Profile mCurProfile;
	private static DataCache mInstance = null;

	public DataCache() {
	}

	/**
	 * Lazy creation is not synchronized, and the public constructor allows separate instances
	 * besides this one.
	 */
	public static DataCache getInst() {
		if (mInstance == null) {
			mInstance = new DataCache();
		}
		return mInstance;
	}

	public Profile getCurProfileIfExistsOrMaster(long idProfile) {
		Profile p = getProfileById(idProfile);
		if (p == null) {
			p = getMasterProfile();
		}
		return p;
	}
	
	public Profile getMasterProfile() {
		if(!mAccountProfiles.isEmpty()) {
			for(Profile p : mAccountProfiles) {
				if(p.getMaster()) {
					return p;
				}
			}
		}
		return null;
	}

	public Profile getProfileById(long idProfile) {
		if(!mAccountProfiles.isEmpty()) {
			for(Profile p : mAccountProfiles) {
				if(idProfile == p.getId()) {
					return p;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns 0 when no profile is selected or the selection is not in the list, which cannot be
	 * told apart from a match at index 0.
	 */
	public int getCurProfilePosition(){
		if(mCurProfile != null) {
			if(!mAccountProfiles.isEmpty()) {
				for(int i = 0; i < mAccountProfiles.size(); i++) {
					if(mCurProfile.getId().equals(mAccountProfiles.get(i).getId())) {
						return i;
					}
				}
			}
		}
		return 0;
	}

	public void initCurProfile(long idProfile) {
		// Leaves mCurProfile null when neither the id nor any master profile is found.
		mCurProfile = getCurProfileIfExistsOrMaster(idProfile);
	}
	
	public boolean curProfileIsMaster() {
		return mCurProfile != null && mCurProfile.getMaster();
    }

	public void setAccountProfiles(List<Profile> accountProfiles) {
		// Keeps the given list object itself, so later changes to that list show up in lookups.
		mAccountProfiles = accountProfiles;
	}

	public List<Profile> getAccountProfiles() {
		return mAccountProfiles;
	}

	public void setCurProfile(Profile curProfile) {
		this.mCurProfile = curProfile;
	}

	public Profile getCurProfile() {
		return mCurProfile;
	}
}
