/*
 * Callback that receives a ServiceAccount on authentication.
 */
package tv.caldalin.android.sdk.sdp5.internal;

import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;

public interface IEventListener {

	void onAuth(ServiceAccount serviceAccount);
}
