package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.ELangs;
import tv.caldalin.android.base.enums.ESetRecordResult;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.IRecordedProgramDAO;
import tv.caldalin.android.sdk.sdp.objects.RecordedProgram;

/**
 * Toggles recording of one EPG program. With no existing record it schedules one; otherwise it
 * deletes that record. doInBackground is final, so subclasses can change only the pre and post
 * steps.
 */
public abstract class SetRecordBaseTask extends
        WeakAsyncTask<Void, Void, ESetRecordResult, Context> {
    protected RecordedProgramDomain mRecord;
	protected EPGDomain mEpgD;
	protected Context mContext;

	public SetRecordBaseTask(Context context, EPGDomain epgD,
			RecordedProgramDomain record) {
		super(context);
		mRecord = record;
		mEpgD = epgD;
		mContext = context.getApplicationContext();
	}

	@Override
	protected final ESetRecordResult doInBackground(Context context, Void... params) {
		IRecordedProgramDAO recordedDAO = MetaDataManager.factoryDAO
				.getRecordedProgramDAO();
		// mEpgD is read only when mRecord is null, and mRecord.recordedProgram only when it is
		// not.
		if (mRecord == null) {
			try {
				recordedDAO.recordProgram(mEpgD.epg.getScheduleId());
                // A failed reload keeps the local records and does not change the reported
                // result, since the server change has already been made.
                reloadRecords();
				return ESetRecordResult.SET_RECORD;
			} catch (SdkException e) {
				e.printStackTrace();
				return ESetRecordResult.SET_RECORD_ERROR;
			}
		} else {
			try {
				recordedDAO.deleteRecordedProgram(mRecord.recordedProgram
						.getId());
                reloadRecords();
				return ESetRecordResult.UNSET_RECORD;
			} catch (SdkException e) {
				e.printStackTrace();
				return ESetRecordResult.UNSET_RECORD_ERROR;
			}
		}
	}


    @Override
    protected void onPreExecute(Context context) {
        super.onPreExecute(context);
    }

	/**
	 * The super call keeps the weak-target dispatch to onPostExecute(Context, ESetRecordResult).
	 */
	@Override
	protected void onPostExecute(ESetRecordResult result) {
		super.onPostExecute(result);
    }

    /**
     * Replaces the locally stored recorded programs with the account's valid records from the server.
     */
    private void reloadRecords() {
        // Local records are cleared only after the fetch succeeds, so if the fetch throws, the
        // local store is left as it was.
        // Only valid records are requested, in the language named by the key_app_locale
        // preference.
        List<RecordedProgram> list;
        try {
            list = MetaDataManager.factoryDAO.getRecordedProgramDAO().getRecordedProgramsByAccount("onlyValid", ELangs.getLangByName(PreferenceUtils.getString("key_app_locale", "")));
        } catch (SdkException e) {
            e.printStackTrace();
            return;
        }
        RecordedProgramDomain.removeAll(mContext.getContentResolver());
        RecordedProgramDomain.save(list, mContext.getContentResolver());
    }
}
