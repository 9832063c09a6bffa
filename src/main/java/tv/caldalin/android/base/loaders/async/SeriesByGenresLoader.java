/*
 * Loads serials that match a set of genre ids. Both catalog branches use the same ContentWorker
 * cursor query and differ only in how the rows become domain objects.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaSerialContentDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.SerialDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.CheckCatalogUtil;

public class SeriesByGenresLoader extends BaseAsyncTaskLoader<List<SerialDomain>> {

    /**
     * Genre ids passed unchanged to the cursor query.
     */
    private long[] mGenresIds;

    public SeriesByGenresLoader(final Context context, final long[] genresIds) {
        super(context);
        mGenresIds = genresIds;
    }

    @Override
    public List<SerialDomain> loadInBackgroundCustom() {
        return loadRecommended();
    }

    protected List<SerialDomain> loadRecommended() {

        List<SerialDomain> list = null;
        // For the UC catalog, rows become MetaSerialContentDomain objects copied into a new list;
        // otherwise SerialDomain.getList builds the list from the cursor.
        if (CheckCatalogUtil.isUCCatalog()) {
            list = new ArrayList<SerialDomain>();
            list.addAll(MetaSerialContentDomain.getListContentDomains((getContext()), ContentWorker.getSerialsByGenresCursor(mContext,mGenresIds)));
        } else {
            list = SerialDomain.getList(ContentWorker.getSerialsByGenresCursor(mContext,mGenresIds));
        }
        return list;
    }
}
