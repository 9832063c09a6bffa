/*
 * Holds the settings of one time-shift channel as mutable fields with plain accessors. Nothing
 * here assembles them into an address or checks them, and unset fields read as null.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A channel of a TSTV (time-shift) package: the broadcast channel id, how far back it can be played
 * (duration) and the stream address of the time-shift server.
 */
public class TSTVChannel {

    Long id;
    /**
     * schema, protocol, prefix, postfix and type are kept as separate strings. Combining them with
     * address and port into a stream location is left to the code that reads them.
     */
    String schema;
    String protocol;
    String prefix;
    String postfix;
    String type;
    /**
     * duration is a boxed Integer with no unit attached in this class.
     */
    Integer duration;
    String address;
    /**
     * port is boxed and may be null, so it must be checked before being used as an int.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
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
