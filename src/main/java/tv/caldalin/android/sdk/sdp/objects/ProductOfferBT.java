package tv.caldalin.android.sdk.sdp.objects;

/**
 * A product offer (tariff plan) as the billing system lists it for an account. price is a whole
 * amount.
 */
public class ProductOfferBT {

    Long internalId;
    String name;
    String description;
    Long price;
    String message;

    public Long getInternalId() {
        return internalId;
    }

    public void setInternalId(Long internalId) {
        this.internalId = internalId;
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

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
