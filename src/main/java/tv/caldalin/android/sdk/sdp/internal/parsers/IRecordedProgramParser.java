/*
 * Names IListParser of RecordedProgram as a type; IParserFactory.getRecordedProgramParser returns
 * it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.RecordedProgram;

public interface IRecordedProgramParser  extends IListParser<RecordedProgram>{

}
