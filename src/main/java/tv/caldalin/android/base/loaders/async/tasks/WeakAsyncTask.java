/*
 * Wraps AsyncTask so that a task holds its target only through a weak reference and passes it into
 * each lifecycle step. Each plain AsyncTask callback looks the target up again and forwards to the
 * overload that takes it. If the target has been collected, the pre- and post-steps are skipped
 * and doInBackground returns null.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends
        AsyncTask<Params, Progress, Result> {

    private WeakReference<WeakTarget> thisTarget;

    public WeakAsyncTask(WeakTarget target) {
        this.thisTarget = new WeakReference<WeakTarget>(target);
    }

    /**
     * Replaces the weak reference, so callbacks that run after this call see the new target.
     */
    public void setTarget(WeakTarget target) {
        this.thisTarget = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected final void onPreExecute() {
        WeakTarget target = thisTarget.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    @Override
    protected Result doInBackground(Params... params) {
        WeakTarget target = thisTarget.get();
        return target != null ? doInBackground(target, params) : null;
    }

    @Override
    protected void onPostExecute(Result result) {
        WeakTarget target = thisTarget.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    protected void onPreExecute(WeakTarget target) {

    }

    protected abstract Result doInBackground(WeakTarget target, Params... params);

    protected void onPostExecute(WeakTarget target, Result result) {
    }

}
