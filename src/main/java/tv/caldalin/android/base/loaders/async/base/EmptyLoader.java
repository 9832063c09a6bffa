/*
 * Loader whose background load always yields null, for callers needing a loader without data.
 */
package tv.caldalin.android.base.loaders.async.base;

import android.content.Context;

public class EmptyLoader<T> extends BaseAsyncTaskLoader<T> {

	public EmptyLoader(Context context) {
		super(context);
	}

	@Override
	public T loadInBackgroundCustom() throws Exception {
		return null;
	}
}
