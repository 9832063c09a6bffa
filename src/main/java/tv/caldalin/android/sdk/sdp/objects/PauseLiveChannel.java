/*
 * Holds the parts of the pause server's stream address for one channel as separate nullable
 * fields: the same set as NPVRChannel plus asset. The class joins none of them, so any caller
 * building a URL must combine them and handle the nulls itself.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A channel of a pause/live package: the broadcast channel id, the stream address of the pause
 * server and the name of its asset.
 */
public class PauseLiveChannel {

    Long id;
    String schema;
    String protocol;
    String prefix;
    String postfix;
    String asset;
    String address;
    /**
     * port is an Integer; an unset port is null, and unboxing it without a check throws a
     * NullPointerException.
     */
    Integer port;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
