/*
 * Mutable holder of one genre entry; its setters store values without checks.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * A genre of content bundles (serials).
 */
public class ContentBundleGenre {

    Long id;
    String name;
    String description;
    /**
     * Nullable Integer. The class is not Comparable, so ordering by it is up to callers, who must
     * handle null.
     */
    Integer sortOrder;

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

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }
}
