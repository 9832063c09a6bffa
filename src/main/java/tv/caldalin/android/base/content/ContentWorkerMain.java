/*
 * Decides whether stored content is recent enough to skip a reload, and wraps the authorization
 * call for callers that only want a boolean.
 */
package tv.caldalin.android.base.content;

import android.content.Context;
import android.database.Cursor;

import tv.caldalin.android.base.db.provider.ChannelSubjectContract;
import tv.caldalin.android.base.utils.DateInApp;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;

public class ContentWorkerMain {

	public static final int FROM = 0;
	public static final int TO = 9999;
	public static final int TO_MOVIE = TO;

	public static boolean isDataLoaded(Context context) {
		Cursor c = context.getContentResolver().query(
				ChannelSubjectContract.CONTENT_URI,
				ChannelSubjectContract.PROJECTION, null, null,
				"channel_subject.name ASC");
		try {
			long lastUpdateTime = PreferenceUtils.getLong(
					"key_last_update_time", DateInApp.getInst()
							.getNewDateLong());
			long curTime = DateInApp.getInst().getNewDateLong();
			boolean byTime = false;

			// Stale once more than key_minutes_to_update minutes have passed; the default of 60
			// gives 3,600,000 ms. A missing last-update time defaults to now, so missing data is
			// never stale by time alone.
			if (curTime - lastUpdateTime > (60 * 1000)
					* PreferenceUtils.getInt(
							"key_minutes_to_update",
							60)) {
				byTime = true;
			}
			// False when there are no channel subjects, when the first update has not been flagged
			// as done, or when the data is stale.
			if (c == null || c.getCount() <= 0
					|| !PreferenceUtils.getBoolean("key_first_update", false) || byTime) {
				return false;
			}
			return true;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public static boolean autorize(Context context) {
		boolean res = false;
		try {
			res = MetaDataManager.authorizeLogic(true);
		} catch (SdkException e) {
			e.printStackTrace();
		}
		return res;
	}


}
