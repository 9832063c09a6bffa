/*
 * Implements IEventListener as a no-op: onAuth ignores the ServiceAccount it receives, and the
 * constructor only keeps the given Context.
 */
package tv.caldalin.android.sdk.sdp.internal;

import android.content.Context;

import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;

public class DefaultEventListener implements IEventListener {
	
	private Context context;
	
	public DefaultEventListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAuth(ServiceAccount item) {
	}

}
