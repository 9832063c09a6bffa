/*
 * Loads serials for a main-page list using a fixed genre array holding only Integer.MAX_VALUE.
 * With isUCCatalog set, it reads the provider URI built for the series type, newest year first and
 * at most ten rows, and maps the rows to MetaSerialContentDomain objects. Otherwise it turns
 * ContentWorker's genre cursor into SerialDomain objects.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.utils.ContentWorkerMoviesUtils;
import tv.caldalin.android.base.db.domen.exstension.metaContent.MetaSerialContentDomain;
import tv.caldalin.android.base.db.domen.exstension.serials.SerialDomain;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.CheckCatalogUtil;
import tv.caldalin.android.base.utils.generics.ArrayUtils;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;

public class MainPageSerialsLoader extends BaseAsyncTaskLoader<List<SerialDomain>> {

	public MainPageSerialsLoader(Context context) {
		super(context);
	}

	@Override
	public List<SerialDomain> loadInBackgroundCustom() {
		return loadRecommended();
	}

	protected List<SerialDomain> loadRecommended() {

        // This single-element array is the only genre input; both the id check and the non-UC
        // genre query receive it.
        long[] mGenresIds = {Integer.MAX_VALUE};

        List<SerialDomain> list = null;
        if (CheckCatalogUtil.isUCCatalog()) {
            list = new ArrayList<>();

            ContentWorkerMoviesUtils.isAllSerialsInArray(mGenresIds);
            // The ids become a comma-separated string, here a single number.
            String ids = ArrayUtils.listToStringSeparatedByComma(mGenresIds);

            String WHERE_PATTERN = "Meta\u0421ontent.type LIKE \"" + MetaContentType.series.toString() + "\"" ;
            String WHERE = "movie_and_genre_dictionary_ref.genre_dictionary_id in (" + ids + ") AND " + WHERE_PATTERN ;

			String ORDER = "Meta\u0421ontent.year  DESC";

			Uri uri = MetaContentContract.buildUriByType(MetaContentType.series.toString());
			// LIMIT 10 rides on the sort-order argument, so the cap holds only if the provider
			// appends that string to its SQL unchanged. With a null selection, the rows are chosen
			// by the series-type URI alone.
			Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, ORDER + " LIMIT 10");

            // The converted serials are added to the fresh ArrayList, so the caller receives a
            // list it can modify.
            list.addAll(MetaSerialContentDomain.getListContentDomains(getContext(), cursor));
            
        }else {
            // In the non-UC mode, the list comes straight from SerialDomain.getList over the genre
            // cursor.
            list = SerialDomain.getList(ContentWorker.getSerialsByGenresCursor(mContext, mGenresIds));
        }
        
		return list;
	}
}
