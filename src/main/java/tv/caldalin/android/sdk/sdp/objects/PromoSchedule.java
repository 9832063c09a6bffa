/*
 * Carries one promo schedule as mutable state with a getter and setter per field. None of them
 * validate, so any ordering between startDate and endDate, or between fromSec and toSec, is up to
 * whoever fills the object.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;
import java.util.List;

/**
 * When and where promos are shown: the period, the duration of a show and its window in
 * seconds, the promos, product offers and device types it applies to.
 */
public class PromoSchedule {

    Long id;
    String name;
    /**
     * Date is mutable and is stored and returned as the same object. Changing a Date after
     * setStartDate or setEndDate therefore also changes this schedule.
     */
    Date startDate;
    Date endDate;
    /**
     * duration, fromSec and toSec are boxed Integer values and read as null when unset.
     */
    Integer duration;
    Integer fromSec;
    Integer toSec;
    /**
     * The three lists are kept by reference, and each getter hands back the stored list itself.
     * Adding to it alters the schedule, and a list that was never set comes back as null rather
     * than empty.
     */
    List<Long> promoIds;
    List<Long> productOffersIds;
    List<String> deviceTypes;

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

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getFromSec() {
        return fromSec;
    }

    public void setFromSec(Integer fromSec) {
        this.fromSec = fromSec;
    }

    public Integer getToSec() {
        return toSec;
    }

    public void setToSec(Integer toSec) {
        this.toSec = toSec;
    }

    public List<Long> getPromoIds() {
        return promoIds;
    }

    public void setPromoIds(List<Long> promoIds) {
        this.promoIds = promoIds;
    }

    public List<Long> getProductOffersIds() {
        return productOffersIds;
    }

    public void setProductOffersIds(List<Long> productOffersIds) {
        this.productOffersIds = productOffersIds;
    }

    public List<String> getDeviceTypes() {
        return deviceTypes;
    }

    public void setDeviceTypes(List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }
}
