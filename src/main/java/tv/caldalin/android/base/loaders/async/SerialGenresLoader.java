/*
 * Loads the list of unique serial genres from ContentWorker on a background thread and returns it
 * unchanged.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.model.SerialGenreItem;

public class SerialGenresLoader extends BaseAsyncTaskLoader<List<SerialGenreItem>> {
    public SerialGenresLoader(final Context context) {
        super(context);
    }

    @Override
    public List<SerialGenreItem> loadInBackgroundCustom() throws Exception {
        return ContentWorker.getGenresSerialUnique(getContext());
    }

}
