/*
 * Parses service records into Service objects. getMainField is left abstract, so each subclass
 * chooses which top-level field JacksonListParser reads. parseTree converts the "type" string to a
 * ServiceType, copies scalar fields and flags, and reduces the "parent" id list to a single
 * parent.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers.json;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import tv.caldalin.android.sdk.sdp.internal.parsers.IListServicesParser;
import tv.caldalin.android.sdk.sdp.objects.Service;
import tv.caldalin.android.sdk.sdp.objects.ServiceType;

public abstract class JacksonListServicesParser extends JacksonListParser<Service> implements IListServicesParser {

    @Override
    protected Service parseTree(JsonNode node) {
        if ((node == null) || node.isNull()) {
            return null;
        }

        Service service = new Service();

        service.setId(readLong(node, "id"));

        // UNSUPPORTED is the fallback. valueOf matches only an exact constant name, so an unknown
        // or differently cased type, or a null text (valueOf throws on null), is logged and stored
        // as UNSUPPORTED instead of failing the whole list.
        ServiceType type = ServiceType.UNSUPPORTED;
        try {
            type = ServiceType.valueOf(readText(node, "type"));
        } catch (Exception e) {
            Log.e("parser", "unsupported service type: " + readText(node, "type"));
        }
        service.setServiceType(type);

        // serviceState is the only field here given an explicit fallback value, 0.
        service.setServiceState(readInteger(node, "serviceState", 0));
        service.setName(readText(node, "name"));
        service.setDescription(readText(node, "description"));
        service.setMandatory(readBoolean(node, "mandatory"));
        service.setExternalId(readText(node, "externalId"));
        service.setPackageId(readLong(node, "packageId"));
        service.setAllowedPurchases(readInteger(node, "allowedPurchases"));
        service.setUnlimited(readBoolean(node, "unlimited"));
        service.setEndDate(readUnixTime(node, "endDate"));
        service.setOneTime(readBoolean(node, "oneTime"));
        service.setPrice(readDouble(node, "price"));
        service.setPortalId(readText(node, "portalId"));
        service.setLogo(readText(node, "logo"));
        service.setLogo2(readText(node, "logo2"));
        service.setCanBeSubscribedByUser(readBoolean(node, "canBeSubscribedByUser"));
        service.setInvisible(readBoolean(node, "isInvisible"));
        service.setTerminalType(readInteger(node, "terminalType"));
        service.setAccessByLock(readBoolean(node, "isAccessByLock"));
        service.setAppleId(readText(node, "appleId"));
        service.setAndroidId(readText(node, "androidId"));
        service.setUnsubscribePeriod(readInteger(node, "unsubscribePeriod"));
        service.setSubscribeMode(readInteger(node, "subscribeMode"));
        service.setBundledGrp(readText(node, "bundledGrp"));
        service.setShowIfInvisibleAndDepends(readBoolean(node, "showIfInvisibleAndDepends"));
        service.setNetworkTypes(readIds(node, "networkTypes"));

        // Only the first id of "parent" is kept, so [12, 40] sets parent 12. A null or empty list
        // leaves the parent unset.
        List<Long> parent = readIds(node, "parent");
        if (parent != null && !parent.isEmpty()) {
            service.setParent(parent.get(0));
        }

        service.setNotConfirmed(readInteger(node, "notConfirmed"));
        // isPromoService is read with readIntBoolean, while the other flags here use readBoolean.
        service.setPromoService(readIntBoolean(node, "isPromoService"));
        return service;
    }

}
