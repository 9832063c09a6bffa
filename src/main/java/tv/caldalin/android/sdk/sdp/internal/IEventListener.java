package tv.caldalin.android.sdk.sdp.internal;

import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;

/**
 * The SDP twin of sdk.sdp5.internal.IEventListener, for the SDP service account.
 */
public interface IEventListener {

	/**
	 * Called with the service account of an authentication event.
	 */
	void onAuth(ServiceAccount item);
}
