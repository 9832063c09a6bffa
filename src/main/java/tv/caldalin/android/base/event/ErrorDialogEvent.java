/*
 * Event carrying the message text for an error dialog.
 */
package tv.caldalin.android.base.event;

public class ErrorDialogEvent {
    public final String errorMessage;

    public ErrorDialogEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
