/*
 * Resolves the genre names for the given ids string through ContentWorker.getGenresNameByIds in
 * the background and delivers the resulting single String.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class GenresSerialLoader extends BaseAsyncTaskLoader<String> {

    private final String ids;

    public GenresSerialLoader(Context context, String ids) {
        super(context);

        this.ids = ids;
    }

    @Override
    public String loadInBackgroundCustom() throws Exception {
        return ContentWorker.getGenresNameByIds(getContext(), ids);
    }
}
