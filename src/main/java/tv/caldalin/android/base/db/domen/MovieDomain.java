/*
 * Wraps an SDK Movie with playback, purchase, package and genre fields, and converts it between
 * the SDK object, a content-provider row, a Parcel and a Cursor row. Instances built from a Movie
 * derive duration, URLs, the serial flag and asset type from the movie's first non-null assets and
 * bundle list. Instances read from a cursor or parcel take those values as stored instead. The
 * static save helpers queue movie rows, search entries and genre and season link rows through
 * separate ContentResolverInserter objects and flush each one after the loop. writeToParcel and
 * the Parcel constructor share one field order, which must stay identical in both.
 */
package tv.caldalin.android.base.db.domen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.caldalin.android.base.db.domen.exstension.serials.MovieAndSerialSeasonDomain;
import tv.caldalin.android.base.db.provider.ContentResolverInserter;
import tv.caldalin.android.base.db.provider.MovieAndGenreDictionaryContract;
import tv.caldalin.android.base.db.provider.MovieContract;
import tv.caldalin.android.base.db.provider.SearchEntryContract;
import tv.caldalin.android.base.db.provider.exstension.serials.MovieAndSerialSeasonContract;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.Asset;
import tv.caldalin.android.sdk.sdp.objects.Movie;
import tv.caldalin.android.sdk.sdp.objects.Period;

public class MovieDomain implements Parcelable, ISearchItem,IFilterable
{
	/**
	 * Suffix matched by fillVideoURL; an asset name ending in it is rewritten to use SUFFIX_M3U8,
	 * so "film.wvm" becomes "film/variant.m3u8".
	 */
	private static final String SUFFIX_WVM = ".wvm";
	private static final String SUFFIX_M3U8 = "/variant.m3u8";

	/**
	 * These defaults are fallbacks: the empty URLs are what fillVideoURL returns when a movie has
	 * no non-null asset, and duration and serial stay 0 and false for objects built with the
	 * no-argument constructor.
	 */
	protected int filmDuration = 0;
	protected String filmUrl = "";
	protected String trailerUrl = "";
	protected boolean serial = false;

	protected long contentPackageId; // id пакета, к которому относится фильм
	protected long assetType; // Тип контент-ассета фильма

	//purchase info
	protected boolean purchased = false; //куплен или нет

	protected boolean purchasedWithAbonement = false;//куплен по абонементу
	/**
	 * Purchase time and the period bounds are kept as raw longs and copied unchanged into the row
	 * and the parcel; no unit conversion happens in this class.
	 */
	protected long purchaseTime; //дата покупки
	protected long periodStart; // дата начала действия квоты
	protected long periodEnd; // дата окончания действия квоты
	protected long abonementId; //id абонемента

	//genres info
	protected String genresIds = "";
	/**
	 * Genre ids and names are held as single strings and written unchanged; the per-genre link
	 * rows in save(List, Context) come from movie.getGenres() instead, not from these strings.
	 */
	protected String genresNames = "";

	/**
	 * Leaves movie null, and almost every method dereferences it, so a caller must assign movie
	 * before using buildUri, toContentValues, writeToParcel or toString.
	 */
	public MovieDomain(){}

	/**
	 * Duration and asset type come from the first non-null content asset. The film URL also comes
	 * from that asset, and the trailer URL comes from the first non-null preview asset. The serial
	 * flag is set when the bundle list is non-empty. Purchase flags stay false and purchaseTime
	 * stays 0. With no non-null content asset, filmUrl keeps its empty default.
	 */
	public MovieDomain(Movie _movie, long packId, long abonementId, long periodStart, long periodEnd )
	{
		this.movie = _movie;
		this.filmDuration = getVideoDuration(movie.getContentAssets());
		this.filmUrl = fillVideoURL(movie.getContentAssets(), filmUrl);
		this.trailerUrl = fillVideoURL(movie.getPreviewAssets(),trailerUrl);
		this.serial = fillSerial(movie.getBundles());

		this.contentPackageId = packId;
		this.assetType = fillAssetType(movie.getContentAssets());

		this.abonementId = abonementId;
		this.periodStart = periodStart;
		this.periodEnd = periodEnd;
	}

	/**
	 * Uses the same derivation as the constructor above and also stores the two genre strings
	 * exactly as given.
	 */
	public MovieDomain(Movie _movie, long packId, long abonementId, long periodStart, long periodEnd,String _genresIds, String _genresNames )
	{
		this.movie = _movie;
		this.filmDuration = getVideoDuration(movie.getContentAssets());
		this.filmUrl = fillVideoURL(movie.getContentAssets(),filmUrl);
		this.trailerUrl = fillVideoURL(movie.getPreviewAssets(),trailerUrl);
		this.serial = fillSerial(movie.getBundles());

		this.contentPackageId = packId;
		this.assetType = fillAssetType(movie.getContentAssets());

		this.abonementId = abonementId;
		this.periodStart = periodStart;
		this.periodEnd = periodEnd;

		this.genresIds = _genresIds;
		this.genresNames = _genresNames;
	}

	/**
	 * Reads the row at the cursor's current position, which the caller must set first. Each column
	 * is looked up with getColumnIndexOrThrow, so a projection missing any of these
	 * movie_-prefixed names throws IllegalArgumentException. Text columns map SQL NULL to null,
	 * and integer flags are true only when equal to 1. No assets or bundles are set on the new
	 * movie here, so the stored URLs, duration, serial flag and asset type are used as read.
	 */
	public MovieDomain(Cursor cursor)
	{
		int nameIndex = cursor.getColumnIndexOrThrow("movie_name");
		int yearIndex = cursor.getColumnIndexOrThrow("movie_year");
		int actorsIndex = cursor.getColumnIndexOrThrow("movie_actors");
		int directorIndex = cursor.getColumnIndexOrThrow("movie_director");
		int producerIndex = cursor.getColumnIndexOrThrow("movie_producer");
		int descriptionIndex = cursor.getColumnIndexOrThrow("movie_description");
		int countryIndex = cursor.getColumnIndexOrThrow("movie_country");
		int logoIndex = cursor.getColumnIndexOrThrow("movie_logo");
		int logo2Index = cursor.getColumnIndexOrThrow("movie_logo2");
		int logo3Index = cursor.getColumnIndexOrThrow("movie_logo3");
		int logo4Index = cursor.getColumnIndexOrThrow("movie_logo4");
		int logo5Index = cursor.getColumnIndexOrThrow("movie_logo5");
		int androidIdIndex = cursor.getColumnIndexOrThrow("movie_android_id");
		int filmIndex = cursor.getColumnIndexOrThrow("movie_film_url");
		int trailerIndex = cursor.getColumnIndexOrThrow("movie_trailer_url");

		movie = new Movie();
		movie.setId(cursor.getLong(cursor.getColumnIndexOrThrow("movie__id")));
		movie.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
		movie.setYear(cursor.isNull(yearIndex) ? null : cursor.getString(yearIndex));
		movie.setActors(cursor.isNull(actorsIndex) ? null : cursor.getString(actorsIndex));
		movie.setDirector(cursor.isNull(directorIndex) ? null : cursor.getString(directorIndex));
		movie.setProducer(cursor.isNull(producerIndex) ? null : cursor.getString(producerIndex));
		movie.setAgeLevel(cursor.getLong(cursor.getColumnIndexOrThrow("movie_age_level")));
		movie.setNewDays(cursor.getInt(cursor.getColumnIndexOrThrow("movie_new_days")));
		movie.setDescription(cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
		movie.setCountry(cursor.isNull(countryIndex) ? null : cursor.getString(countryIndex));
		movie.setLogo(cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex));
		movie.setLogo2(cursor.isNull(logo2Index) ? null : cursor.getString(logo2Index));
		movie.setLogo3(cursor.isNull(logo3Index) ? null : cursor.getString(logo3Index));
		movie.setLogo4(cursor.isNull(logo4Index) ? null : cursor.getString(logo4Index));
		movie.setLogo5(cursor.isNull(logo5Index) ? null : cursor.getString(logo5Index));
		movie.setAccessLevelId(cursor.getLong(cursor.getColumnIndexOrThrow("movie_al")));
		movie.setRecommended(cursor.getInt(cursor.getColumnIndexOrThrow("movie_ir")) == 1);
		movie.setContentUsageRuleId(cursor.getLong(cursor.getColumnIndexOrThrow("movie_content_usage_rule_id")));
		contentPackageId = cursor.getLong(cursor.getColumnIndexOrThrow("movie_content_package_id"));
		// Dates are read as epoch milliseconds, matching the getTime() values that toContentValues
		// writes.
		movie.setStartDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("movie_start_date"))));
		movie.setEndDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("movie_end_date"))));
		movie.setRating(cursor.getFloat(cursor.getColumnIndexOrThrow("movie_rating")));
		movie.setImdbRating(cursor.getFloat(cursor.getColumnIndexOrThrow("movie_imdb_r")));
		movie.setKinopoiskRating(cursor.getFloat(cursor.getColumnIndexOrThrow("movie_kinop_r")));
		movie.setAndroidId(cursor.isNull(androidIdIndex) ? null : cursor.getString(androidIdIndex));
		movie.setStartTimeRestrictUTCsec(cursor.getLong(cursor.getColumnIndexOrThrow("movie_start_time_restrict_utc_sec")));
		movie.setEndTimeRestrictUTCsec(cursor.getLong(cursor.getColumnIndexOrThrow("movie_end_time_restrict_utc_sec")));
		filmDuration = cursor.getInt(cursor.getColumnIndexOrThrow("movie_duration"));
		filmUrl = cursor.isNull(filmIndex) ? null : cursor.getString(filmIndex);
		trailerUrl = cursor.isNull(trailerIndex) ? null : cursor.getString(trailerIndex);
		serial = cursor.getInt(cursor.getColumnIndexOrThrow("movie_serial")) == 1;
		assetType = cursor.getLong(cursor.getColumnIndexOrThrow("movie_asset_type"));
		purchasedWithAbonement = cursor.getInt(cursor.getColumnIndexOrThrow("movie_purchased_with_abonement")) == 1;
		purchased = cursor.getInt(cursor.getColumnIndexOrThrow("movie_purchased")) == 1;
		purchaseTime = cursor.getLong(cursor.getColumnIndexOrThrow("movie_purchased_time"));
		abonementId = cursor.getLong(cursor.getColumnIndexOrThrow("movie_abonement_id"));
		periodStart = cursor.getLong(cursor.getColumnIndexOrThrow("movie_period_start"));
		periodEnd = cursor.getLong(cursor.getColumnIndexOrThrow("movie_period_end"));

		//Получаем из БД данные по жанрам
		genresIds = cursor.getString(cursor.getColumnIndexOrThrow("movie_genres_ids"));
		genresNames = cursor.getString(cursor.getColumnIndexOrThrow("movie_genres_names"));

	}

	/**
	 * Returns null when channelId isn't positive or the query finds no row; otherwise it builds
	 * the object from the first row only. The finally block closes the cursor on every path,
	 * including after the return inside the try has built the result.
	 */
	public static MovieDomain load(ContentResolver cr, long channelId)
	{
		if (channelId > 0)
		{
			Cursor cur = null;
			try
			{
				Uri uri = MovieContract.buildUri(channelId);
				cur = cr.query(uri, MovieContract.PROJECTION, null, null, null);
				if (cur != null && cur.moveToFirst())
				{
					return new MovieDomain(cur);
				}
			}
			finally
			{
				if (cur != null)
				{
					cur.close();
				}
			}
		}
		return null;
	}

	/**
	 * Row URI for this movie's id; save(ContentResolver) uses it as the update target.
	 */
	public Uri buildUri()
	{
		return MovieContract.buildUri(movie.getId());
	}

	/**
	 * Keys here are unprefixed, while the cursor constructor reads "movie_"-prefixed columns. An
	 * id of 0 is stored as NULL. The URLs are recomputed from the movie's assets, falling back to
	 * the fields; duration, serial and asset type are taken from the fields.
	 */
	private ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		values.put("_id", movie.getId() == 0 ? null : movie.getId());
		values.put("name", movie.getName());
		values.put("year", movie.getYear());
		values.put("actors", movie.getActors());
		values.put("director", movie.getDirector());
		values.put("producer", movie.getProducer());
		values.put("age_level", movie.getAgeLevel());
		values.put("new_days", movie.getNewDays());
		values.put("description", movie.getDescription());
		values.put("country", movie.getCountry());
		values.put("logo", movie.getLogo());
		values.put("logo2", movie.getLogo2());
		values.put("logo3", movie.getLogo3());
		values.put("logo4", movie.getLogo4());
		values.put("logo5", movie.getLogo5());
		values.put("al", movie.getAccessLevelId());
		values.put("ir", movie.isRecommended());
		values.put("content_usage_rule_id", movie.getContentUsageRuleId());
		values.put("content_package_id", contentPackageId);
		values.put("start_date", movie.getStartDate() == null ? null : movie.getStartDate().getTime());
		values.put("end_date", movie.getEndDate() == null ? null : movie.getEndDate().getTime());
		values.put("rating", movie.getRating());
		values.put("imdb_r", movie.getImdbRating());
		values.put("kinop_r", movie.getKinopoiskRating());
		values.put("android_id", movie.getAndroidId());
		values.put("duration", filmDuration);
		values.put("film_url", fillVideoURL(movie.getContentAssets(),filmUrl));
		values.put("trailer_url", fillVideoURL(movie.getPreviewAssets(),trailerUrl));
		values.put("serial", serial);
		values.put("start_time_restrict_utc_sec", movie.getStartTimeRestrictUTCsec());
		values.put("end_time_restrict_utc_sec", movie.getEndTimeRestrictUTCsec());

		values.put("asset_type", assetType);
		// Booleans are stored as 1 or 0 so that the cursor constructor's == 1 checks read them
		// back correctly.
		values.put("purchased_with_abonement", purchasedWithAbonement?1:0);
		values.put("purchased", purchased?1:0);
		values.put("purchased_time", purchaseTime);

		values.put("abonement_id", abonementId);
		values.put("period_start", periodStart);
		values.put("period_end", periodEnd);

		//Вставляем данные по жанрам
		values.put("genres_ids", genresIds);
		values.put("genres_names", genresNames);

		return values;
	}

	/**
	 * Reads the duration of the first non-null asset and stops there. A null list, an all-null
	 * list or a null duration gives 0. For example, [null, asset(90), asset(120)] gives 90.
	 */
	private static int getVideoDuration(List<Asset> assets)
	{
		if (assets != null)
		{
			for(int i = 0 ; i < assets.size() ; i++)
			{
				Asset asset=assets.get(i);
				if(asset!=null)
				{
					Integer duration=assets.get(i).getDuration();
					return duration == null ? 0 : duration.intValue();
				}
			}
		}
		return 0;
	}

	/**
	 * Starts from defaultUrl and replaces it with the name of the first non-null asset, so the
	 * fallback survives only when the list is null, empty or all null. toContentValues and
	 * writeToParcel call this again with the stored field as the fallback, so assets present at
	 * save time take precedence over a URL set with setFilmUrl.
	 */
	private static String fillVideoURL(List<Asset> assets, String defaultUrl)
	{
		String url = defaultUrl;

		if (assets != null)
		{
			for (int i = 0; i < assets.size(); i++)
			{
				Asset asset=assets.get(i);
				if(asset!=null)
				{
					url = assets.get(i).getName();
					if (url.endsWith(SUFFIX_WVM))
					{
						url = url.replace(SUFFIX_WVM, SUFFIX_M3U8);
					}
					break;
				}
			}
		}
		return url;
	}

	/**
	 * A movie counts as serial when it belongs to at least one bundle; a null list and an empty
	 * list both give false.
	 */
	private static boolean fillSerial(List<Long> bundles)
	{
		return !(bundles == null || bundles.size() == 0);
	}

	/**
	 * Only the first non-null element is read, as in getVideoDuration. A null, empty or all-null
	 * list, or a null type, gives 0.
	 */
	public static long fillAssetType(List<Asset> contentAssets)
	{
		long result=0;
		int size;

		if(contentAssets!=null)
		{
			size=contentAssets.size();
			for(int i = 0;i < size;i++)
			{
				Asset ass=contentAssets.get(i);
				if(ass==null) continue;
				Integer assType = ass.getAssetType();
				result=assType!=null ? assType.intValue():0;
				break;
			}
		}
		return result;
	}

	/**
	 * No file descriptors are written, so this returns 0.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes fields in a fixed order that the Parcel constructor reads back one for one, so adding
	 * or moving a field means changing both. Nullable boxed values are written as 0; for example,
	 * a null start date comes back as new Date(0), and a null IMDb rating comes back as 0f. The
	 * two genre strings use writeString directly, matching readString on the read side.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags)
	{
		p.writeLong(movie.getId());
		ParcelUtils.writeString(p, movie.getName());
		ParcelUtils.writeString(p, movie.getYear());
		ParcelUtils.writeString(p, movie.getActors());
		ParcelUtils.writeString(p, movie.getDirector());
		ParcelUtils.writeString(p, movie.getProducer());
		p.writeLong(movie.getAgeLevel());
		p.writeInt(movie.getNewDays() != null ? movie.getNewDays() : 0);
		ParcelUtils.writeString(p, movie.getDescription());
		ParcelUtils.writeString(p, movie.getCountry());
		ParcelUtils.writeString(p, movie.getLogo());
		ParcelUtils.writeString(p, movie.getLogo2());
		ParcelUtils.writeString(p, movie.getLogo3());
		ParcelUtils.writeString(p, movie.getLogo4());
		ParcelUtils.writeString(p, movie.getLogo5());
		p.writeLong(movie.getAccessLevelId());
		p.writeInt(movie.isRecommended() ? 1 : 0);
		p.writeLong(movie.getContentUsageRuleId() != null ? movie.getContentUsageRuleId() : 0);
		p.writeLong(contentPackageId);
		p.writeLong(movie.getStartDate() != null ? movie.getStartDate().getTime() : 0);
		p.writeLong(movie.getEndDate() != null ? movie.getEndDate().getTime() : 0);
		p.writeFloat(movie.getRating());
		p.writeFloat(movie.getImdbRating() != null ? movie.getImdbRating() : 0);
		p.writeFloat(movie.getKinopoiskRating() !=null ? movie.getKinopoiskRating() : 0);
		ParcelUtils.writeString(p, movie.getAndroidId());
		p.writeLong(movie.getStartTimeRestrictUTCsec() != null ? movie.getStartTimeRestrictUTCsec() : 0L);
		p.writeLong(movie.getEndTimeRestrictUTCsec() != null ? movie.getEndTimeRestrictUTCsec() : 0L);
		p.writeInt(filmDuration);
		// The URLs written here are recomputed from the assets with the stored fields as the
		// fallback, the same way toContentValues does it.
		ParcelUtils.writeString(p, fillVideoURL(movie.getContentAssets(),filmUrl));
		ParcelUtils.writeString(p, fillVideoURL(movie.getPreviewAssets(),trailerUrl));
		p.writeInt(serial ? 1 : 0);

		p.writeLong(assetType);
		p.writeInt(purchasedWithAbonement?1:0);
		p.writeInt(purchased ? 1 : 0);
		p.writeLong(purchaseTime);
		p.writeLong(abonementId);
		p.writeLong(periodStart);
		p.writeLong(periodEnd);

		//Пишем данные о Жанрах
		p.writeString(genresIds);
		p.writeString(genresNames);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Values that were null before
	 * writing come back as 0 or as epoch dates, not as null.
	 */
	public MovieDomain(Parcel p)
	{
		movie = new Movie();
		movie.setId(p.readLong());
		movie.setName(ParcelUtils.readString(p));
		movie.setYear(ParcelUtils.readString(p));
		movie.setActors(ParcelUtils.readString(p));
		movie.setDirector(ParcelUtils.readString(p));
		movie.setProducer(ParcelUtils.readString(p));
		movie.setAgeLevel(p.readLong());
		movie.setNewDays(p.readInt());
		movie.setDescription(ParcelUtils.readString(p));
		movie.setCountry(ParcelUtils.readString(p));
		movie.setLogo(ParcelUtils.readString(p));
		movie.setLogo2(ParcelUtils.readString(p));
		movie.setLogo3(ParcelUtils.readString(p));
		movie.setLogo4(ParcelUtils.readString(p));
		movie.setLogo5(ParcelUtils.readString(p));
		movie.setAccessLevelId(p.readLong());
		movie.setRecommended(p.readInt() == 1);
		movie.setContentUsageRuleId(p.readLong());
		contentPackageId = p.readLong();
		movie.setStartDate(new Date(p.readLong()));
		movie.setEndDate(new Date(p.readLong()));
		movie.setRating(p.readFloat());
		movie.setImdbRating(p.readFloat());
		movie.setKinopoiskRating(p.readFloat());
		movie.setAndroidId(ParcelUtils.readString(p));
		movie.setStartTimeRestrictUTCsec(p.readLong());
		movie.setEndTimeRestrictUTCsec(p.readLong());
		filmDuration = p.readInt();
		filmUrl = ParcelUtils.readString(p);
		trailerUrl = ParcelUtils.readString(p);
		serial = p.readInt() == 1;

		assetType = p.readLong();
		purchasedWithAbonement = p.readInt()==1;
		purchased = p.readInt() == 1;
		purchaseTime = p.readLong();
		abonementId = p.readLong();
		periodStart = p.readLong();
		periodEnd = p.readLong();

		///Читаем данные по жанрам
		genresIds = p.readString();
		genresNames = p.readString();
	}

	/**
	 * Required by the Parcelable framework, which looks for a public static field named CREATOR;
	 * it rebuilds instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<MovieDomain> CREATOR = new Parcelable.Creator<MovieDomain>()
	{
		@Override
		public MovieDomain createFromParcel(Parcel p)
		{
			return new MovieDomain(p);
		}

		@Override
		public MovieDomain[] newArray(int size)
		{
			return new MovieDomain[size];
		}
	};

	/**
	 * Lists only the SDK movie fields and the package id; purchase, URL and genre fields are left
	 * out.
	 */
	@Override
	public String toString()
	{
		return "ChannelSubject [id=" + movie.getId() + ",, getName=" + movie.getName()
				+ ", getYear=" + movie.getYear() + ", getActors=" + movie.getActors()
				+ ", getDirector=" + movie.getDirector() + ", getProducer=" + movie.getProducer()
				+ ", getAgeLevel=" + movie.getAgeLevel() + ", getNewDays=" + movie.getNewDays()
				+ ", getDescription=" + movie.getDescription() + ", getCountry=" + movie.getCountry()
				+ ", getLogo=" + movie.getLogo() + ", getLogo2=" + movie.getLogo2()
				+ ", getLogo3=" + movie.getLogo3() + ", getLogo4=" + movie.getLogo4()
				+ ", getLogo5=" + movie.getLogo5() + ", getAl=" + movie.getAccessLevelId()
				+ ", getIr=" + movie.isRecommended() + ", getContentUsageRuleId=" + movie.getContentUsageRuleId()
				+ ", getContentPackageId=" + contentPackageId + ", getStartDate=" + movie.getStartDate()
				+ ", getEndDate=" + movie.getEndDate() + ", getRating=" + movie.getRating()
				+ ", getImdbR=" + movie.getImdbRating() + ", getKinopR=" + movie.getKinopoiskRating()
				+ ", getAndroidId=" + movie.getAndroidId() + "]";

	}

	/**
	 * Moves to position -1 first so iteration starts at the first row whatever the cursor's
	 * current position. The cursor is closed before returning, so the caller must not use it
	 * afterwards. An empty cursor gives an empty list.
	 */
	public static List<MovieDomain> getList(Cursor cursor)
	{
		List<MovieDomain> lst = new ArrayList<MovieDomain>();
		cursor.moveToPosition(-1);
		while (cursor.moveToNext())
		{
			lst.add(new MovieDomain(cursor));
		}
		cursor.close();
		return lst;
	}
	/**
	 * Each kind of row gets its own inserter, created with 3000 as its second argument. All four
	 * are flushed after the loop in the order movie, genre, bundle, search. The elapsed
	 * milliseconds are logged at error level under the tag "TIMING movie".
	 */
	public static void save(List<MovieDomain> chanels, Context mContext)
	{
		long start = System.currentTimeMillis();

		ContentResolver resolver = mContext.getContentResolver();
		ContentResolverInserter movieInserter = new ContentResolverInserter(resolver, 3000);
		ContentResolverInserter movieXGenreInserter = new ContentResolverInserter(resolver, 3000);
		ContentResolverInserter movieXBundleInserter = new ContentResolverInserter(resolver, 3000);
		ContentResolverInserter movieXSearchEntryInserter = new ContentResolverInserter(resolver, 3000);

		// For each item, the search text joins name, actors, description and director with " ; ".
		// String concatenation turns any null among them into the text "null".
		for (MovieDomain item : chanels)
		{
			//сохранение контента
			movieInserter.insert(MovieContract.CONTENT_URI, item.toContentValues());

			//save to search (2 - сериал, 1 - фильм)
			movieXSearchEntryInserter.insert(SearchEntryContract.CONTENT_URI,
					SearchEntryDomain.toContentValues(item.serial ? 2 : 1,
					item.movie.getId(),
					item.movie.getName() + " ; " + item.movie.getActors() + " ; " + item.movie.getDescription() + " ; " + item.movie.getDirector()));

			// fill many to many links
			if (item.movie.getBundles() != null)
			{
				for (long seasId : item.movie.getBundles())
				{
					if (Math.abs((item.movie.getId() + String.valueOf(seasId)).hashCode()) > 0)
					{
						// The link row's middle value is the sum of the hash codes of the movie id
						// and the season id, passed through Math.abs.
						movieXBundleInserter.insert(MovieAndSerialSeasonContract.CONTENT_URI,
								MovieAndSerialSeasonDomain.toContentValues(item.movie.getId(), Math.abs(item.movie.getId().hashCode() + Long.valueOf(seasId).hashCode()), seasId));
					}
				}
			}
			// fill many to many genres links
			if (item.movie.getGenres() != null && item.movie.getGenres().size() > 0)
			{
				// Genre links are written only for a non-empty genre list, and each genre id gives
				// one row pairing it with the movie id.
				for (long genId : item.movie.getGenres())
				{
					movieXGenreInserter.insert(MovieAndGenreDictionaryContract.CONTENT_URI,
							MovieAndGenreDomain.toContentValues(item.movie.getId(), genId));
				}
			}
		}

		movieInserter.flushAll();
		movieXGenreInserter.flushAll();
		movieXBundleInserter.flushAll();
		movieXSearchEntryInserter.flushAll();

		long end = System.currentTimeMillis();
		Logger.e("TIMING movie", "save to db(ms): " + (end - start));
	}

	/**
	 * Updates the row at this movie's URI and inserts a new row only when the update touched no
	 * rows. toContentValues is built separately for each of the two calls.
	 */
	public void save(ContentResolver cr)
	{
		int upc = cr.update(buildUri(), toContentValues(), null, null);
		if (upc == 0)
		{
			cr.insert(MovieContract.CONTENT_URI, toContentValues());
		}

	}

	/**
	 * Handles only indices present in both movieIds and descriptions, so three ids and two
	 * descriptions process indices 0 and 1. namesActorsGenres is read at the same indices. Each
	 * pass queues a partial movie row holding only _id and description. It also queues a new
	 * search entry of type searchType, whose text is the namesActorsGenres value joined to the
	 * description with " ; ".
	 */
	public static void updateDescription(List<Long> movieIds,List<String> descriptions, List<String> namesActorsGenres, ContentResolver cr, int searchType)
	{
		ContentResolverInserter movieInserter = new ContentResolverInserter(cr, 3000);
		ContentResolverInserter movieXSearchEntryInserter = new ContentResolverInserter(cr, 3000);

		for (int i = 0;i < movieIds.size() && i < descriptions.size();i++)
		{
			ContentValues values = new ContentValues();
			values.put("_id", movieIds.get(i));
			values.put("description", descriptions.get(i));
			movieInserter.insert(MovieContract.CONTENT_URI, values);

			ContentValues searchEntryValues = SearchEntryDomain.toContentValues(searchType,
					movieIds.get(i),
					namesActorsGenres.get(i) + " ; " + descriptions.get(i));

			movieXSearchEntryInserter.insert(SearchEntryContract.CONTENT_URI, searchEntryValues);
			// Deletes the search entry at CONTENT_URI/id directly through the resolver, while the
			// two inserters are flushed after the loop.
			cr.delete(Uri.parse(SearchEntryContract.CONTENT_URI.toString() + "/" + String.valueOf(movieIds.get(i))), null, null);
		}

		movieInserter.flushAll();
		movieXSearchEntryInserter.flushAll();
	}

	public static void updatePeriods(List<Long> movieIds,List<Period> periods, ContentResolver cr)
	{
		ContentResolverInserter movieatchContentInserter = new ContentResolverInserter(cr, 3000);

		for (int i = 0;i < movieIds.size() && i < periods.size();i++)
		{
			ContentValues values = new ContentValues();
			values.put("_id", movieIds.get(i));
			values.put("period_start", periods.get(i).getStartDate().getTime());
			values.put("period_end", periods.get(i).getStartDate().getTime());
		}

		movieatchContentInserter.flushAll();
	}

	/**
	 * The wrapped SDK object. It is public and read directly by save(List, Context), and it is
	 * null after the no-argument constructor.
	 */
	public Movie movie;

	/**
	 * Always reports MOVIES, whether or not serial is set.
	 */
	@Override
	public ISearchItem.SearchItem getSearchItem()
	{
		return ISearchItem.SearchItem.MOVIES;
	}

	public int getFilmDuration()
	{
		return filmDuration;
	}

	public String getFilmUrl()
	{
		return filmUrl;
	}

	public void setFilmUrl(String filmUrl)
	{
		this.filmUrl = filmUrl;
	}

	public String getTrailerUrl()
	{
		return trailerUrl;
	}

	public void setTrailerUrl(String trailerUrl)
	{
		this.trailerUrl = trailerUrl;
	}

	public boolean isSerial()
	{
		return serial;
	}

	public void setSerial(boolean serial)
	{
		this.serial = serial;
	}

	public long getContentPackageId()
	{
		return contentPackageId;
	}

	public void setContentPackageId(long contentPackageId)
	{
		this.contentPackageId = contentPackageId;
	}

	public long getAssetType()
	{
		return assetType;
	}

	public void setAssetType(long assetType)
	{
		this.assetType = assetType;
	}

	public boolean isPurchased()
	{
		return purchased;
	}

	public void setPurchased(boolean purchased)
	{
		this.purchased = purchased;
	}

	public boolean isPurchasedWithAbonement()
	{
		return purchasedWithAbonement;
	}

	public void setPurchasedWithAbonement(boolean purchasedWithAbonement)
	{
		this.purchasedWithAbonement = purchasedWithAbonement;
	}

	public long getPurchaseTime()
	{
		return purchaseTime;
	}

	public void setPurchaseTime(long purchaseTime)
	{
		this.purchaseTime = purchaseTime;
	}

	public long getPeriodStart()
	{
		return periodStart;
	}

	public void setPeriodStart(long periodStart)
	{
		this.periodStart = periodStart;
	}

	public long getPeriodEnd()
	{
		return periodEnd;
	}

	public void setPeriodEnd(long periodEnd)
	{
		this.periodEnd = periodEnd;
	}

	public long getAbonementId()
	{
		return abonementId;
	}

	public void setAbonementId(long abonementId)
	{
		this.abonementId = abonementId;
	}

	public String getGenresIds()
	{
		return genresIds;
	}

	public void setGenresIds(String genresIds)
	{
		this.genresIds = genresIds;
	}

	public String getGenresNames()
	{
		return genresNames;
	}

	public void setGenresNames(String genresNames)
	{
		this.genresNames = genresNames;
	}

	/**
	 * These interface overrides pass through the wrapped movie's values, so they also need movie
	 * to be set.
	 */
	@Override
	public Float getKinopoiskRating()
	{
		return movie.getKinopoiskRating();
	}

	@Override
	public Float getImdbRating()
	{
		return movie.getImdbRating();
	}

	@Override
	public Float getRating()
	{
		return movie.getRating();
	}

	@Override
	public String getCountry()
	{
		return movie.getCountry();
	}

	@Override
	public String getYear()
	{
		return movie.getYear();
	}

	/**
	 * Returns 0 instead of null, matching how writeToParcel writes a missing value.
	 */
	@Override
	public Integer getNewDays()
    {
        return movie.getNewDays() != null ? movie.getNewDays() : 0;
    }
}
