/*
 * Maps one programme-guide JSON object to an EPG, or returns null for a missing or JSON-null node;
 * getMainField reports "list".
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp5.internal.parsers.IEPGParser;
import tv.caldalin.android.sdk.sdp5.objects.EPG;

public class JacksonEPGParser extends
		JacksonListParser<EPG> implements IEPGParser {

	@Override
	protected EPG parseTree(final JsonNode objNode) {
		EPG epg = null;

		if (objNode != null && !objNode.isNull()) {
			epg = new EPG();

			epg.setId(readLong(objNode,"id"));
			epg.setName(readText(objNode,"name"));
			epg.setDescription(readText(objNode,"dsc"));
			// sdate and fdate are seconds since the epoch, multiplied by 1000, so 1500 becomes a
			// Date at 1,500,000 ms.
			epg.setStartDate(readUnixTime(objNode,"sdate"));
			epg.setEndDate(readUnixTime(objNode,"fdate"));
			// Abbreviated wire keys: chId is the channel, cRId the service spec, cId the content,
			// discr the discriminator, clogo the logo, al the access level and alSort its sort
			// order.
			epg.setChannelId(readLong(objNode,"chId"));
			epg.setServiceSpecId(readLong(objNode,"cRId"));
			epg.setContentId(readLong(objNode,"cId"));
			epg.setDiscriminator(readText(objNode,"discr"));
			epg.setLogo(readText(objNode,"clogo"));
			epg.setAccessLevelId(readLong(objNode,"al"));
			epg.setAccessLevelSortOrder(readInteger(objNode,"alSort"));
			// ir is the recommended flag and select the selectable flag.
			epg.setRecommended(readBoolean(objNode,"ir"));
			epg.setSelectable(readBoolean(objNode,"select"));
			epg.setBundle(readText(objNode,"bundle"));
			epg.setGenreId(readLong(objNode,"genre"));
			epg.setImdbRating(readText(objNode,"imdbR"));
			epg.setKinopoiskRating(readText(objNode,"kinopR"));
			epg.setVersion(readLong(objNode,"version"));
			// year is kept as text and country as a single Integer, while countries below is a
			// list of ids.
			epg.setYear(readText(objNode,"year"));
			epg.setCountry(readInteger(objNode,"country"));
			epg.setCategory(readLong(objNode,"category"));

			epg.setLive(readBoolean(objNode,"isLive"));
			epg.setRepeat(readBoolean(objNode,"isRepeat"));
			epg.setFree(readBoolean(objNode,"isFree"));

			epg.setActors(readText(objNode,"actors"));
			epg.setDirector(readText(objNode,"director"));
			epg.setProducer(readText(objNode,"producer"));
			// screenplay fills the screenwriter and host the anchorperson.
			epg.setScreenwriter(readText(objNode,"screenplay"));
			epg.setAnchorperson(readText(objNode,"host"));
			epg.setBanner(readText(objNode,"banner"));

			// Id lists come back empty, not null, when absent.
			epg.setGenresIds(readIds(objNode,"genreList"));
			epg.setCategoriesIds(readIds(objNode,"categoryList"));
			epg.setRubrics(readIds(objNode,"rubrics"));
			epg.setCountries(readIds(objNode,"countries"));
			epg.setPackages(readIds(objNode,"packages"));
			epg.setHD(readBoolean(objNode,"isHD"));
		}
		
		return epg;
	}

	@Override
	public String getMainField() {
		return "list";
	}

}
