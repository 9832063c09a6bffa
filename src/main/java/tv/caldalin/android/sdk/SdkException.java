/*
 * The checked root of the SDK's exceptions; it passes a message, a cause, or both straight to
 * Exception.
 */
package tv.caldalin.android.sdk;

public class SdkException extends Exception {
    public SdkException(String detailMessage) {
        super(detailMessage);
    }

    public SdkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SdkException(Throwable throwable) {
        super(throwable);
    }
}
