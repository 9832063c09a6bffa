/*
 * Maps each element of the content field to a ContentRentalPeriod that holds a content id and its
 * list of rental periods, which readPeriods builds from the nested periods array.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.sdk.sdp.internal.parsers.IContentRentalPeriodsParser;
import tv.caldalin.android.sdk.sdp.objects.ContentRentalPeriod;
import tv.caldalin.android.sdk.sdp.objects.Period;

public class JacksonContentRentalPeriodsParser extends JacksonListParser<ContentRentalPeriod> implements IContentRentalPeriodsParser {

    @Override
    protected ContentRentalPeriod parseTree(JsonNode tree) {
        ContentRentalPeriod result = null;
        if (tree != null && !tree.isNull()) {
            result = new ContentRentalPeriod();
            result.setContentId(readLong(tree, "id"));
            // tree.get returns null when periods is absent, and readPeriods turns that into a null
            // list.
            result.setPeriods(readPeriods(tree.get("periods")));
        }
        return result;
    }

    @Override
    public String getMainField() {
        return "content";
    }

    private List<Period> readPeriods(JsonNode tree) {
        List<Period> result = null;
        // A missing or JSON-null node gives null, and a node that is not an array gives an empty
        // list. An array of two objects gives two Periods in the same order, each built from its
        // sDate and eDate.
        if (tree != null && !tree.isNull()) {
            result = new ArrayList<>();
            if (tree.isArray()) {
                for (JsonNode node : tree) {
                    Period period = new Period();
                    period.setStartDate(readUnixTime(node, "sDate"));
                    period.setEndDate(readUnixTime(node, "eDate"));
                    result.add(period);
                }
            }
        }
        return result;
    }


}
