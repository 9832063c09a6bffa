/*
 * Mutable holder of one asset. All fields are boxed, so values the reply leaves out stay null.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A media file of a content: preview (trailer) or content asset. The name holds its URL.
 */
public class Asset {

    Long id;
    String name;
    Integer duration;
    /**
     * The type is a raw Integer code; nothing here maps it to named kinds.
     */
    Integer assetType;
    Boolean crypted;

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

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getAssetType() {
        return assetType;
    }

    public void setAssetType(Integer assetType) {
        this.assetType = assetType;
    }

    /**
     * Returns a boxed Boolean. Unboxing it in a condition while it is unset throws
     * NullPointerException.
     */
    public Boolean isCrypted() {
        return crypted;
    }

    public void setCrypted(Boolean crypted) {
        this.crypted = crypted;
    }
}
