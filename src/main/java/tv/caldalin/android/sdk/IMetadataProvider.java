/*
 * The client identity and request settings that SmartHttpClient passes to initConnection for each
 * connection it opens.
 */
package tv.caldalin.android.sdk;

import tv.caldalin.android.sdk.sdp5.objects.Language;

public interface IMetadataProvider {
    public String getUID();
    public String getDeviceType();
    public String getAppVersion();
    public String getFormat();
    public String getServiceEndpoint();
    public Language getLanguage();
    public boolean getSkipNetworkConfigOnError();
}
