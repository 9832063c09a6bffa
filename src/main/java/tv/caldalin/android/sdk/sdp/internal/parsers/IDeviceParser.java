package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.Device;

/**
 * List parser for the devices of an account.
 */
public interface IDeviceParser extends IListParser<Device> {

}
