package tv.caldalin.android.smartplayer.model;

/**
 * The DRM settings of a build: client type, key id, where the downloaded key is kept, and the key
 * server. Empty strings mean no DRM.
 */
public class DrmConfig {

    private final String clientType;
    private final String idKey;
    private final String keyPath;
    private final String serverUrl;

    public DrmConfig(String clientType, String idKey, String keyPath, String serverUrl) {
        this.clientType = clientType;
        this.idKey = idKey;
        this.keyPath = keyPath;
        this.serverUrl = serverUrl;
    }

    /**
     * File name, under the application's files directory, of the stored key.
     */
    public String getKeyPath() {
        return keyPath;
    }
}
