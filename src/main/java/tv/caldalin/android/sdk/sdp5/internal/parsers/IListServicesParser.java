/*
 * Parses a response stream into the list of Service objects that getServices returns.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.Service;

public interface IListServicesParser extends IListParser<Service> {
}
