/*
 * Maps each meta-content record in a JSON tree into a MetaContent, copying scalar fields through
 * inherited read helpers and passing each nested collection to a small private parser. parseTree
 * builds the object one field at a time and creates a new inner parser instance for every nested
 * collection it reads: providers, persons, awards, images, ratings, trailers and stores. The inner
 * classes are non-static, so the provider parser can call the outer readMCAssets to parse each
 * provider's own "assets" array. Records are taken from the "mcCatalogue" key that getMainField
 * reports to the list base class.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.caldalin.android.sdk.sdp.internal.parsers.IMetaContentParser;
import tv.caldalin.android.sdk.sdp.objects.MetaAsset;
import tv.caldalin.android.sdk.sdp.objects.MetaAward;
import tv.caldalin.android.sdk.sdp.objects.MetaContent;
import tv.caldalin.android.sdk.sdp.objects.MetaContentType;
import tv.caldalin.android.sdk.sdp.objects.MetaImage;
import tv.caldalin.android.sdk.sdp.objects.MetaPerson;
import tv.caldalin.android.sdk.sdp.objects.MetaProvider;
import tv.caldalin.android.sdk.sdp.objects.MetaRating;
import tv.caldalin.android.sdk.sdp.objects.MetaTrailer;

public class JacksonMetaContentParser extends JacksonListParser<MetaContent> implements IMetaContentParser {

    @Override
    protected MetaContent parseTree(JsonNode tree) {

        // A missing tree gives null rather than an empty MetaContent.
        if (tree == null) {
            return null;
        }

        MetaContent metaContent = new MetaContent();
        metaContent.setId(readLong(tree, "id"));

        // UNSUPPORTED is set first, so a record still comes back when the type is unknown or
        // absent. valueOf throws for any string that is not an exact, case-sensitive constant
        // name, and catching Exception also covers a null argument.
        MetaContentType type = MetaContentType.UNSUPPORTED;
        try {
            type = MetaContentType.valueOf(readText(tree, "type"));
        } catch (Exception e) {
                        // The type is read a second time here only to put the rejected value in
                        // the log line.
                        Log.e("parser", "unsupported meta content type: " + readText(tree, "type"));
        }
        metaContent.setType(type);

        metaContent.setName(readText(tree, "name"));
        metaContent.setOriginalName(readText(tree, "originalName"));
        metaContent.setYear(readText(tree, "year"));
        metaContent.setAccessLevel(readLong(tree, "accessLevel"));
        metaContent.setRecommended(readIntBoolean(tree, "isRecommended"));

        metaContent.setStartDate(readUnixTime(tree, "startDate"));
        metaContent.setEndDate(readUnixTime(tree, "endDate"));
        metaContent.setVersion(readLong(tree, "version"));
        metaContent.setGenres(readIds(tree, "genres"));
        metaContent.setGroups(readIds(tree, "groups"));
        metaContent.setCountries(readIds(tree, "countries"));
        metaContent.setRubrics(readIds(tree, "rubrics"));
        metaContent.setProviders(readProviders(tree, "providers"));

        metaContent.setSeasonFirstEpisodeProviders(readIds(tree, "seasonFirstEpisodeProviders"));
        metaContent.setSeasonNumber(readInteger(tree, "seasonNumber"));
        metaContent.setEpisodeNumber(readInteger(tree, "episodeNumber"));
        metaContent.setEpisodeName(readText(tree, "episodeName"));
        metaContent.setParent(readLong(tree, "parent"));
        metaContent.setSeriesUniqueId(readLong(tree, "seriesUniqueId"));

        metaContent.setPersons(readPersons(tree, "persons"));
        metaContent.setAwards(readAwards(tree, "awards"));
        metaContent.setImages(readMetaImages(tree, "images"));
        metaContent.setRatings(readRatings(tree, "ratings"));
        metaContent.setTrailers(readTrailers(tree, "trailers"));
        // Only one store id is kept: the contentId of the "stores" entry whose name is
        // "GooglePlayMarket".
        metaContent.setGooglePlayId(readGooglePlayId(tree, "stores"));

        return metaContent;
    }

    @Override
    public String getMainField() {
        return "mcCatalogue";

    }

    /**
     * Each provider element also parses its nested "assets" array through readMCAssets.
     */
    public List<MetaProvider> readProviders(JsonNode tree, String fieldName) {
        return new JacksonNMCProviderParser().parse(tree, fieldName);
    }

    public List<MetaPerson> readPersons(JsonNode tree, String fieldName) {
        return new JacksonNMCPersonParser().parse(tree, fieldName);
    }

    /**
     * Returns null when "images" is absent or a JSON null. Otherwise the logo is read from the
     * "path" under "logo", and each screenshot element is reduced to its "path" string.
     */
    private MetaImage readMetaImages(JsonNode tree, String fieldName) {

        JsonNode node = tree.get(fieldName);
        if (node == null || node.isNull()) {
            return null;
        }

        MetaImage metaImage = new MetaImage();
        metaImage.setLogo(readNestedNodeAsString(node, "logo", "path"));
        metaImage.setScreenshots(new JacksonMetaImageScreenshotParser().parse(node, "screenshots"));

        return metaImage;
    }

    public MetaRating readRatings(JsonNode tree, String fieldName) {
        return new JacksonMetaRatingParser().parse(tree, fieldName);
    }

    private List<MetaTrailer> readTrailers(JsonNode tree, String fieldName) {
        return new JacksonMetaTrailerParser().parse(tree, fieldName);
    }

    private List<MetaAsset> readMCAssets(JsonNode tree, String fieldName) {
        return new JacksonMCAssetsParser().parse(tree, fieldName);
    }

    private List<MetaAward> readAwards(JsonNode tree, String fieldName) {
        return new JacksonMetaAwardParser().parse(tree, fieldName);
    }

    /**
     * Each store element becomes a one-entry map from name to contentId. For example,
     * {"name":"GooglePlayMarket","contentId":"x"} gives {"GooglePlayMarket":"x"}, and this method
     * returns "x". It returns null when the map is null or has no such key.
     */
    private String readGooglePlayId(JsonNode tree, String fieldName) {
        Map<String, String> stores = new JacksonGooglePlayIdParser().parse(tree, fieldName);
        return stores != null ? stores.get("GooglePlayMarket") : null;
    }

    private class JacksonGooglePlayIdParser extends JacksonMapNodeParser<String, String> {
        @Override
        protected Map<String, String> parseElement(JsonNode tree) {
            if (tree == null || tree.isNull()) {
                return null;
            }

            Map<String, String> store = new HashMap<>();
            store.put(readText(tree, "name"), readText(tree, "contentId"));
            return store;
        }
    }

    /**
     * The award id is taken from "awardId", not "id".
     */
    private class JacksonMetaAwardParser extends JacksonArrayNodeParser<MetaAward> {
        @Override
        protected MetaAward parseElement(JsonNode tree) {

            MetaAward metaAward = new MetaAward();

            metaAward.setId(readLong(tree, "awardId"));
            metaAward.setYear(readText(tree, "year"));
            metaAward.setNominationTypeId(readLong(tree, "nominationTypeId"));
            metaAward.setPersonId(readLong(tree, "personId"));

            return metaAward;
        }
    }

    private class JacksonMetaTrailerParser extends JacksonArrayNodeParser<MetaTrailer> {
        @Override
        protected MetaTrailer parseElement(JsonNode tree) {

            MetaTrailer metaTrailer = new MetaTrailer();

            metaTrailer.setUrl(readText(tree, "url"));
            // The JSON key is "hoster", but it is stored as the hosting service.
            metaTrailer.setHostingService(readText(tree, "hoster"));

            return metaTrailer;
        }
    }

    /**
     * Ratings use the single-element base, not the array base: "ratings" is one object that holds
     * "imdb" and "kinopoisk", each with its own "value".
     */
    private class JacksonMetaRatingParser extends JacksonElementNodeParser<MetaRating> {
        @Override
        protected MetaRating parseElement(JsonNode tree) {

            MetaRating metaRating = new MetaRating();

            metaRating.setImdb(readNestedDouble(tree, "imdb", "value"));
            metaRating.setKinopoisk(readNestedDouble(tree, "kinopoisk", "value"));

            return metaRating;
        }
    }

    private class JacksonNMCProviderParser extends JacksonArrayNodeParser<MetaProvider> {
        @Override
        protected MetaProvider parseElement(JsonNode tree) {
            MetaProvider metaProvider = new MetaProvider();

            metaProvider.setProviderId(readLong(tree, "providerId"));
            metaProvider.setContentId(readLong(tree, "contentId"));
            metaProvider.setChannelId(readLong(tree, "channelId"));
            metaProvider.setAssets(readMCAssets(tree, "assets"));

            return metaProvider;
        }
    }

    private class JacksonNMCPersonParser extends JacksonArrayNodeParser<MetaPerson> {
        @Override
        protected MetaPerson parseElement(JsonNode tree) {
            MetaPerson metaPerson = new MetaPerson();

            metaPerson.setPersonId(readLong(tree, "personId"));
            metaPerson.setProfessionId(readLong(tree, "professionId"));
            metaPerson.setRoleName(readText(tree, "roleName"));

            return metaPerson;
        }
    }

    /**
     * Each screenshot object is reduced to its "path" text, so the result is a list of strings.
     */
    private class JacksonMetaImageScreenshotParser extends JacksonArrayNodeParser<String> {
        @Override
        protected String parseElement(JsonNode tree) {
            return readText(tree, "path");
        }
    }

    private class JacksonMCAssetsParser extends JacksonArrayNodeParser<MetaAsset> {
        @Override
        protected MetaAsset parseElement(JsonNode tree) {
            MetaAsset metaAsset = new MetaAsset();

            metaAsset.setAssetFileName(readText(tree, "assetFileName"));
            metaAsset.setPlayURL(readText(tree, "playUrl"));
            metaAsset.setProtocolId(readLong(tree, "protocolId"));
            // "isCrypted" goes through readIntBoolean, the same helper used for flags such as
            // "isRecommended".
            metaAsset.setCrypted(readIntBoolean(tree, "isCrypted"));
            metaAsset.setDrmId(readLong(tree, "drmId"));

            return metaAsset;
        }
    }
}
