/*
 * Holds one subscribe option as mutable fields with plain getters and setters. The type is kept as
 * free text, unlike Service, whose type is a ServiceType, so any value set is kept as given and
 * must be compared as a string. getStopDate hands out the stored Date itself, so changing it
 * changes the option.
 */
package tv.caldalin.android.sdk.sdp5.objects;

import java.util.Date;

/**
 * One way to subscribe to a service ("services/subscribeOption/list"): its type, price and
 * the date it stops.
 */
public class SubscribeOption {

    Long id;
    String name;
    String description;
    String type;
    Integer price;
    Date stopDate;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Date getStopDate() {
        return stopDate;
    }

    public void setStopDate(Date stopDate) {
        this.stopDate = stopDate;
    }
}
