/*
 * Maps each record of an EPG list response onto an EPG object. JacksonListParser walks the stream,
 * finds the "epg_list" field and passes each array element, or a single object, to parseTree,
 * which copies fixed JSON keys into setters.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IEPGParser;
import tv.caldalin.android.sdk.sdp.objects.EPG;

public class JacksonEPGParser extends JacksonListParser<EPG> implements IEPGParser {

    @Override
    protected EPG parseTree(JsonNode node) {
        // A JSON null element yields null, so the base loop skips it instead of adding an empty
        // EPG.
        if ((node == null) || node.isNull()) {
            return null;
        }
        EPG epg = new EPG();
        epg.setId(readLong(node, "id"));
        epg.setName(readText(node, "name"));
        epg.setOriginalName(readText(node, "oName"));
        epg.setDescription(readText(node, "desc"));
        epg.setLogo(readText(node, "clogo"));
        epg.setChannelId(readLong(node, "c_id"));
        epg.setBundle(readText(node, "bundle"));
        // Start and end times come from "sdate" and "fdate" via readUnixTime. Several keys below
        // also differ from their property names, such as "c_id", "s_id", "screenplay" and "host".
        epg.setStartDate(readUnixTime(node, "sdate"));
        epg.setEndDate(readUnixTime(node, "fdate"));
        epg.setAccessLevelId(readLong(node, "al"));
        epg.setGenreId(readLong(node, "genre"));
        epg.setCountry(readInteger(node, "country"));
        epg.setCategory(readLong(node, "category"));
        epg.setTstvAllowed(readIntBoolean(node, "tstvAllowed"));
        epg.setPlAllowed(readIntBoolean(node, "plAllowed"));
        epg.setScheduleId(readLong(node, "s_id"));
        epg.setActors(readText(node, "actors"));
        epg.setDirector(readText(node, "director"));
        epg.setProducer(readText(node, "producer"));
        epg.setScreenwriter(readText(node, "screenplay"));
        epg.setAnchorperson(readText(node, "host"));
        return epg;
    }

    @Override
    public String getMainField() {
        return "epg_list";
    }

}
