/*
 * Wraps a RecordedProgram together with a local row id (_id) and converts it between
 * content-provider rows, ContentValues, an Android Parcel and lists. Rows come in through the
 * cursor constructor and go out through save, which inserts when _id is 0 and updates otherwise,
 * then notifies observers of the collection URI. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Dates travel as epoch milliseconds, and booleans
 * are written as 1/0 integers, except assetIsCrypted, which toContentValues puts as a Boolean.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.provider.RecordedProgramContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.sdp.objects.RecordedProgram;

public class RecordedProgramDomain extends ATransientFields implements Parcelable {
	
	/**
	 * Kept only on this object: it is never written to ContentValues or the parcel, and never read
	 * from a cursor.
	 */
	private String 		channelLogo;

	/**
	 * Source of every persisted field. The cursor and parcel constructors create a fresh instance,
	 * while the RecordedProgram constructor keeps the caller's object.
	 */
	public RecordedProgram recordedProgram;
	
	/**
	 * Provider row key, separate from the record's own id stored as record_id. 0 means not yet
	 * stored, which makes save take the insert branch.
	 */
	private long 		_id;

	/**
	 * Fills every field with zero, false, null or epoch-zero dates. The dates matter:
	 * toContentValues and writeToParcel call getTime() on them and would throw on null. _id stays
	 * 0, so a later save inserts.
	 */
	public RecordedProgramDomain() {
		recordedProgram = new RecordedProgram();
		recordedProgram.setAccessLevelId(0L);
		recordedProgram.setAssetDuration(0L);
		recordedProgram.setAssetId(0L);
		recordedProgram.setAssetInternalFileName(null);
		recordedProgram.setAssetIsCrypted(false);
		recordedProgram.setAssetType(0);
		recordedProgram.setChannelId(0L);
		recordedProgram.setChannelName(null);
		recordedProgram.setEndDate(new Date(0L));
		recordedProgram.setFilesize(0L);
		recordedProgram.setId(0L);
		recordedProgram.setIsOtt(false);
		recordedProgram.setIsPermanent(false);
		recordedProgram.setNpvrCommandsStatus(0);
		recordedProgram.setProgramDescription(null);
		recordedProgram.setProgramId(0L);
		recordedProgram.setProgramName(null);
		recordedProgram.setRecordedProgramDescription(null);
		recordedProgram.setRecordedProgramId(0L);
		recordedProgram.setRecordedProgramName(null);
		recordedProgram.setRecordedProgramStatus(0);
		recordedProgram.setScheduleId(0L);
		recordedProgram.setStartDate(new Date(0L));
		recordedProgram.setValidDate(new Date(0L));
		recordedProgram.setVideoserverIpAddress(null);
		recordedProgram.setVideoserverPort(0);

	}
	
	/**
	 * Reads the cursor's current row and does not move it. getColumnIndexOrThrow throws
	 * IllegalArgumentException when a column is missing, so the cursor's projection must contain
	 * every column named here.
	 */
	public RecordedProgramDomain(Cursor cursor) {
		// String column indexes are looked up once because each is used twice: once for the isNull
		// check and once for the read.
		final int columnIndexChannelName = cursor.getColumnIndexOrThrow("channelName");
		final int columnIndexRecordedProgramName = cursor.getColumnIndexOrThrow("recordedProgramName");
		final int columnIndexRecordedProgramDescription = cursor.getColumnIndexOrThrow("recordedProgramDescription");
		final int columnIndexProgramName = cursor.getColumnIndexOrThrow("programName");
		final int columnIndexProgramDescription = cursor.getColumnIndexOrThrow("programDescription");
		final int columnProgramLogo = cursor.getColumnIndexOrThrow("logo");
		final int columnIndexAssetInternalFileName = cursor.getColumnIndexOrThrow("assetInternalFileName");
		final int columnIndexVideoServerAddress = cursor.getColumnIndexOrThrow("videoserverIpAddress");
		
		// The row key goes to this wrapper, while record_id below becomes the RecordedProgram's
		// own id.
		_id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

		recordedProgram = new RecordedProgram();
		recordedProgram.setId(cursor.getLong(cursor.getColumnIndexOrThrow("record_id")));
		recordedProgram.setScheduleId(cursor.getLong(cursor.getColumnIndexOrThrow("scheduleId")));
		recordedProgram.setChannelName(cursor.isNull(columnIndexChannelName) ? null : cursor.getString(columnIndexChannelName));
		recordedProgram.setChannelId(cursor.getLong(cursor.getColumnIndexOrThrow("channelId")));
		recordedProgram.setRecordedProgramId(cursor.getLong(cursor.getColumnIndexOrThrow("recordedProgramId")));
		recordedProgram.setRecordedProgramName(cursor.isNull(columnIndexRecordedProgramName) ? null : cursor.getString(columnIndexRecordedProgramName));
		recordedProgram.setRecordedProgramDescription(cursor.isNull(columnIndexRecordedProgramDescription) ? null : cursor.getString(columnIndexRecordedProgramDescription));
		recordedProgram.setStartDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("startDate"))));
		recordedProgram.setEndDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("endDate"))));
		recordedProgram.setProgramId(cursor.getLong(cursor.getColumnIndexOrThrow("programId")));
		recordedProgram.setProgramName(cursor.isNull(columnIndexProgramName) ? null : cursor.getString(columnIndexProgramName));
		recordedProgram.setLogo(cursor.isNull(columnProgramLogo) ? null : cursor.getString(columnProgramLogo));
		recordedProgram.setProgramDescription(cursor.isNull(columnIndexProgramDescription) ? null : cursor.getString(columnIndexProgramDescription));
		recordedProgram.setAssetId(cursor.getLong(cursor.getColumnIndexOrThrow("assetId")));
		recordedProgram.setAssetInternalFileName(cursor.isNull(columnIndexAssetInternalFileName) ? null : cursor.getString(columnIndexAssetInternalFileName));
		recordedProgram.setAssetDuration(cursor.getLong(cursor.getColumnIndexOrThrow("assetDuration")));
		recordedProgram.setAssetType(cursor.getInt(cursor.getColumnIndexOrThrow("assetType")));
		// Only an exact 1 counts as true; 0, 2 or any other value gives false. The same rule
		// applies to is_ott and isPermanent.
		recordedProgram.setAssetIsCrypted(cursor.getInt(cursor.getColumnIndexOrThrow("assetIsCrypted")) == 1);
		recordedProgram.setRecordedProgramStatus(cursor.getInt(cursor.getColumnIndexOrThrow("recordedProgramStatus")));
		recordedProgram.setVideoserverIpAddress(cursor.isNull(columnIndexVideoServerAddress) ? null : cursor.getString(columnIndexVideoServerAddress));
		recordedProgram.setVideoserverPort(cursor.getInt(cursor.getColumnIndexOrThrow("videoserverPort")));
		recordedProgram.setNpvrCommandsStatus(cursor.getInt(cursor.getColumnIndexOrThrow("npvrCommandsStatus")));
		recordedProgram.setFilesize(cursor.getLong(cursor.getColumnIndexOrThrow("filesize")));
		recordedProgram.setAccessLevelId(cursor.getLong(cursor.getColumnIndexOrThrow("accessLevelId")));
		recordedProgram.setValidDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("validDate"))));
		recordedProgram.setIsOtt(cursor.getInt(cursor.getColumnIndexOrThrow("is_ott")) == 1);
		recordedProgram.setIsPermanent(cursor.getInt(cursor.getColumnIndexOrThrow("isPermanent")) == 1);

		// Must run after the fields above are set, because it derives the display strings from the
		// start date.
		initTransientFields();
	}
	
	/**
	 * Keeps the caller's object rather than copying it, so later changes to recProg show through
	 * this wrapper. _id 0 makes save insert a new row.
	 */
	public RecordedProgramDomain(RecordedProgram recProg) {
		recordedProgram = recProg;
		_id = 0;
	}
	
	/**
	 * Reads in the same order writeToParcel writes; one mismatch shifts every later field.
	 * channelLogo is not carried, so it is null on the receiving side.
	 */
	public RecordedProgramDomain(Parcel source) {
		_id = source.readLong();
		recordedProgram = new RecordedProgram();
		recordedProgram.setId(source.readLong());
		recordedProgram.setScheduleId(source.readLong());
		recordedProgram.setChannelName(source.readString());
		recordedProgram.setChannelId(source.readLong());
		recordedProgram.setRecordedProgramId(source.readLong());
		recordedProgram.setRecordedProgramName(source.readString());
		recordedProgram.setRecordedProgramDescription(source.readString());
		recordedProgram.setStartDate(new Date(source.readLong()));
		recordedProgram.setEndDate(new Date(source.readLong()));
		recordedProgram.setProgramId(source.readLong());
		recordedProgram.setProgramName(source.readString());
		recordedProgram.setLogo(source.readString());
		recordedProgram.setProgramDescription(source.readString());
		recordedProgram.setAssetId(source.readLong());
		recordedProgram.setAssetInternalFileName(source.readString());
		recordedProgram.setAssetDuration(source.readLong());
		recordedProgram.setAssetType(source.readInt());
		recordedProgram.setAssetIsCrypted(source.readInt() == 1);
		recordedProgram.setRecordedProgramStatus(source.readInt());
		recordedProgram.setVideoserverIpAddress(source.readString());
		recordedProgram.setVideoserverPort(source.readInt());
		recordedProgram.setNpvrCommandsStatus(source.readInt());
		recordedProgram.setFilesize(source.readLong());
		recordedProgram.setAccessLevelId(source.readLong());
		recordedProgram.setValidDate(new Date(source.readLong()));
		recordedProgram.setIsOtt(source.readInt() == 1);
		recordedProgram.setIsPermanent(source.readInt() == 1);

	}

	/**
	 * Returns null when id is 0 or negative, when the query yields no cursor, or when no row
	 * matches. Only the first row is used.
	 */
	public static RecordedProgramDomain load(ContentResolver resolver, long id) {
		if (id > 0)
		{
			Cursor cursor = null;
			try
			{
				Uri subUri = RecordedProgramContract.buildUri(id);
				cursor = resolver.query(subUri, RecordedProgramContract.PROJECTION, null, null, null);
				if (cursor != null)
				{
					if (cursor.moveToFirst())
					{
						return new RecordedProgramDomain(cursor);
					}
				}

				return null;
			}
			finally
			{
				if (cursor != null)
					cursor.close();
			}
		}
		else
		{
			return null;
		}
	}

	
	// Cursor over all recorded programs, ordered by start date
	public static Cursor loadCursor(Context context) {
		
		ContentResolver resolver = context.getContentResolver();
		// Sorting in ascending order puts the earliest start first. The caller owns the returned
		// cursor and must close it.
		Cursor cursor = resolver.query(RecordedProgramContract.CONTENT_URI, RecordedProgramContract.PROJECTION, null, null, "startDate  ASC");
		return cursor;
	}

	/**
	 * Never returns null: a missing or empty cursor yields an empty list. In both branches the
	 * cursor is closed before returning.
	 */
	public static List<RecordedProgramDomain> load(Context context) {

		Cursor cursor = loadCursor(context);
		List<RecordedProgramDomain> recordedProgramSubject;
		if (cursor != null && cursor.getCount() > 0)
		{
			// getList already closes the cursor, so the close on the next line repeats it.
			recordedProgramSubject =RecordedProgramDomain.getList(cursor);
			cursor.close();
		}
		else
		{
			if (cursor != null)
				cursor.close();
			recordedProgramSubject = new ArrayList<RecordedProgramDomain>();
		}
		return recordedProgramSubject;
	}

	/**
	 * get record object if its epg id equals to value
	 */
	public static RecordedProgramDomain loadByEpgId(Context ctx, long epgId) {

		// The epgId is bound as a string argument to the placeholder rather than spliced into the
		// SQL.
		String selection = "programId = ? ";
		String[] selectionArgs = {String.valueOf(epgId)};
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = ctx.getContentResolver();
			// No sort order is given, so when several rows share a programId the provider decides
			// which one comes first and is returned.
			cursor = resolver.query(RecordedProgramContract.CONTENT_URI, RecordedProgramContract.PROJECTION, selection,
					selectionArgs, null);

			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					return new RecordedProgramDomain(cursor);
				}
			}

			return null;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

	}
	
	
	/**
	 * Each item is wrapped with _id 0, so every one goes through the insert branch of save. Each
	 * insert also fires its own notifyChange.
	 */
	public static void save(List<RecordedProgram> records, ContentResolver resolver)
	{
		long start = System.currentTimeMillis();
		for (RecordedProgram data: records) {
			RecordedProgramDomain newRec = new RecordedProgramDomain(data);
			newRec.save(resolver);
		}
		long end = System.currentTimeMillis();
		// Logs the elapsed milliseconds for the whole batch. For example, a start of 1000 and an
		// end of 1250 logs 250.
		Logger.e("TIMING records", "save to db(ms): " + (end - start));
	}
	
	public static List<RecordedProgramDomain> getList(Cursor cursor) {
		
		List<RecordedProgramDomain> subject = new ArrayList<RecordedProgramDomain>();
		// Rewinds to before the first row, so all rows are read whatever position the cursor was
		// left at.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			subject.add(new RecordedProgramDomain(cursor));
		}
		// Closes the cursor it was given, so callers must not use that cursor afterwards.
		cursor.close();
		return subject;
	}

	public static Uri buildUriAll() {
		return RecordedProgramContract.buildByUri();
	}

	public static void removeAll(ContentResolver resolver) {
		// Passing no selection deletes every row under the contract's collection URI.
		resolver.delete(buildUriAll(), null, null);
	}

	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		// A zero id is written as null rather than 0. For a new object with _id 0, the "_id" value
		// is null and the provider chooses the key.
		values.put("_id", _id == 0 ? null : _id);
		// record_id follows the same rule: an id of 0 is stored as null.
		values.put("record_id", recordedProgram.getId() == 0 ? null : recordedProgram.getId());
		values.put("scheduleId", recordedProgram.getScheduleId());
		values.put("channelId", recordedProgram.getChannelId());
		values.put("channelName", recordedProgram.getChannelName());
		values.put("recordedProgramId", recordedProgram.getRecordedProgramId());
		values.put("recordedProgramName", recordedProgram.getRecordedProgramName());
		values.put("recordedProgramDescription", recordedProgram.getRecordedProgramDescription());
		// Dates are stored as epoch milliseconds; the cursor constructor turns them back into Date
		// objects. Both dates and validDate must be non-null here.
		values.put("startDate", recordedProgram.getStartDate().getTime());
		values.put("endDate", recordedProgram.getEndDate().getTime());
		values.put("programId", recordedProgram.getProgramId());
		values.put("programName", recordedProgram.getProgramName());
		values.put("logo", recordedProgram.getLogo());
		values.put("programDescription", recordedProgram.getProgramDescription());
		values.put("assetId", recordedProgram.getAssetId());
		values.put("assetInternalFileName", recordedProgram.getAssetInternalFileName());
		values.put("assetDuration", recordedProgram.getAssetDuration());
		values.put("assetType", recordedProgram.getAssetType());
		values.put("assetIsCrypted", recordedProgram.getAssetIsCrypted());
		values.put("recordedProgramStatus", recordedProgram.getRecordedProgramStatus());
		values.put("videoserverIpAddress", recordedProgram.getVideoserverIpAddress());
		values.put("videoserverPort", recordedProgram.getVideoserverPort());
		values.put("npvrCommandsStatus", recordedProgram.getNpvrCommandsStatus());
		values.put("filesize", recordedProgram.getFilesize());
		values.put("accessLevelId", recordedProgram.getAccessLevelId());
		values.put("validDate", recordedProgram.getValidDate().getTime());
		values.put("is_ott", recordedProgram.getIsOtt() ? 1 : 0);
		values.put("isPermanent", recordedProgram.getIsPermanent() ? 1 : 0);

		return values;
	}
	
	/**
	 * Branches on _id: 0 inserts a row, anything else updates the row at CONTENT_URI/_id.
	 */
	public void save(ContentResolver resolver)
	{
		Uri subjectUri = RecordedProgramContract.CONTENT_URI;
		
		if(_id == 0) {
			// parseId reads the numeric last path segment of the returned URI and stores it. A
			// second save on the same object therefore updates instead of inserting again.
			_id = ContentUris.parseId(resolver.insert(subjectUri, toContentValues()));
		} else {
			Uri uri = ContentUris.withAppendedId(RecordedProgramContract.CONTENT_URI, _id);
			resolver.update(uri, toContentValues(), null, null);
		}
		
		// Notifies observers of the collection URI on both branches, so anything watching the
		// whole list is told of inserts and updates alike.
		resolver.notifyChange(subjectUri, null);		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must mirror the Parcel constructor. channelLogo and the derived date and
	 * time strings are not written, and the three dates must be non-null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeLong(recordedProgram.getId());
		dest.writeLong(recordedProgram.getScheduleId());
		dest.writeString(recordedProgram.getChannelName());
		dest.writeLong(recordedProgram.getChannelId());
		dest.writeLong(recordedProgram.getRecordedProgramId());
		dest.writeString(recordedProgram.getRecordedProgramName());
		dest.writeString(recordedProgram.getRecordedProgramDescription());
		dest.writeLong(recordedProgram.getStartDate().getTime());
		dest.writeLong(recordedProgram.getEndDate().getTime());
		dest.writeLong(recordedProgram.getProgramId());
		dest.writeString(recordedProgram.getProgramName());
		dest.writeString(recordedProgram.getLogo());
		dest.writeString(recordedProgram.getProgramDescription());
		dest.writeLong(recordedProgram.getAssetId());
		dest.writeString(recordedProgram.getAssetInternalFileName());
		dest.writeLong(recordedProgram.getAssetDuration());
		dest.writeInt(recordedProgram.getAssetType());
		dest.writeInt(recordedProgram.getAssetIsCrypted() ? 1 : 0);
		dest.writeInt(recordedProgram.getRecordedProgramStatus());
		dest.writeString(recordedProgram.getVideoserverIpAddress());
		dest.writeInt(recordedProgram.getVideoserverPort());
		dest.writeInt(recordedProgram.getNpvrCommandsStatus());
		dest.writeLong(recordedProgram.getFilesize());
		dest.writeLong(recordedProgram.getAccessLevelId());
		dest.writeLong(recordedProgram.getValidDate().getTime());
		dest.writeInt(recordedProgram.getIsOtt() ? 1 : 0);
		dest.writeInt(recordedProgram.getIsPermanent() ? 1 : 0);

	}
	
	@Override
	public String toString() {
		return "ChannelSubject [id=" + recordedProgram.getId() + "," +
				", getScheduleId=" + recordedProgram.getScheduleId() +
				", getChannelName=" + recordedProgram.getChannelName() +
				", getProgramName=" + recordedProgram.getProgramName() +
				", getProgramDescription=" + recordedProgram.getProgramDescription() + "]";
	}

	/**
	 * Rebuilds instances through the Parcel constructor, so the field order stays defined in one
	 * place.
	 */
	public static final Parcelable.Creator<RecordedProgramDomain> CREATOR = new Parcelable.Creator<RecordedProgramDomain>() {
		public RecordedProgramDomain createFromParcel(Parcel source) {
			return new RecordedProgramDomain(source);
		}

		public RecordedProgramDomain[] newArray(int size) {
			return new RecordedProgramDomain[size];
		}
	};

	/**
	 * Built from the current _id; for an object that was never saved this is the URI for id 0.
	 */
	public Uri buildUri()
	{
		Uri uri;
		uri = RecordedProgramContract.buildUri(_id);
		return uri;
	}

	/**
	 * _id is left unchanged after the delete, so a later save on this object takes the update
	 * branch rather than inserting.
	 */
	public void remove(ContentResolver resolver) {
		resolver.delete(buildUri(), null, null);
	}

	public String getChannelLogo() {
		return channelLogo;
	}

	public void setChannelLogo(String channelLogo) {
		this.channelLogo = channelLogo;
	}

	public long getId() {
		return _id;
	}

	public void setId(long _id) {
		this._id = _id;
	}

	/**
	 * dateStr and timeStr are both computed from the same start-date milliseconds. Nothing is set
	 * when recordedProgram is null.
	 */
	@Override
	protected void initTransientFields() {
		if (recordedProgram != null) {
			dateStr = initDateStr(recordedProgram.getStartDate().getTime());
			timeStr = initTimeStr(recordedProgram.getStartDate().getTime());
		}
	}

	/**
	 * Returns 0 for every instance.
	 */
	@Override
	protected long initHeaderIdForRecyclerView() {
		return 0;
	}
}
