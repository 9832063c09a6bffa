/*
 * Maps one JSON content element onto a MetaContent. Scalar fields are read directly, and each
 * nested array or object goes to a small dedicated parser. These parsers are private static
 * classes, and a new one is created on every call, built on the array, element and map node
 * parsers. Assets are read inside each provider, one level deeper. Trailers from two fields are
 * merged into one list, and the store list is reduced to a single Google Play id.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.sdp5.objects.MetaAsset;
import tv.caldalin.android.sdk.sdp5.objects.MetaAward;
import tv.caldalin.android.sdk.sdp5.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp5.objects.MetaImage;
import tv.caldalin.android.sdk.sdp5.objects.MetaPerson;
import tv.caldalin.android.sdk.sdp5.objects.MetaProvider;
import tv.caldalin.android.sdk.sdp5.objects.MetaRating;
import tv.caldalin.android.sdk.sdp5.objects.MetaTrailer;
import tv.caldalin.android.sdk.sdp5.objects.ProgramInfo;

/**
 * JSON parser of META content list.
 * 
 */
public class JacksonMetaContentParser extends JacksonBasicParser
{
	/**
	 * This method is static, so callers use it without an instance, and it returns null only for a
	 * Java null tree.
	 */
	public static MetaContent parseTree(final JsonNode tree)
	{
		MetaContent out = null;

		if (tree == null) return null;
		out = new MetaContent();

		out.setId(readLong(tree, "id"));
		out.setName(readText(tree, "name"));
		out.setDescription(readText(tree, "description"));
		// The type stays UNSUPPORTED unless "type" exactly matches a constant name, and the catch
		// keeps one bad type from failing the element.
		MetaContentType metaContentType = MetaContentType.UNSUPPORTED;
		try
		{
			metaContentType = MetaContentType.valueOf(readText(tree, "type"));
		}
		catch (Exception e)
		{
			Log.e("parser", "unsupported meta content type: " + readText(tree, "type"));
		}
		out.setType(metaContentType);
		out.setGenres(readIds(tree, "genres"));
		out.setGroups(readIds(tree, "groups"));
		out.setCountries(readIds(tree, "countries"));
		out.setRubrics(readIds(tree, "rubrics"));
		out.setProviders(readProviders(tree, "providers"));
		out.setPrograms(readPrograms(tree, "programs"));
		out.setPersons(readPersons(tree, "persons"));
		out.setAwards(readAwards(tree, "awards"));
		out.setOriginalName(readText(tree, "originalName"));
		out.setYear(readText(tree, "year"));
		out.setDuration(readInteger(tree, "duration"));
		out.setVersion(readLong(tree, "version"));
		out.setParent(readLong(tree, "parent"));
		out.setSeriesId(readLong(tree, "seriesId"));
		out.setSeriesUniqueId(readText(tree, "seriesUniqueId"));
		out.setSeasonNumber(readInteger(tree, "seasonNumber"));
		out.setEpisodeNumber(readInteger(tree, "episodeNumber"));
		out.setEpisodeName(readText(tree, "episodeName"));
		out.setAccessLevel(readLong(tree, "accessLevel"));
		out.setRecommended(readIntBoolean(tree, "isRecommended"));
		out.setStartDate(readUnixTime(tree, "startDate"));
		out.setEndDate(readUnixTime(tree, "endDate"));
		// Internal trailers stay first, as the first trailer is the one played.
		final List<MetaTrailer> trailers = readTrailers(tree, "internalTrailerUrl");
		final List<MetaTrailer> externalTrailers = readTrailers(tree, "trailerUrl");
		// When both lists exist, they are copied into a new list with internal trailers first, so
		// two internal trailers and one external trailer give three in that order. If one field is
		// absent, the other list is used as it is, and the trailers are null when both are absent.
		if (trailers != null && externalTrailers != null)
		{
			final List<MetaTrailer> allTrailers = new ArrayList<MetaTrailer>(trailers);
			allTrailers.addAll(externalTrailers);
			out.setTrailers(allTrailers);
		}
		else out.setTrailers(trailers != null ? trailers : externalTrailers);
		out.setImages(readMetaImages(tree, "images"));
		out.setRatings(readRatings(tree, "ratings"));
		// Only the Google Play store id is kept from the "stores" array.
		out.setGooglePlayId(readGooglePlayId(tree,"stores"));
		return out;
	}

	/**
	 * Each read helper creates a new parser per call and passes the field name to its parse.
	 */
	public static List<MetaProvider> readProviders(final JsonNode tree, final String name)
	{
		final JacksonNMCProviderParser parser = new JacksonNMCProviderParser();
		return parser.parse(tree, name);
	}

	public static List<ProgramInfo> readPrograms(final JsonNode tree, final String name)
	{
		final JacksonProgramInfoParser parser = new JacksonProgramInfoParser();
		return parser.parse(tree, name);
	}

	public static List<MetaPerson> readPersons(final JsonNode tree, final String name)
	{
		final JacksonNMCPersonParser parser = new JacksonNMCPersonParser();
		return parser.parse(tree, name);
	}

	/**
	 * Returns null when "images" is absent or JSON null. Otherwise the logo and the screenshot
	 * texts are read from that object.
	 */
	private static MetaImage readMetaImages(JsonNode tree, String field)
	{
		MetaImage out = null;
		JsonNode images = tree.get(field);
		if (images == null || images.isNull()) return null;
		out = new MetaImage();
		out.setLogo(readText(images, "logo"));
		out.setScreenshots(readTextArray(images, "screenshots"));
		return out;
	}

	public static MetaRating readRatings(final JsonNode tree, final String field)
	{
		final JacksonMetaRatingParser parser = new JacksonMetaRatingParser();
		return parser.parse(tree, field);
	}

	private static List<MetaTrailer> readTrailers(final JsonNode tree, final String name)
	{
		final JacksonMetaTrailerParser parser = new JacksonMetaTrailerParser();
		return parser.parse(tree, name);
	}

	private static List<MetaAsset> readMCAssets(final JsonNode tree, final String name)
	{
		final JacksonMCAssetsParser parser = new JacksonMCAssetsParser();
		return parser.parse(tree, name);
	}

	private static List<MetaAward> readAwards(final JsonNode tree, final String name)
	{
		final JacksonMetaAwardParser parser = new JacksonMetaAwardParser();
		return parser.parse(tree, name);
	}

	/**
	 * The stores map comes from JacksonMapNodeParser, which gives null when "stores" is missing or
	 * JSON null and an empty map when it is not an array. An element {"name": "GooglePlayMarket",
	 * "contentId": "abc"} yields "abc". With repeated names the last element wins, and a missing
	 * entry gives null.
	 */
	private static String readGooglePlayId(final JsonNode tree, final String name){
		final JacksonGooglePlayIdParser parser = new JacksonGooglePlayIdParser();
		Map <String,String> stores = parser.parse(tree, name);
		return stores!=null? stores.get("GooglePlayMarket"):null;
	}

	/**
	 * Each provider carries its own nested "assets" array, which is parsed per provider through
	 * readMCAssets.
	 */
	private static class JacksonNMCProviderParser extends JacksonArrayNodeParser<MetaProvider>
	{
		@Override
		protected MetaProvider parseElement(final JsonNode tree)
		{
			MetaProvider out = null;

			out = new MetaProvider();

			out.setProviderId(readLong(tree, "providerId"));
			out.setContentId(readLong(tree, "contentId"));
			out.setChannelId(readLong(tree, "channelId"));
			out.setAssets(readMCAssets(tree, "assets"));

			return out;
		}
	}

	private static class JacksonProgramInfoParser extends JacksonArrayNodeParser<ProgramInfo>
	{
		@Override
		protected ProgramInfo parseElement(final JsonNode tree)
		{
			ProgramInfo out = null;

			out = new ProgramInfo();

			out.setChannelId(readLong(tree, "channelId"));
			out.setProgramId(readLong(tree, "programId"));

			return out;
		}
	}

	private static class JacksonNMCPersonParser extends JacksonArrayNodeParser<MetaPerson>
	{
		@Override
		protected MetaPerson parseElement(final JsonNode tree)
		{
			MetaPerson out = null;

			out = new MetaPerson();

			out.setPersonId(readLong(tree, "personId"));
			out.setProfessionId(readLong(tree, "professionId"));
			out.setRoleName(readText(tree, "roleName"));

			return out;
		}
	}

	private static class JacksonMetaImageScreenshotParser extends JacksonArrayNodeParser<String>
	{
		@Override
		protected String parseElement(JsonNode tree)
		{
			return readText(tree, "path");
		}
	}

	/**
	 * readRatings returns a single MetaRating, so ratings go through the element node parser
	 * rather than the array one.
	 */
	private static class JacksonMetaRatingParser extends JacksonElementNodeParser<MetaRating>
	{
		@Override
		protected MetaRating parseElement(final JsonNode tree)
		{
			MetaRating out = new MetaRating();
			out.setImdb(readNestedDouble(tree, "imdb", "value"));
			out.setKinopoisk(readNestedDouble(tree, "kinopoisk", "value"));
			return out;
		}
	}

	private static class JacksonMetaTrailerParser extends JacksonArrayNodeParser<MetaTrailer>
	{

		@Override
		protected MetaTrailer parseElement(final JsonNode tree)
		{
			MetaTrailer out = new MetaTrailer();
			out.setUrl(readText(tree, "url"));
			// The "hoster" field becomes the trailer's hosting service.
			out.setHostingService(readText(tree, "hoster"));
			return out;
		}
	}

	private static class JacksonMCAssetsParser extends JacksonArrayNodeParser<MetaAsset>
	{
		@Override
		protected MetaAsset parseElement(final JsonNode tree)
		{
			MetaAsset out = new MetaAsset();
			out.setAssetId(readText(tree, "assetId"));
			out.setAssetFileName(readText(tree, "assetFileName"));
			out.setPlayURL(readText(tree, "playUrl"));
			out.setProtocolId(readLong(tree, "protocolId"));
			// isCrypted is read with readIntBoolean, like isRecommended on the content.
			out.setCrypted(readIntBoolean(tree, "isCrypted"));
			out.setDrmId(readLong(tree, "drmId"));

			return out;
		}
	}

	private static class JacksonMetaAwardParser extends JacksonArrayNodeParser<MetaAward>
	{

		@Override
		protected MetaAward parseElement(final JsonNode tree)
		{
			MetaAward out = new MetaAward();
			// The award's id comes from "awardId", not "id".
			out.setId(readLong(tree, "awardId"));
			out.setYear(readText(tree, "year"));
			out.setNominationTypeId(readLong(tree, "nominationTypeId"));
			out.setPersonId(readLong(tree, "personId"));
			return out;
		}
	}

	private static class JacksonGooglePlayIdParser extends JacksonMapNodeParser<String, String>{

		@Override
		protected Map<String, String> parseElement(JsonNode tree) {
			Map<String, String> store = null;
			// parse in JacksonMapNodeParser already skips null and JSON-null elements before it
			// calls this method.
			if (tree == null || tree.isNull()) {
				store = null;
			} else {
				store = new HashMap<String, String>();
				// Each store element gives a one-entry map from its "name" to its "contentId", and
				// the caller merges these maps with putAll.
				store.put(readText(tree, "name"),readText(tree,"contentId"));
			}
			return store;
		}
	}

}
