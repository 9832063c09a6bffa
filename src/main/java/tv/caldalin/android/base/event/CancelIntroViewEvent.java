/*
 * Event with no fields; subscribers react to its type alone.
 */
package tv.caldalin.android.base.event;

public class CancelIntroViewEvent {
}
