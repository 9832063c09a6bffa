/*
 * Parses a response stream into a list of Device objects.
 */
package tv.caldalin.android.sdk.sdp5.internal.parsers;

import tv.caldalin.android.sdk.sdp5.objects.Device;

public interface IDeviceParser extends IListParser<Device> {
}
