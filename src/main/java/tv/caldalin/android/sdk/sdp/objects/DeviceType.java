/*
 * Mutable holder of one device-type entry, with an id, name and external id.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A device type of the dictionary.
 */
public class DeviceType {

    Long id;
    String name;
    /**
     * Stored next to the Long id, with no mapping between the two.
     */
    String externalId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
