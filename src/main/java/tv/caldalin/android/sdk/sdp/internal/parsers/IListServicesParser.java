package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Service;

/**
 * List parser for services, of an account or of a product offer.
 */
public interface IListServicesParser extends IListParser<Service> {

}
