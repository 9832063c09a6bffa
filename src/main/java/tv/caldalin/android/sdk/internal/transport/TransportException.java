/*
 * The checked SdkException that SmartHttpClient throws for network and HTTP status failures.
 */
package tv.caldalin.android.sdk.internal.transport;

import tv.caldalin.android.sdk.SdkException;

public class TransportException extends SdkException {

    public TransportException(Exception ex) {
        super(ex);
    }

    public TransportException(String detailMessage) {
        super(detailMessage);
    }
}
