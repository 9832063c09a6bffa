/*
 * Event with no fields, posted only as a signal; its type alone carries the meaning.
 */
package tv.caldalin.android.base.event;

public class BuySuccessPlayerResume {
}
