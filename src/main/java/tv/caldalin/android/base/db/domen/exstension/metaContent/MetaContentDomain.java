/*
 * Maps meta content records between content provider rows and the MetaContent objects behind the
 * movie screens. Data flows in by two routes: the cursor constructor reads one row and then
 * queries trailers and images by the row id, and the MetaContent constructor takes the play URL
 * and duration from the first provider. Data flows back out through toContentValues and
 * saveMetaContent, which update the row and, only when no row matched, insert it along with its
 * search entry and child tables. Both constructors build the shared movie field first, because the
 * country, actor, director and logo setters copy their values into it.
 */
package tv.caldalin.android.base.db.domen.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.domen.ISearchItem;
import tv.caldalin.android.base.db.domen.MovieDomain;
import tv.caldalin.android.base.db.domen.SearchEntryDomain;
import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.MovieContract;
import tv.caldalin.android.base.db.provider.SearchEntryContract;
import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaContentContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.generics.ArrayUtils;
import tv.caldalin.android.sdk.sdp.objects.MetaAsset;
import tv.caldalin.android.sdk.sdp.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp.objects.MetaProvider;
import tv.caldalin.android.sdk.sdp.objects.MetaTrailer;
import tv.caldalin.android.sdk.sdp.objects.Movie;

/**
 * Purchase, package and asset-type overrides ignore their arguments and return fixed values, so
 * every instance reports itself as purchased, not through an abonement, and with package id 0 and
 * asset type 0.
 */
public class MetaContentDomain extends MovieDomain {

	/**
	 * Source record for this domain object. getYear, isSerial, getTrailers, getTrailerUrl and
	 * toContentValues read it directly, so it must be set before any of them is called.
	 */
	public MetaContent metaContent;

	protected String description = "";
	/**
	 * Holds 0 when the row's rating column is null, so a zero rating and a missing rating look the
	 * same to callers.
	 */
	protected float kinopoiskRating;
	protected float imdbRating;
	private String logo;
	/**
	 * Also copied into movie's country by setContryNames. getCountry and getContryNames both
	 * return this field.
	 */
	protected String contryNames = "";
	protected String director = "";
	protected String actors = "";

	private static final String SUFFIX_WVM = ".wvm";
	private static final String SUFFIX_M3U8 = "/variant.m3u8";

	public MetaContentDomain() {
		super();
	}

	/**
	 * Reads the row the cursor is on now without moving it. Every listed column must be in the
	 * projection, or getColumnIndexOrThrow throws IllegalArgumentException. Each call makes two
	 * more resolver queries, one for trailers and one for images, keyed by the row id.
	 */
	public MetaContentDomain(ContentResolver resolver, Cursor cursor) {
		long baseId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		int indexGenresIds;
		int indexGenresNames;

		int indexType = cursor.getColumnIndexOrThrow("Meta\u0421ontent_type");
		int indexSeasonId = cursor.getColumnIndexOrThrow("Meta\u0421ontent_seasonId");
		int indexSeriesId = cursor.getColumnIndexOrThrow("Meta\u0421ontent_seriesId");
		int indexName = cursor.getColumnIndexOrThrow("Meta\u0421ontent_name");
		int indexOriginalName = cursor.getColumnIndexOrThrow("Meta\u0421ontent_originalName");
		int indexYear = cursor.getColumnIndexOrThrow("Meta\u0421ontent_year");
		int indexSeriesUniqueId = cursor.getColumnIndexOrThrow("Meta\u0421ontent_seriesUniqueId");
		int indexAccessLevel = cursor.getColumnIndexOrThrow("Meta\u0421ontent_accessLevel");
		int indexRecommended = cursor.getColumnIndexOrThrow("Meta\u0421ontent_recommended");
		int indexStartDate = cursor.getColumnIndexOrThrow("Meta\u0421ontent_startDate");
		int indexEndDate = cursor.getColumnIndexOrThrow("Meta\u0421ontent_endDate");
		int indexVersion = cursor.getColumnIndexOrThrow("Meta\u0421ontent_version");
		int indexDuration = cursor.getColumnIndexOrThrow("Meta\u0421ontent_duration");
		int indexParent = cursor.getColumnIndexOrThrow("Meta\u0421ontent_parent");
		int indexFilmURL = cursor.getColumnIndexOrThrow("Meta\u0421ontent_film_url");

		int indexContryNames = cursor.getColumnIndexOrThrow("Meta\u0421ontent_country");
		int indexActors = cursor.getColumnIndexOrThrow("Meta\u0421ontent_actors");
		int indexDirectors = cursor.getColumnIndexOrThrow("Meta\u0421ontent_directors");
		int indexDescription = cursor.getColumnIndexOrThrow("Meta\u0421ontent_description");
		int indexLogo = cursor.getColumnIndexOrThrow("Meta\u0421ontent_logo");
		int indexKinopoiskGRating = cursor.getColumnIndexOrThrow("Meta\u0421ontent_kinop_r");
		int indexImdbRating = cursor.getColumnIndexOrThrow("Meta\u0421ontent_imdb_r");

		indexGenresIds = cursor.getColumnIndexOrThrow("Meta\u0421ontent_genres_ids");
		indexGenresNames = cursor
				.getColumnIndexOrThrow("Meta\u0421ontent_genres_names");

		metaContent = new MetaContent();
		metaContent.setId(baseId);
		// valueOf throws IllegalArgumentException if the stored text is not a MetaContentType
		// constant name.
		metaContent.setType(cursor.isNull(indexType) ? null : MetaContentType.valueOf(cursor
				.getString(indexType)));
		metaContent.setSeasonId(cursor.isNull(indexSeasonId) ? null : cursor.getLong(indexSeasonId));
		metaContent.setSeriesId(cursor.isNull(indexSeriesId) ? null : cursor.getLong(indexSeriesId));
		metaContent.setName(cursor.isNull(indexName) ? null : cursor.getString(indexName));
		metaContent.setOriginalName(cursor.isNull(indexOriginalName) ? null : cursor
				.getString(indexOriginalName));
		metaContent.setYear(cursor.isNull(indexYear) ? null : cursor.getString(indexYear));
		metaContent.setSeriesUniqueId(cursor.isNull(indexSeriesUniqueId) ? null : cursor
				.getLong(indexSeriesUniqueId));
		metaContent.setAccessLevel(cursor.isNull(indexAccessLevel) ? null : cursor.getLong(indexAccessLevel));
		// the recommended flag is stored inverted: 0 means recommended
		metaContent.setRecommended(cursor.isNull(indexRecommended) ? null : cursor.getInt(indexRecommended) == 0);
		// Dates are stored as epoch milliseconds, which matches the getTime() values that
		// toContentValues writes.
		metaContent.setStartDate(cursor.isNull(indexStartDate) ? null : new Date(cursor.getLong(indexStartDate)));
		metaContent.setEndDate(cursor.isNull(indexEndDate) ? null : new Date(cursor.getLong(indexEndDate)));
		metaContent.setVersion(cursor.isNull(indexVersion) ? null : cursor.getLong(indexVersion));
		this.filmDuration = cursor.isNull(indexDuration) ? null : cursor.getInt(indexDuration);
		metaContent.setParent(cursor.isNull(indexParent) ? null : cursor.getLong(indexParent));
		this.filmUrl = cursor.isNull(indexFilmURL) ? null : cursor.getString(indexFilmURL);
		// movie must exist before the setters below run, because setContryNames, setActors,
		// setDirector and setLogo write into it.
		movie = movieOf(metaContent);

		setGenresIds(cursor.isNull(indexGenresIds) ? null : cursor.getString(indexGenresIds));
		setGenresNames(cursor.isNull(indexGenresNames) ? null : cursor.getString(indexGenresNames));

		setContryNames(cursor.isNull(indexContryNames) ? null : cursor.getString(indexContryNames));
		setActors(cursor.isNull(indexActors) ? null : cursor.getString(indexActors));
		setDirector(cursor.isNull(indexDirectors) ? null : cursor.getString(indexDirectors));
		setDescription(cursor.isNull(indexDescription) ? null : cursor.getString(indexDescription));
		setLogo(cursor.isNull(indexLogo) ? null : cursor.getString(indexLogo));
		// A null rating column becomes 0 rather than null.
		setImdbRating(cursor.isNull(indexImdbRating) ? 0 : cursor.getFloat(indexImdbRating));
		setKinopoiskRating(cursor.isNull(indexKinopoiskGRating) ? 0 : cursor.getFloat(indexKinopoiskGRating));

		List<MetaTrailerDomain> listTrailers = MetaTrailerDomain.loadByMeta(resolver, baseId);

		List<MetaTrailer> trailerList = new ArrayList<MetaTrailer>();
		// With a null result the trailers already on metaContent stay as they were. An empty
		// result replaces them with an empty list.
		if (listTrailers != null) {
			int trailerSize = listTrailers.size();
			for (int j = 0; j < trailerSize; j++) {
				MetaTrailer trailer = listTrailers.get(j).getMetaTrailer();
				trailerList.add(trailer);
			}

			metaContent.setTrailers(trailerList);
		}

		// Images are attached only when an image row exists for this id.
		MetaImageDomain metaImageDomain = MetaImageDomain.loadByMeta(resolver, baseId);
		if (metaImageDomain != null) {
			metaContent.setImages(metaImageDomain.getMetaImage());
		}

	}

	public MetaContentDomain(Parcel in) {
	}

	/**
	 * Wraps an in-memory record, for example one about to be saved. Country, actors, director and
	 * description keep their "" defaults here.
	 */
	public MetaContentDomain(MetaContent metaContentMovie) {
		super();

		this.metaContent = metaContentMovie;
		movie = movieOf(metaContent);

		List<MetaProvider> providers = metaContent.getProviders();
		// Only the first provider is used. With no providers, filmUrl and filmDuration keep the
		// values MovieDomain gave them.
		if (providers != null && providers.size() > 0) {
			List<MetaAsset> listAsset = providers.get(0).getAssets();

			filmUrl = fillVideoURL(providers, "");
			filmDuration = getVideoDuration(listAsset);
		}
	}

	/**
	 * The movie screens read a movie's data from MovieDomain.movie: its id, name, year and access
	 * level come from the meta content, and the setters below keep its country, actors, director
	 * and logo.
	 */
	private static Movie movieOf(MetaContent metaContent) {
		Movie movie = new Movie();
		movie.setId(metaContent.getId());
		movie.setName(metaContent.getName());
		movie.setYear(metaContent.getYear());
		movie.setAccessLevelId(metaContent.getAccessLevel());
		return movie;
	}

	/**
	 * An id of 0 or less returns null without a query, and so does an id with no matching row. The
	 * finally block closes the cursor only after the constructor has read the row, so returning
	 * from inside the try is fine.
	 */
	public static MetaContentDomain load(ContentResolver resolver, long id) {
		Cursor cursor = null;
		if (id > 0) {
			try {
				Uri uri = MetaContentContract.buildUri(id);
				cursor = resolver.query(uri, MetaContentContract.PROJECTION, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return new MetaContentDomain(resolver, cursor);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * Every Throwable inside the try, including the NullPointerException from a null type, is
	 * caught, and the items built so far are returned. With a null type that list is empty.
	 */
	public static List<MetaContentDomain> load(ContentResolver resolver, MetaContentType type) {
		Cursor cursor = null;
		List<MetaContentDomain> listMetaContentDomain = new ArrayList<MetaContentDomain>();
		try {
			Uri uri = MetaContentContract.buildUriByType(type.toString());
			cursor = resolver.query(uri, MetaContentContract.PROJECTION, null, null, null);

			// An empty cursor needs no move, since isAfterLast reports true when the count is 0
			// and the loop below does not run.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
			}

			while (cursor != null && !cursor.isAfterLast()) {
				listMetaContentDomain.add(new MetaContentDomain(resolver, cursor));
				cursor.moveToNext();
			}

		} catch (Throwable e) {
			// any failure returns the items read so far
			return listMetaContentDomain;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listMetaContentDomain;
	}

	/**
	 * Returns the duration of the first non-null asset, or 0 if there is none or its duration is
	 * null. For example, [null, asset with duration 5400] gives 5400, and [asset with null
	 * duration, asset with 5400] gives 0, because the search stops at the first non-null asset.
	 */
	private static int getVideoDuration(List<MetaAsset> assets) {
		if (assets != null) {
			for (int j = 0; j < assets.size(); j++) {
				MetaAsset asset = assets.get(j);
				if (asset != null) {
					Integer intDur = assets.get(j).getDuration();
					return intDur == null ? 0 : intDur;
				}
			}
		}

		return 0;
	}

	/**
	 * Precondition: providers is non-empty and its first element is non-null. Returns the play URL
	 * of the first non-null asset of the first provider, even if that URL is null. With no such
	 * asset, the given default is returned, and both callers pass "".
	 */
	private static String fillVideoURL(List<MetaProvider> providers, String filmUrl) {
		List<MetaAsset> listAsset = providers.get(0).getAssets();
		String videoUrl = filmUrl;
		if (listAsset != null) {
			for (int j = 0; j < listAsset.size(); j++) {
				MetaAsset asset = listAsset.get(j);
				if (asset != null) {
					videoUrl = listAsset.get(j).getPlayURL();
					break;
				}
			}
		}

		return videoUrl;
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

	/**
	 * Android uses this to rebuild instances from a Parcel, and it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<MetaContentDomain> CREATOR = new Parcelable.Creator<MetaContentDomain>() {
		@Override
		public MetaContentDomain createFromParcel(Parcel in) {
			return new MetaContentDomain(in);
		}

		@Override
		public MetaContentDomain[] newArray(int size) {
			return new MetaContentDomain[size];
		}
	};

	@Override
	public String toString() {
		return super.toString();
	}

	/**
	 * Does nothing. This class writes rows through saveMetaContent(Context).
	 */
	@Override
	public void save(ContentResolver resolver) {
	}

	@Override
	public ISearchItem.SearchItem getSearchItem() {
		return super.getSearchItem();
	}

	@Override
	public int getFilmDuration() {
		return super.getFilmDuration();
	}

	public void setFilmDuration(int filmDuration) {
		this.filmDuration = filmDuration;
	}

	@Override
	public String getFilmUrl() {
		return this.filmUrl;
	}

	/**
	 * Uses the first trailer only, and returns null when the list is null or empty.
	 */
	@Override
	public String getTrailerUrl() {
		if (metaContent.getTrailers() != null && metaContent.getTrailers().size() > 0) {
			return metaContent.getTrailers().get(0).getUrl();
		}

		return null;
	}

	public List<MetaTrailer> getTrailers() {
		return metaContent.getTrailers();
	}

	@Override
	public void setTrailerUrl(String trailerUrl) {
	}

	/**
	 * Requires a non-null content type. A row whose type column was null leaves it null, and
	 * equals would then throw.
	 */
	@Override
	public boolean isSerial() {
		return metaContent.getType().equals(MetaContentType.series);
	}

	public void setContentType(MetaContentType type) {
		metaContent.setType(type);
	}

	@Override
	public long getContentPackageId() {
		return 0;
	}

	@Override
	public void setContentPackageId(long contentPackageId) {
	}

	public String getContryNames() {
		return this.contryNames;
	}

	/**
	 * Keeps this field and movie's country in step. Setting it before movie exists would throw.
	 */
	public void setContryNames(String contryNames) {
		this.contryNames = contryNames;
		movie.setCountry(contryNames);
	}

	/**
	 * getKinopoiskRating returns this value boxed, so it is never null.
	 */
	public void setKinopoiskRating(float kinopoiskGRating) {
		this.kinopoiskRating = kinopoiskGRating;
	}

	public void setImdbRating(float imdbGRating) {
		this.imdbRating = imdbGRating;
	}

	/**
	 * Sets the logo used by the movie screens. toContentValues does not read this field and takes
	 * the logo from metaContent's images instead.
	 */
	public void setLogo(String logo) {
		this.logo = logo;
		movie.setLogo(logo);
	}

	@Override
	public long getAssetType() {
		return 0;
	}

	@Override
	public void setAssetType(long assetType) {
	}

	public String getLogo() {
		return logo;
	}

	@Override
	public boolean isPurchased() {
		return true;
	}

	@Override
	public void setPurchased(boolean isPurchased) {
	}

	@Override
	public boolean isPurchasedWithAbonement() {
		return false;
	}

	@Override
	public void setPurchasedWithAbonement(boolean isPurchasedWithAbonement) {
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
		movie.setDirector(director);
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
		movie.setActors(actors);
	}

	@Override
	public long getPurchaseTime() {
		return super.getPurchaseTime();
	}

	@Override
	public void setPurchaseTime(long purchaseTime) {
		super.setPurchaseTime(purchaseTime);
	}

	@Override
	public long getPeriodStart() {
		return super.getPeriodStart();
	}

	@Override
	public void setPeriodStart(long periodStart) {
		super.setPeriodStart(periodStart);
	}

	@Override
	public long getPeriodEnd() {
		return super.getPeriodEnd();
	}

	@Override
	public void setPeriodEnd(long periodEnd) {
		super.setPeriodEnd(periodEnd);
	}

	@Override
	public long getAbonementId() {
		return super.getAbonementId();
	}

	@Override
	public void setAbonementId(long abonementId) {
		super.setAbonementId(abonementId);
	}

	@Override
	public String getGenresIds() {
		String genres = "";

		// The genre list from metaContent is joined only when the stored value is null or the
		// empty string. Any other stored value is returned unchanged, even if it disagrees with
		// getGenres().
		if (genresIds == null || genresIds.equals("")) {
			// When metaContent has no genre list, the result stays "".
			List<Long> listGenres = metaContent.getGenres();

			if (listGenres != null) {
				genres = ArrayUtils.listToStringSeparatedByComma(listGenres);
			}
		} else {
			return genresIds;
		}

		return genres;
	}

	@Override
	public void setGenresIds(String genresIds) {
		this.genresIds = genresIds;
	}

	@Override
	public String getGenresNames() {
		return genresNames;
	}

	@Override
	public void setGenresNames(String genresNames) {
		this.genresNames = genresNames;
	}

	@Override
	public Float getKinopoiskRating() {
		return this.kinopoiskRating;
	}

	@Override
	public Float getImdbRating() {
		return this.imdbRating;
	}

	/**
	 * A fixed 0. Only the kinopoisk and IMDb ratings carry data for meta content.
	 */
	@Override
	public Float getRating() {
		return 0f;
	}

	@Override
	public String getCountry() {
		return contryNames;
	}

	@Override
	public String getYear() {
		return metaContent.getYear();
	}

	@Override
	public Integer getNewDays() {
		return 0;
	}

	/**
	 * Rewinds to position -1 so that every row is read no matter where the cursor was. The cursor
	 * is closed before returning, so the caller must not use it again. Each row adds the trailer
	 * and image queries of the cursor constructor.
	 */
	public static List<MetaContentDomain> getListContentDomains(Context context, Cursor moviesCursor) {

		List<MetaContentDomain> arrMovieItem = new ArrayList<MetaContentDomain>();

		moviesCursor.moveToPosition(-1);
		while (moviesCursor.moveToNext()) {

			MetaContentDomain movieItem = new MetaContentDomain(context.getContentResolver(), moviesCursor);

			arrMovieItem.add(movieItem);
		}
		moviesCursor.close();
		return arrMovieItem;
	}

	/**
	 * Keys are bare column names. The cursor constructor reads the same columns with a prefix
	 * through MetaContentContract.PROJECTION. Requires a non-null type, because name() is called
	 * on it.
	 */
	public ContentValues toContentValues() {
		ContentValues contentValues = new ContentValues();

		// An id of 0 is written as a null _id instead of 0.
		contentValues.put("_id", metaContent.getId() == 0 ? null : metaContent.getId());
		contentValues.put("type",
				metaContent.getType().name());
		if (metaContent.getSeasonId() != null) {
			contentValues.put("seasonId", metaContent.getSeasonId());
		}

		if (metaContent.getSeriesId() != null) {
			contentValues.put("seriesId", metaContent.getSeriesId());
		}
		contentValues.put("name",
				metaContent.getName() == null ? "" : metaContent.getName());
		contentValues
				.put("originalName",
						metaContent.getOriginalName() == null ? "" : metaContent.getOriginalName());
		contentValues.put("year", metaContent.getYear());
		if (metaContent.getSeriesUniqueId() != null) {
			contentValues.put("seriesUniqueId",
					metaContent.getSeriesUniqueId());
		}
		contentValues.put("accessLevel", metaContent.getAccessLevel());

		// Writes the inverse of the flag: true becomes 0 and false becomes 1. A null flag is also
		// written as 0, so it reads back as recommended = true.
		if (metaContent.getRecommended() != null) {
			contentValues.put("recommended",
					metaContent.getRecommended() ? 0 : 1);
		} else {
			contentValues.put("recommended", 0);
		}

		contentValues.put("startDate",
				metaContent.getStartDate() == null ? null : metaContent.getStartDate().getTime());
		contentValues.put("endDate",
				metaContent.getEndDate() == null ? null : metaContent.getEndDate().getTime());
		contentValues.put("version", metaContent.getVersion());
		if (metaContent.getParent() != null) {
			contentValues.put("parent", metaContent.getParent());
		}
		// Both columns use the first provider. With a null or empty provider list, film_url and
		// duration are not written.
		List<MetaProvider> providers = metaContent.getProviders();
		if (providers != null && providers.size() > 0) {
			contentValues.put("film_url",
					fillVideoURL(providers, ""));
			contentValues.put("duration",
					getVideoDuration(providers.get(0).getAssets()));
		}

		// Writes the genresIds field as it is, not getGenresIds(), so the fallback joined from
		// metaContent's genre list is never stored.
		contentValues.put("genres_ids", genresIds);
		contentValues.put("genres_names", genresNames);
		contentValues.put("country", contryNames);
		contentValues.put("actors", actors);
		contentValues.put("directors", director);
		// Logo and both ratings come from metaContent's images and ratings objects, not from the
		// logo and rating fields, so values set through setLogo or the rating setters are not
		// written here.
		contentValues.put("logo", metaContent
				.getImages() == null ? null : metaContent.getImages().getLogo());
		contentValues
				.put("imdb_r", metaContent
						.getRatings() == null ? null : metaContent.getRatings().getImdb());
		contentValues
				.put("kinop_r", metaContent
						.getRatings() == null ? null : metaContent.getRatings().getKinopoisk());

		return contentValues;
	}

	/**
	 * Tries an update by id first. Only when no row is updated does it insert the row, add a
	 * search entry and save genres, countries, groups, persons, awards, rubrics, images and
	 * trailers. When the update succeeds, the child tables and the search entry keep their earlier
	 * contents.
	 */
	public void saveMetaContent(Context mContext) {

		long beginTime = System.currentTimeMillis();

		ContentResolver resolver = mContext.getContentResolver();
		ContentValues contentValues = toContentValues();

		Uri uri = MetaContentContract.CONTENT_URI;
		Uri buildUri = MetaContentContract.buildUri(metaContent.getId());

		int update = resolver.update(buildUri, contentValues, null, null);
		if (update == 0) {
			Uri rezultUri = resolver.insert(uri, contentValues);

			// The search entry kind is 2 for series and 1 otherwise, and its text joins name,
			// actors and director with " ; ". A null name appears as the text "null".
			resolver.insert(
					SearchEntryContract.CONTENT_URI,
					SearchEntryDomain.toContentValues(metaContent.getType().equals(MetaContentType.series) ? 2 : 1,
							metaContent.getId(), metaContent.getName() + " ; " + actors + " ; " + director));

			Log.d(MetaContentDomain.class.getName(), "saveMetaContent() called with: " + "rezultUri:"
					+ rezultUri + "\nvalues:" + contentValues.toString());

			// These child saves run after the main row is inserted and are keyed by the same
			// metaContent id.
			MetaGenreDomain.save(resolver, metaContent.getId(), metaContent.getGenres());
			MetaCountriesDomain.save(resolver, metaContent.getId(), metaContent.getCountries());
			MetaGroupsDomain.save(resolver, metaContent.getId(), metaContent.getGroups());
			MetaPersonsDomain.save(resolver, metaContent.getId(), metaContent.getPersons());
			MetaAwardDomain.save(resolver, metaContent.getId(), metaContent.getAwards());
			MetaRubricsDomain.save(resolver, metaContent.getId(), metaContent.getRubrics());

			MetaImageDomain.save(resolver, metaContent.getId(), metaContent.getImages());

			MetaTrailerDomain.save(resolver, metaContent.getId(), metaContent.getTrailers());

			long endTime = System.currentTimeMillis();

			Logger.e("TIMING metaContent", "save to db(ms): " + (endTime - beginTime));
		}

	}

	/**
	 * Writes the description into the movie table, not the meta content table, by inserting an _id
	 * and description pair through a ContentResolverInserter. It leaves every instance's
	 * description field unchanged.
	 */
	public static void updateMetaDescription(Long movieId, String description, ContentResolver resolver) {
		ContentResolverInserter inserter = new ContentResolverInserter(resolver, 3000);
		ContentValues values = new ContentValues();
		values.put("_id", movieId);
		values.put("description", description);
		inserter.insert(MovieContract.CONTENT_URI, values);

		// Values may sit in the inserter's buffer until they are flushed, so this call sends the
		// single row before the method returns.
		inserter.flushAll();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Does the same as getListContentDomains. It rewinds to before the first row, builds one item
	 * per row, and closes the cursor it was given.
	 */
	public static List<MetaContentDomain> getListOfMetaContent(Context context, Cursor cursorCompleted) {
		List<MetaContentDomain> arrOfMovieFillers = new ArrayList<MetaContentDomain>();
		cursorCompleted.moveToPosition(-1);
		while (cursorCompleted.moveToNext()) {

			MetaContentDomain movieFillers = new MetaContentDomain(context.getContentResolver(), cursorCompleted);

			arrOfMovieFillers.add(movieFillers);
		}
		cursorCompleted.close();
		return arrOfMovieFillers;
	}

}
