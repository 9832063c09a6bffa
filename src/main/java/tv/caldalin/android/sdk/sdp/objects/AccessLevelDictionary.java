/*
 * Mutable holder of one access-level entry. It is filled and read only through plain setters and
 * getters, with no checks or derived values.
 */
package tv.caldalin.android.sdk.sdp.objects;

/**
 * An access level (age rating) of the dictionary. The restriction times are raw UTC seconds.
 */
public class AccessLevelDictionary {

    /**
     * Fields are package-private, so code in this package can set them without the setters. The
     * boxed types let a missing value stay null.
     */
    Long id;
    String name;
    Integer sortOrder;
    /**
     * Nothing checks that start comes before end. Both stay null when the reply does not carry
     * them.
     */
    Long startTimeRestrictUTCsec;
    Long endTimeRestrictUTCsec;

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

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Long getStartTimeRestrictUTCsec() {
        return startTimeRestrictUTCsec;
    }

    public void setStartTimeRestrictUTCsec(Long startTimeRestrictUTCsec) {
        this.startTimeRestrictUTCsec = startTimeRestrictUTCsec;
    }

    public Long getEndTimeRestrictUTCsec() {
        return endTimeRestrictUTCsec;
    }

    public void setEndTimeRestrictUTCsec(Long endTimeRestrictUTCsec) {
        this.endTimeRestrictUTCsec = endTimeRestrictUTCsec;
    }
}
