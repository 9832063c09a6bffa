/*
 * Maps one recorded-program record to a RecordedProgram. The record carries schedule, channel,
 * program, asset, video-server and storage fields. Times go through readUnixTime, and flags go
 * through readIntBoolean or readBoolean depending on the field.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IRecordedProgramParser;
import tv.caldalin.android.sdk.sdp.objects.RecordedProgram;

public class JacksonRecordedProgramParser extends JacksonListParser<RecordedProgram> implements IRecordedProgramParser {

	@Override
	protected RecordedProgram parseTree(JsonNode item) {
		// Stays null when the node is missing or a JSON null.
		RecordedProgram program = null;

		if (item != null && item.isNull() == false) {
			program = new RecordedProgram();

			// "ID" is upper case, while most other keys in this record are camelCase.
			program.setId							(readLong		(item, "ID"));
			program.setScheduleId					(readLong		(item, "scheduleId"));
			program.setChannelId					(readLong		(item, "channelId"));
			program.setChannelName					(readText		(item, "channelName"));
			// The recorded program's own id, name and description are kept apart from programId,
			// programName and programDescription, which are read further down.
			program.setRecordedProgramId			(readLong		(item, "recordedProgramId"));
			program.setRecordedProgramName			(readText		(item, "recordedProgramName"));
			program.setRecordedProgramDescription	(readText		(item, "recordedProgramDescription"));
			program.setLogo							(readText		(item, "logo"));
			// The start, end and valid dates are all converted with readUnixTime.
			program.setStartDate					(readUnixTime	(item, "startDate"));
			program.setEndDate						(readUnixTime	(item, "endDate"));
			program.setProgramId					(readLong		(item, "programId"));
			program.setProgramName					(readText		(item, "programName"));
			program.setProgramDescription			(readText		(item, "programDescription"));
			program.setAssetId						(readLong		(item, "assetId"));
			program.setAssetInternalFileName		(readText		(item, "assetInternalFileName"));
			program.setAssetDuration				(readLong		(item, "assetDuration"));
			program.setAssetType					(readInteger	(item, "assetType"));
			// assetIsCrypted and isPermanent go through readIntBoolean, while is_ott goes through
			// readBoolean.
			program.setAssetIsCrypted				(readIntBoolean	(item, "assetIsCrypted"));
			program.setRecordedProgramStatus		(readInteger	(item, "recordedProgramStatus"));
			// The video server address is kept as text and its port as an integer.
			program.setVideoserverIpAddress			(readText		(item, "videoserverIpAddress"));
			program.setVideoserverPort				(readInteger	(item, "videoserverPort"));
			program.setNpvrCommandsStatus			(readInteger	(item, "npvrCommandsStatus"));
			program.setFilesize						(readLong		(item, "filesize"));
			program.setAccessLevelId                (readLong		(item, "accessLevelId"));
			program.setValidDate					(readUnixTime	(item, "validDate"));
			program.setIsOtt						(readBoolean	(item, "is_ott"));
			program.setIsPermanent					(readIntBoolean (item, "isPermanent"));
		}

		return program;
	}

	@Override
	public String getMainField() {
		// Recorded programs are read from the "rows" field.
		return "rows";
	}
}
