/*
 * Reads reminders, each with a channel id, program id and date, through two paths. The overriding
 * parse reads the whole stream into a string and walks it with org.json. parseTree handles one
 * Jackson node for the inherited list parsing.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.caldalin.android.sdk.internal.utils.DateUtils;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IRemindersParser;
import tv.caldalin.android.sdk.sdp.internal.parsers.ParserException;
import tv.caldalin.android.sdk.sdp.objects.Reminder;

@Deprecated
public class JacksonRemindersParser extends  JacksonListParser<Reminder> implements IRemindersParser {


	/**
	 * Replaces the inherited parse with an org.json pass over the whole stream held as a string.
	 */
	@Override
	public List<Reminder> parse(InputStream json) throws ParserException, IOException {

		String sJson = IOUtils.toString(json);

		List<Reminder> reminders = new ArrayList<Reminder>();

		try {
			JSONObject jObject = new JSONObject(sJson);

			// getInt throws when "code" is absent. That exception, and the SdpException thrown for
			// a nonzero code, are both caught below and rethrown as ParserException.
			Integer code = jObject.getInt("code");
			if (code != 0) {
				throw new SdpException(jObject.getString("message"));
			}

			JSONArray jMovieList = jObject.getJSONArray("rows");
			for (int i = 0; i < jMovieList.length(); i++) {
				// A bad element, such as one with a missing key or an unparseable sdate, is logged
				// and skipped, and the remaining reminders are still returned.
				try {
					Reminder reminder = new Reminder();
					JSONObject jMovie = jMovieList.getJSONObject(i);

					reminder.setChannelId(jMovie.getLong("cid"));
					reminder.setProgramId(jMovie.getLong("id"));
					reminder.setDate(DateUtils.parseSdpDateTime(jMovie.getString("sdate")));

					reminders.add(reminder);
				}
				catch (Exception e) {
					Log.e("JsonBasicParser", e.toString());
				}
			}

			return reminders;
		}
		catch (Exception ex) {
			throw new ParserException(ex);
		}
	}

	@Override
	protected Reminder parseTree(JsonNode item) {
		Reminder reminder = null;

		if (item != null && item.isNull() == false) {
			reminder = new Reminder();
			reminder.setChannelId(readLong(item, "cid"));
			reminder.setProgramId(readLong(item, "id"));
			
			// A failure to parse sdate is logged and leaves the date unset, but the reminder is
			// still returned with its ids.
			try {
				reminder.setDate(DateUtils.parseSdpDateTime(readText(item, "sdate")));
			}
			catch (Exception e) {
				Log.e("JsonBasicParser", e.toString());
			}
		}

		return reminder;
	}

	@Override
	public String getMainField() {
		// Reminders are read from the "rows" field.
		return "rows";
	}

}
