package tv.caldalin.android.sdk.sdp5.objects;

/**
 * One way to buy a catalogue item ("metacontent/purchaseOffer"): its type, the service it
 * belongs to, its price and, unless bought for good (est), how long it lasts.
 */
public class PurchaseOffer {

    Long id;
    String name;
    String type;
    Long serviceId;
    Integer price;
    Long duration;
    Boolean est;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Boolean isEst() {
        return est;
    }

    public void setEst(Boolean est) {
        this.est = est;
    }
}
