/*
 * Implements IEventListener with an authentication callback that does nothing, and keeps the
 * Context it is given.
 */
package tv.caldalin.android.sdk.sdp5.internal;

import android.content.Context;

import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;

public class DefaultEventListener implements IEventListener {

	@SuppressWarnings("unused")
	private Context context;

	public DefaultEventListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAuth(ServiceAccount serviceAccount) {
	}
}
