/*
 * Names IListParser of Reminder as a type; BasicParser.readReminders uses its XML implementation.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Reminder;

public interface IRemindersParser extends IListParser<Reminder> {

}
