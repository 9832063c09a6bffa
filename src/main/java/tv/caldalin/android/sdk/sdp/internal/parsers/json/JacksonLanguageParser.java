/*
 * Converts each record in the "row" field into a Language. The id, name and external id come from
 * "Language_"-prefixed keys, and the ISO name and codes come from "languageIso_"-prefixed keys.
 * JacksonListParser supplies the records and discards null results.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.ILanguageParser;
import tv.caldalin.android.sdk.sdp.objects.Language;

public class JacksonLanguageParser extends JacksonListParser<Language> implements ILanguageParser {

    @Override
    protected Language parseTree(JsonNode node) {

        // Null or JSON-null elements return null, so they never enter the list.
        if (node == null || node.isNull()) {
            return null;
        }
        Language language = new Language();
        language.setId(readLong(node, "Language_ID"));
        language.setName(readText(node, "Language_name"));
        language.setExternalId(readText(node, "Language_externalId"));
        language.setIsoName(readText(node, "languageIso_name"));
        language.setIso6391(readText(node, "languageIso_externalIdISO6391"));
        language.setIso6392B(readText(node, "languageIso_externalIdISO6392B"));
        language.setIso6392T(readText(node, "languageIso_externalIdISO6392T"));
        return language;
    }

    @Override
    public String getMainField() {
        return "row";
    }

}
