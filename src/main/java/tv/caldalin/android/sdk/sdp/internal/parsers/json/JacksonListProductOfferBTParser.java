/*
 * Reads the "rows" field of a list response into ProductOfferBT objects, each with an internal id,
 * name, description, price and message. JacksonListParser streams the response and calls parseTree
 * per record.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import com.fasterxml.jackson.databind.JsonNode;

import tv.caldalin.android.sdk.sdp.internal.parsers.IListProductOfferBTParser;
import tv.caldalin.android.sdk.sdp.objects.ProductOfferBT;

public class JacksonListProductOfferBTParser extends JacksonListParser<ProductOfferBT> implements
        IListProductOfferBTParser {

    @Override
    protected ProductOfferBT parseTree(JsonNode node) {
        if ((node == null) || node.isNull()) {
            return null;
        }

        ProductOfferBT productOfferBT = new ProductOfferBT();

        productOfferBT.setInternalId(readLong(node, "internalId"));
        productOfferBT.setName(readText(node, "name"));
        productOfferBT.setDescription(readText(node, "description"));
        productOfferBT.setPrice(readLong(node, "price"));
        // This "message" key belongs to each record. Only a top-level "message" field is skipped
        // by the base parser.
        productOfferBT.setMessage(readText(node, "message"));

        return productOfferBT;
    }

    @Override
    public String getMainField() {
        return "rows";
    }

}
