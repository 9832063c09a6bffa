/*
 * A mutable IMetadataProvider that keeps each value in a field and returns it unchanged from the
 * matching getter. Constructors and setters fill the fields, and anything not given keeps its
 * field default, so uid, endpoint and format stay null unless they are set.
 */
package tv.caldalin.android.sdk;

import tv.caldalin.android.sdk.sdp5.objects.Language;

public class BasicMetadataProvider implements IMetadataProvider {
    String uid;
    String deviceType = "IPAD";
    /**
     * No constructor sets appVersion, so it stays "1.0.0" until setAppVersion is called;
     * deviceType starts as "IPAD" and language starts as a Language built from "ru".
     */
    String appVersion = "1.0.0";
    String endpoint;
    Language language = new Language("ru");
    String format;

    public BasicMetadataProvider() {

    }

    /**
     * This is the only constructor that picks a format itself, setting "json"; the no-argument
     * constructor leaves format null.
     */
    public BasicMetadataProvider(String deviceType) {
        this.deviceType = deviceType;
        this.format = "json";
    }

    public BasicMetadataProvider(String uid, String deviceType, String format) {
        this.uid = uid;
        this.deviceType = deviceType;
        this.format = format;

    }

    public BasicMetadataProvider(String uid, String deviceType, String format, String endpoint) {
        this.uid = uid;
        this.deviceType = deviceType;
        this.format = format;
        this.endpoint = endpoint;
    }

    public BasicMetadataProvider(String uid, String deviceType, String format, String endpoint, Language language) {
        this.uid = uid;
        this.deviceType = deviceType;
        this.format = format;
        this.endpoint = endpoint;
        this.language = language;
    }

    @Override
    public String getUID() {
        return uid;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * No setter exists for format, so it keeps whatever the constructor stored.
     */
    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public String getServiceEndpoint() {
        return endpoint;
    }

    @Override
    public boolean getSkipNetworkConfigOnError() {
        // This is always true, because no field or setter changes it.
        return true;
    }

    @Override
    public Language getLanguage() {
        return language;
    }

    public void setUID(String UID) {
        this.uid = UID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }
}
