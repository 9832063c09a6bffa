/*
 * Stores one purchase as plain fields, read and written through paired accessors with no checks.
 * The enum fields hold whatever constant was set, and unset fields of every type read as null.
 */
package tv.caldalin.android.sdk.sdp.objects;

import java.util.Date;

/**
 * One purchase record of an account's orders. type and serviceType fall back to UNSUPPORTED when
 * the server names a kind this SDK doesn't know.
 */
public class Purchase {

    /**
     * The Date is the same mutable object passed to setDate and returned by getDate.
     */
    Date date;
    Long id;
    Long contentId;
    String description;
    /**
     * type and serviceType are set as enum constants, so any mapping from server text happens
     * before setType or setServiceType is called.
     */
    PurchaseType type;
    /**
     * doneeAccount is text while doneeProfileId is a Long. The two are set separately, and nothing
     * here keeps them consistent.
     */
    String doneeAccount;
    Long doneeProfileId;
    Long contentTypeId;
    ServiceType serviceType;
    /**
     * price is a boxed Long kept as given, with no currency or scale attached in this class.
     */
    Long price;
    Long paymentId;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PurchaseType getType() {
        return type;
    }

    public void setType(PurchaseType type) {
        this.type = type;
    }

    public String getDoneeAccount() {
        return doneeAccount;
    }

    public void setDoneeAccount(String doneeAccount) {
        this.doneeAccount = doneeAccount;
    }

    public Long getDoneeProfileId() {
        return doneeProfileId;
    }

    public void setDoneeProfileId(Long doneeProfileId) {
        this.doneeProfileId = doneeProfileId;
    }

    public Long getContentTypeId() {
        return contentTypeId;
    }

    public void setContentTypeId(Long contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }
}
