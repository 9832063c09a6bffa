/*
 * Loads series-type meta content rows from a content provider and wraps each row in a domain
 * object around a MetaContent. The list `load`, the by-id `load` and `getListContentDomains` all
 * turn each cursor row into an object through the cursor constructor. That constructor copies the
 * row's columns, then runs three more provider queries keyed by the row's `_id`, for trailers,
 * ratings and images, so each row costs several queries. Parceling and several getters are handed
 * to SerialDomain, while rating, year and logo getters read the wrapped MetaContent.
 */
package tv.caldalin.android.base.db.domen.exstension.metaContent;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.domen.exstension.serials.SerialDomain;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;
import tv.caldalin.android.sdk.sdp.objects.MetaAsset;
import tv.caldalin.android.sdk.sdp.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp.objects.MetaImage;
import tv.caldalin.android.sdk.sdp.objects.MetaProvider;
import tv.caldalin.android.sdk.sdp.objects.MetaTrailer;

/**
 * A series entry whose data lives mostly in `metaContent`, with a few display fields such as
 * genres, country, actors and director held here.
 */
public class MetaSerialContentDomain extends SerialDomain {
	public String description = "";
	/**
	 * Must be non-null before `getLogo`, `getTrailers`, `getYear`, the rating getters or
	 * `setContentType` are called, because they dereference it. The no-argument and Parcel
	 * constructors do not set it.
	 */
	public MetaContent metaContent;

	/**
	 * These fields start as empty strings, but the cursor constructor can set them to null when a
	 * column is SQL NULL, so readers must handle both.
	 */
	protected String contryNames = "";
	protected String genresIds = "";
	protected String genresNames = "";
	protected int filmDuration = 0;
	protected String filmUrl = "";
	protected String director = "";
	protected String actors = "";

	private static final String SUFFIX_M3U8 = "/variant.m3u8";
	private static final String SUFFIX_WVM = ".wvm";

    /**
     * Finds the first non-null asset and returns its duration, or 0 if that duration is null.
     * Returns 0 for a null list or one holding only nulls. Example: [null, asset with duration 90]
     * gives 90.
     */
    private static int getVideoDuration(List<MetaAsset> videoUrls) {
        if (videoUrls != null)
            for (int videoCnt = 0; videoCnt < videoUrls.size(); ++videoCnt) {
                MetaAsset videoUrl = videoUrls.get(videoCnt);
                if (videoUrl != null) {
                    Integer duration = videoUrls.get(videoCnt).getDuration();
                    return duration == null ? 0 : duration;
                }
            }
        return 0;
    }

    /**
     * Returns the play URL of the first non-null asset, even if that URL is null. Falls back to
     * `filmUrl` only when the list is null or holds only nulls.
     */
    private static String fillVideoURL(List<MetaAsset> videoUrls, String filmUrl) {
        if (videoUrls != null)
            for (int videoCnt = 0; videoCnt < videoUrls.size(); ++videoCnt) {
                MetaAsset videoUrl = videoUrls.get(videoCnt);
                if (videoUrl != null)
                    return videoUrls.get(videoCnt).getPlayURL();
            }
        return filmUrl;
    }

	public MetaSerialContentDomain() {}

	/**
	 * Keeps a reference to the given MetaContent and copies no fields, so director, actors, genres
	 * and country keep their empty-string defaults.
	 */
	public MetaSerialContentDomain(MetaContent _metaContent) {
		this.metaContent = _metaContent;
		List<MetaProvider> _providers = _metaContent.getProviders();
		if(_providers!=null && _providers.size()>0)	{
			_providers.get(0).getAssets();
		}
	}

	/**
	 * Used by CREATOR, and reads only what SerialDomain reads.
	 */
	public MetaSerialContentDomain(Parcel _parcel) {
		super(_parcel);
	}

	@Override
	public void save(ContentResolver _contetntResolver) {
	}

	/**
	 * Returns every series row, or an empty list when the cursor is null or empty. An empty cursor
	 * reports isAfterLast as true, so the loop never runs.
	 */
	public static List<MetaSerialContentDomain> load(ContentResolver _contetntResolver) {

		List<MetaSerialContentDomain> list = new ArrayList<>();
		Cursor cursor = null;

		try {
			// The URI filters by the series type name, so only rows of that type come back.
			Uri uri = MetaContentContract.buildUriByType(MetaContentType.series.toString());

			cursor = _contetntResolver.query(uri, MetaContentContract.PROJECTION, null, null, null);

			if (cursor != null) {
				if (cursor.getCount() > 0)
					cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					list.add(new MetaSerialContentDomain(_contetntResolver,cursor));
					cursor.moveToNext();
				}
			}
		} catch (Throwable e) {
			// a failed query yields whatever was read so far
		} finally {
			// The cursor is closed on every path, including when a row fails to convert.
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	/**
	 * Returns null when `_parentId` is 0 or negative, or when no row matches, and uses only the
	 * first row. Unlike the list `load`, exceptions propagate to the caller, although the cursor
	 * is still closed.
	 */
	public static MetaSerialContentDomain load(ContentResolver _contetntResolver, long _parentId) {
		MetaSerialContentDomain domain = null;

		if (_parentId > 0) {
			Cursor cursor = null;

			try {
				Uri uri = MetaContentContract.buildUri(_parentId);

				cursor = _contetntResolver.query(uri, MetaContentContract.PROJECTION, null, null, null);

				if (cursor != null && cursor.moveToFirst())
					domain = new MetaSerialContentDomain(_contetntResolver,cursor);
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return domain;
	}

	/**
	 * Reads the cursor's current row without moving the cursor. `getColumnIndexOrThrow` throws
	 * IllegalArgumentException if the projection lacks any named column, so these names must match
	 * the projection exactly.
	 */
	public MetaSerialContentDomain(ContentResolver _contetntResolver,Cursor _cursor) {

		long metaContentId = _cursor.getLong(_cursor.getColumnIndexOrThrow("_id"));
		int indexType = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_type");
		int indexSeasonId = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_seasonId");
		int indexSeriesId = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_seriesId");
		int indexName = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_name");
		int indexOriginalName = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_originalName");
		int indexYear = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_year");
		int indexSeriesUniqueId = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_seriesUniqueId");
		int indexAccessLevel = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_accessLevel");
		int indexRecommended = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_recommended");
		int indexStartDate = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_startDate");
		int indexEndDate = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_endDate");
		int indexVersion = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_version");
		int indexDuration = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_duration");
		int indexParent = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_parent");
		int indexFilmUrl = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_film_url");
		int indexGneresIds = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_genres_ids");
		int indexGneresNames = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_genres_names");
		int indexCountry = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_country");
		int indexActors = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_actors");
		int indexDirectors = _cursor.getColumnIndexOrThrow("Meta\u0421ontent_directors");

		this.metaContent = new MetaContent();

		this.metaContent.setId(metaContentId);
		// `valueOf` throws IllegalArgumentException when the stored text is not exactly the name
		// of a MetaContentType constant.
		this.metaContent.setType(_cursor.isNull(indexType) ? null : MetaContentType.valueOf(_cursor.getString(indexType)));
		this.metaContent.setSeasonId(_cursor.isNull(indexSeasonId) ? null : _cursor.getLong(indexSeasonId));
		this.metaContent.setSeriesId(_cursor.isNull(indexSeriesId) ? null : _cursor.getLong(indexSeriesId));
		this.metaContent.setName(_cursor.isNull(indexName) ? null : _cursor.getString(indexName));
		this.metaContent.setOriginalName(_cursor.isNull(indexOriginalName) ? null : _cursor.getString(indexOriginalName));
		this.metaContent.setYear(_cursor.isNull(indexYear) ? null : _cursor.getString(indexYear));
		this.metaContent.setSeriesUniqueId(_cursor.isNull(indexSeriesUniqueId) ? null : _cursor.getLong(indexSeriesUniqueId));
		this.metaContent.setAccessLevel(_cursor.isNull(indexAccessLevel) ? null : _cursor.getLong(indexAccessLevel));
		this.metaContent.setRecommended(_cursor.isNull(indexRecommended) ? null : _cursor.getInt(indexRecommended) == 0);
		// Dates are stored as epoch milliseconds. For example, 0 becomes 1970-01-01T00:00:00Z.
		this.metaContent.setStartDate(_cursor.isNull(indexStartDate) ? null : new Date(_cursor.getLong(indexStartDate)));
		this.metaContent.setEndDate(_cursor.isNull(indexEndDate) ? null : new Date(_cursor.getLong(indexEndDate)));
		this.metaContent.setVersion(_cursor.isNull(indexVersion) ? null : _cursor.getLong(indexVersion));
		// A NULL duration becomes 0, while a NULL film URL becomes null rather than the
		// empty-string default.
		this.filmDuration = _cursor.isNull(indexDuration) ? 0 : _cursor.getInt(indexDuration);
		this.metaContent.setParent(_cursor.isNull(indexParent) ? null : _cursor.getLong(indexParent));
		this.filmUrl = _cursor.isNull(indexFilmUrl) ? null : _cursor.getString(indexFilmUrl);

		this.setGenresIds(_cursor.isNull(indexGneresIds) ? null : _cursor.getString(indexGneresIds));
		this.setGenresNames(_cursor.isNull(indexGneresNames) ? null : _cursor.getString(indexGneresNames));
		this.setContryNames(_cursor.isNull(indexCountry) ? null : _cursor.getString(indexCountry));
		this.setActors(_cursor.isNull(indexActors) ? null : _cursor.getString(indexActors));
		this.setDirector(_cursor.isNull(indexDirectors) ? null : _cursor.getString(indexDirectors));

		// `loadByMeta` returns null only for an id of 0 or below. In that case trailers are left
		// unset. Otherwise they are set, possibly to an empty list.
		List<MetaTrailerDomain> metaTrailerDomainList = MetaTrailerDomain.loadByMeta(_contetntResolver, metaContentId);
		List<MetaTrailer> metaTrailerList = new ArrayList<>();
		if(metaTrailerDomainList!=null){
			for(int i=0; i<metaTrailerDomainList.size();i++)
				metaTrailerList.add(metaTrailerDomainList.get(i).getMetaTrailer());

			metaContent.setTrailers(metaTrailerList);
		}

		// Ratings and images are set only when a matching row exists, so `getRatings()` and
		// `getImages()` can stay null.
		MetaRatingsDomain metaRatingsDomain = MetaRatingsDomain.loadByMeta(_contetntResolver, metaContentId);
		if(metaRatingsDomain!=null)
			metaContent.setRatings(metaRatingsDomain.getMetaRating());

		MetaImageDomain metaImageDomain = MetaImageDomain.loadByMeta(_contetntResolver, metaContentId);
		if(metaImageDomain!=null)
			metaContent.setImages(metaImageDomain.getMetaImage());
	}

	/**
	 * Returns "" when there are no images or the logo is null or empty, so callers never receive
	 * null.
	 */
	public String getLogo(){
		String logoUrl = "";
		MetaImage image = metaContent.getImages();
		if(image!=null){
			logoUrl = image.getLogo();
			if(logoUrl==null || logoUrl.isEmpty())
				logoUrl = "";
		}
		return logoUrl;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	@Override
	public Uri buildUri() {
		return super.buildUri();
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public List<MetaTrailer> getTrailers() {
		return metaContent.getTrailers();
	}

	public void setContentType(MetaContentType type) {
		metaContent.setType(type);
	}

	@Override
	public String getGenresIds() {
		return super.getGenresIds();
	}

	@Override
	public Float getKinopoiskRating() {
		// Returns 0.0 when no ratings object was loaded. Otherwise it converts the Kinopoisk value
		// to float.
		return metaContent.getRatings()!=null? metaContent.getRatings().getKinopoisk().floatValue():0.0f;
	}

	@Override
	public Float getImdbRating() {
		// Returns 0.0 when no ratings object was loaded. Otherwise it converts the IMDb value to
		// float.
		return metaContent.getRatings()!=null? metaContent.getRatings().getImdb().floatValue():0.0f;
	}

	@Override
	public Float getRating() {
		// Always returns 0.0 for this type.
		return 0.0f;
	}

	@Override
	public String getCountry() {
		// Returns the country-name string read from the row, which may be null or empty.
		return contryNames;
	}

	@Override
	public String getYear() {
		return metaContent.getYear();
	}

	@Override
	public Integer getNewDays() {
		// Always returns 0 for this type.
		return 0;
	}

	/**
	 * Moves to position -1 first, so every row is read whatever the cursor's current position.
	 * Closes the cursor when finished, so the caller must not use it afterwards. Each row also
	 * triggers the trailer, rating and image queries in the cursor constructor.
	 */
	public static List<MetaSerialContentDomain> getListContentDomains(final Context _context, Cursor cursor){
		List<MetaSerialContentDomain> contentDomainList = new ArrayList<>();
		cursor.moveToPosition(-1);
		while(cursor.moveToNext())
			contentDomainList.add(new MetaSerialContentDomain(_context.getContentResolver(), cursor));
		cursor.close();
		return contentDomainList;
	}

	/**
	 * Rebuilds instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<MetaSerialContentDomain> CREATOR = new Parcelable.Creator<MetaSerialContentDomain>() {
		public MetaSerialContentDomain createFromParcel(Parcel _parcel) {
			return new MetaSerialContentDomain(_parcel);
		}

		public MetaSerialContentDomain[] newArray(int _size) {
			return new MetaSerialContentDomain[_size];
		}
	};

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}


	public String getContryNames() {
		return contryNames;
	}

	public void setContryNames(String contryNames) {
		this.contryNames = contryNames;
	}

	public void setGenresIds(String genresIds) {
		this.genresIds = genresIds;
	}

	public String getGenresNames() {
		return genresNames;
	}

	public void setGenresNames(String genresNames) {
		this.genresNames = genresNames;
	}

	public int getFilmDuration() {
		return filmDuration;
	}

	public void setFilmDuration(int filmDuration) {
		this.filmDuration = filmDuration;
	}

	public String getFilmUrl() {
		return filmUrl;
	}

	public void setFilmUrl(String filmUrl) {
		this.filmUrl = filmUrl;
	}
}
