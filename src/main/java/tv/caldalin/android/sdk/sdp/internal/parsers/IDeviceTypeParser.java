/*
 * Names IListParser of DeviceType as a type; IParserFactory.getDeviceTypeParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.DeviceType;

public interface IDeviceTypeParser extends IListParser<DeviceType> {

}
