/*
 * Loads one serial by id. When the catalog check reports the UC catalog, it fetches the details
 * through ContentWorker; otherwise it reads the serial from the local content resolver.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.exstension.serials.SerialDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.CheckCatalogUtil;

public class SerialDetailsLoader extends BaseAsyncTaskLoader<SerialDomain> {
    /**
     * Serial id used by both sources.
     */
    private final long id;
    public SerialDetailsLoader( Context context,final long id) {
        super(context);
        this.id = id;
    }

    @Override
    public SerialDomain loadInBackgroundCustom() throws Exception {

        return CheckCatalogUtil.isUCCatalog()?ContentWorker.loadDetailsSerialFromUC(id,getContext()):SerialDomain.load(mContext.getContentResolver(), id);
    }
}
