/*
 * Loads serials for a main-page list using a fixed genre array with the single value
 * Integer.MAX_VALUE. With isUCCatalog set, it queries the meta-content provider URI built for the
 * series type, sorted by year with the newest first and capped at ten rows, and maps that cursor
 * to MetaSerialContentDomain objects. Otherwise it converts ContentWorker's genre cursor into
 * SerialDomain objects.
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

public class MainPageProviderSerialsLoader extends BaseAsyncTaskLoader<List<SerialDomain>> {

	public MainPageProviderSerialsLoader(Context context) {
		super(context);
	}

	@Override
	public List<SerialDomain> loadInBackgroundCustom() {
		return loadRecommended();
	}

	protected List<SerialDomain> loadRecommended() {

        // This one-element array is the genre filter handed to both the id check and the non-UC
        // genre query.
        long[] mGenresIds = {Integer.MAX_VALUE};

        List<SerialDomain> list = null;
        if (CheckCatalogUtil.isUCCatalog()) {
            list = new ArrayList<>();

            ContentWorkerMoviesUtils.isAllSerialsInArray(mGenresIds);
            // The ids become a comma-separated string, which here holds a single number.
            String ids = ArrayUtils.listToStringSeparatedByComma(mGenresIds);

            String WHERE_PATTERN = "Meta\u0421ontent.type LIKE \"" + MetaContentType.series.toString() + "\"" ;
            String WHERE = "movie_and_genre_dictionary_ref.genre_dictionary_id in (" + ids + ") AND " + WHERE_PATTERN ;

			String ORDER = "Meta\u0421ontent.year  DESC";

			Uri uri = MetaContentContract.buildUriByType(MetaContentType.series.toString());
			// The row cap is appended to the sort-order argument, so the result holds at most ten
			// rows only if the provider places that string at the end of its SQL. The selection
			// argument is null, so the rows are chosen by the series-type URI alone.
			Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, ORDER + " LIMIT 10");

            // The converted serials are copied into the new ArrayList, so the caller can modify
            // the list.
            list.addAll(MetaSerialContentDomain.getListContentDomains(getContext(), cursor));
            
        }else {
            // Without the UC catalog, SerialDomain.getList builds the list directly from the genre
            // cursor.
            list = SerialDomain.getList(ContentWorker.getSerialsByGenresCursor(mContext, mGenresIds));
        }
        
		return list;
	}
}
