/*
 * Holds one promo as plain state. Each field starts null and changes only through its paired
 * getter and setter, which read and write it directly with no checks or conversion.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A promo item: what it advertises (contentId, of the kind named by discr and linkedType) and its
 * pictures.
 */
public class Promo {

    /**
     * Boxed Long, so null stands for an id that was never set. Unboxing it into a primitive long
     * throws NullPointerException.
     */
    Long id;
    String name;
    Long contentId;
    /**
     * logo through logo6 are six independent picture slots. The class neither orders them nor
     * falls back from one to another, so an unset slot reads as null.
     */
    String logo;
    String logo2;
    String logo3;
    String logo4;
    String logo5;
    String logo6;
    /**
     * discr and linkedType are kept as free text, and nothing here checks them against a set of
     * kinds.
     */
    String discr;
    String linkedType;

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

    public Long getContentId() {
        return contentId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public String getLogo3() {
        return logo3;
    }

    public void setLogo3(String logo3) {
        this.logo3 = logo3;
    }

    public String getLogo4() {
        return logo4;
    }

    public void setLogo4(String logo4) {
        this.logo4 = logo4;
    }

    public String getLogo5() {
        return logo5;
    }

    public void setLogo5(String logo5) {
        this.logo5 = logo5;
    }

    public String getLogo6() {
        return logo6;
    }

    public void setLogo6(String logo6) {
        this.logo6 = logo6;
    }

    public String getDiscr() {
        return discr;
    }

    public void setDiscr(String discr) {
        this.discr = discr;
    }

    public String getLinkedType() {
        return linkedType;
    }

    public void setLinkedType(String linkedType) {
        this.linkedType = linkedType;
    }
}
