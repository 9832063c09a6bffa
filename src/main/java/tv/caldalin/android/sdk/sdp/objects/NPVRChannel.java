/*
 * Holds the parts of a recording server's stream address for one channel as separate nullable
 * fields. Nothing here joins them into a URL, so any caller building one must combine schema,
 * protocol, prefix, address, port and postfix and handle the nulls itself.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A channel of an nPVR (network recording) package, with the stream address of its recording
 * server. id is the broadcast channel id.
 */
public class NPVRChannel {

    Long id;
    String schema;
    String protocol;
    String prefix;
    String postfix;
    String address;
    /**
     * port is an Integer and stays null when unset; unboxing it to int without a check throws a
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
