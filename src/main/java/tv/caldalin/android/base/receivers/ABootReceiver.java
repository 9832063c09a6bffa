/*
 * On any broadcast it receives, hands the context to the subclass's startNotificationsSync; the
 * intent's action is never checked.
 */
package tv.caldalin.android.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ABootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		startNotificationsSync(context);
	}

	protected abstract void startNotificationsSync(Context context);

}
