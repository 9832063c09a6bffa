package tv.caldalin.android.sdk.sdp.objects;

/**
 * One entry of a server dictionary (channel subjects, genres, countries, providers, professions,
 * awards and the like). The parsers fill only the fields their reply carries, so any of them may
 * be null.
 */
public class Dictionary {

    Long id;
    String name;
    String externalId;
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

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }
}
