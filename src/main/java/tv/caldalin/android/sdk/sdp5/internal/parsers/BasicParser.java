/*
 * Base parser with a hook for checking a response.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.SdpException;
import tv.caldalin.android.sdk.sdp5.objects.BasicResponse;

public class BasicParser {
	public static final String TAG = "BasicParser";

	/**
	 * Does nothing, so every BasicResponse passes; subclasses can override it to throw
	 * SdpException.
	 */
	public void handleBasicResponse(BasicResponse basicResponse) throws SdpException {
	}
}
