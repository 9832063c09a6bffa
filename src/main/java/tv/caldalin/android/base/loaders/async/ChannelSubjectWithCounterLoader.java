/*
 * Background loader that returns channel subjects paired with counters, taken as-is from
 * ContentWorker.getChannelSubjectsWithCounter. Any exception propagates out of
 * loadInBackgroundCustom to its caller.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.model.ChannelSubjectWithCounter;

public class ChannelSubjectWithCounterLoader extends BaseAsyncTaskLoader<List<ChannelSubjectWithCounter>> {

    public ChannelSubjectWithCounterLoader(Context context) {
        super(context);
    }

    @Override
    public List<ChannelSubjectWithCounter> loadInBackgroundCustom() throws Exception {
        return ContentWorker.getChannelSubjectsWithCounter(mContext);
    }
}
