package tv.caldalin.android.sdk.sdp.objects;

/**
 * An award of a catalogue item: the award id, the year, the nomination type and the person.
 */
public class MetaAward {

    Long id;
    String year;
    Long nominationTypeId;
    Long personId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Long getNominationTypeId() {
        return nominationTypeId;
    }

    public void setNominationTypeId(Long nominationTypeId) {
        this.nominationTypeId = nominationTypeId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }
}
