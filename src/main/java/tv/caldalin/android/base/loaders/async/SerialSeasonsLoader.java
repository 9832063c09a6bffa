/*
 * Loads the seasons of one serial from ContentWorker on a background thread.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.exstension.serials.SerialSeasonDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;

public class SerialSeasonsLoader extends BaseAsyncTaskLoader<List<SerialSeasonDomain>> {

    /**
     * Serial id passed to the season lookup, fixed at construction.
     */
    private final int idSerial;
    
    public SerialSeasonsLoader(final Context context,final int idSerial) {
        super(context);
        this.idSerial = idSerial;
    }

    @Override
    public List<SerialSeasonDomain> loadInBackgroundCustom() throws Exception {
        return ContentWorker.getSeasonsBySerialId(getContext(),idSerial);
    }
}
