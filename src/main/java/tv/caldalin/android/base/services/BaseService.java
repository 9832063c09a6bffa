/*
 * Base for a bound service that talks to clients through a Messenger. The subclass must call
 * setIncomingHandler before any bind, because onBind returns that messenger's binder and throws
 * NullPointerException without it. handleAddClient and handleRemoveClient keep the list of replyTo
 * messengers that sendMessageToClients writes to. The remaining helpers check, cancel and start
 * the AsyncTask that does the work.
 */
package tv.caldalin.android.base.services;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseService extends Service {

	//Request codes
	public static final int MSG_REGISTER_CLIENT = 100;
	public static final int MSG_UNREGISTER_CLIENT = 101;

	public static final int MSG_IN_START = 1;
	public static final int MSG_IN_CANCEL = 2;

	public static final int MSG_OUT_PROGRESS = 51;
	public static final int MSG_OUT_COMPLETE = 52;

	public static final String ARG_OUT_PROGRESS = "arg_out_pr";

	//Contains a list of messengers associated with the client applications
	private List<Messenger> mServiceClients = new ArrayList<>();
	//The interface to which the client application will send the message.
	//Ultimately, it will input messages for service.
	private Messenger mMessenger;

	abstract void startInnerAsyncTask();

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	protected void sendMessageToClients(Message msgOut) {
		// The loop runs backwards so that removing a client whose process died does not skip the
		// next one. Each send gets its own copy from Message.obtain, because one Message cannot be
		// queued twice.
		for (int i = mServiceClients.size() - 1; i >= 0; i--) {
			try {
				mServiceClients.get(i).send(Message.obtain(msgOut));
			} catch (RemoteException e) {
				mServiceClients.remove(i);
			}
		}
	}

	protected void handleAddClient(Message msg) {
		mServiceClients.add(msg.replyTo);
	}

	protected void handleRemoveClient(Message msg) {
		mServiceClients.remove(msg.replyTo);
	}

	protected void setIncomingHandler(Handler incomingHandler){
		mMessenger = new Messenger(incomingHandler);
	}

	protected boolean isTaskActive(AsyncTask task){
		// A pending, finished or already cancelled task counts as inactive. cancel(false) lets a
		// running task complete its current work without interruption.
		return task != null && AsyncTask.Status.RUNNING==task.getStatus() && !task.isCancelled();
	}

	protected void cancelTask(AsyncTask task){
		if (isTaskActive(task))
			task.cancel(false);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void startAsyncTaskInParallel(AsyncTask task) {
		// serial (one) -> parallel (multi)
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		} else {
			task.execute();
		}
	}
}
