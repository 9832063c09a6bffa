/*
 * Holds one service as mutable fields, each with a plain getter and setter; no method checks,
 * converts or copies a value. The type is the shared ServiceType from the sdp package, and the
 * dates are Date objects handed out as stored. Every flag is a Boolean that may be null, so
 * reading one of the is or has getters in a condition throws NullPointerException when it is
 * unset.
 */
package tv.caldalin.android.sdk.sdp5.objects;

import java.util.Date;

import tv.caldalin.android.sdk.sdp.objects.ServiceType;

/**
 * A service of the v5 "services/list" reply and whether the user may subscribe to it. The
 * type is UNSUPPORTED for any type text the enum does not name.
 */
public class Service {

    Long id;
    ServiceType type;
    String name;
    String description;
    String logo;
    String banner;
    /**
     * Integer, while id is Long: Integer.valueOf(5).equals(Long.valueOf(5)) is false, so the two
     * can't be matched with equals without converting one.
     */
    Integer linkId;
    Boolean canBeSubscribed;
    Integer price;
    /**
     * getStartDate and getEndDate return the stored Date objects, so changing a returned date
     * changes this service.
     */
    Date startDate;
    Date endDate;
    String subscribeType;
    Boolean accessByLock;
    Boolean active;
    Boolean hasSubscribeOptions;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ServiceType getType() {
        return type;
    }

    public void setType(ServiceType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Integer getLinkId() {
        return linkId;
    }

    public void setLinkId(Integer linkId) {
        this.linkId = linkId;
    }

    public Boolean isCanBeSubscribed() {
        return canBeSubscribed;
    }

    public void setCanBeSubscibed(Boolean canBeSubscribed) {
        this.canBeSubscribed = canBeSubscribed;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public Boolean isAccessByLock() {
        return accessByLock;
    }

    public void setAccessByLock(Boolean accessByLock) {
        this.accessByLock = accessByLock;
    }

    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Named like the field it reads, which Java allows because fields and methods are looked up
     * separately. Inside the class, hasSubscribeOptions alone is the field and
     * hasSubscribeOptions() is this method.
     */
    public Boolean hasSubscribeOptions() {
        return hasSubscribeOptions;
    }

    public void setHasSubscribeOptions(Boolean hasSubscribeOptions) {
        this.hasSubscribeOptions = hasSubscribeOptions;
    }
}
