/*
 * Background loader that returns the channel subject list from ContentWorker for the loader's
 * context. It adds no filtering or error handling of its own, so exceptions propagate out of
 * loadInBackgroundCustom.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.ChannelSubjectDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class ChannelSubjectLoader extends BaseAsyncTaskLoader<List<ChannelSubjectDomain>> {

    public ChannelSubjectLoader(Context context) {
        super(context);
    }

    @Override
    public List<ChannelSubjectDomain> loadInBackgroundCustom() throws Exception {
        return ContentWorker.getChannelSubjects(mContext);
    }
}
