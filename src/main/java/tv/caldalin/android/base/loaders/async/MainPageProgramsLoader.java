/*
 * Loads guide entries for the current moment through CommonEpgLoader and returns them unchanged,
 * without the record and notification lookups that EpgsLoader adds.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.domen.EPGDomain;
import tv.caldalin.android.base.loaders.CommonEpgLoader;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class MainPageProgramsLoader extends BaseAsyncTaskLoader<List<EPGDomain>>{

    public MainPageProgramsLoader(Context context) {
        super(context);
    }

    @Override
    public List<EPGDomain> loadInBackgroundCustom() throws Exception {


        // Integer.MAX_VALUE goes where EpgsLoader passes a real channel id. The date is the
        // current time, and the remaining arguments match EpgsLoader's call.
        CommonEpgLoader epgLoader = new CommonEpgLoader(mContext, 1, Integer.MAX_VALUE, "", 0L, new Date(), false, true);

        return epgLoader.loadEpg();
    }

}
