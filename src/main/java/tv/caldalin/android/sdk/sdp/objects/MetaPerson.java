package tv.caldalin.android.sdk.sdp.objects;

/**
 * A person taking part in a catalogue item, with their profession and, for actors, the role.
 */
public class MetaPerson {

    Long personId;
    Long professionId;
    String roleName;

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getProfessionId() {
        return professionId;
    }

    public void setProfessionId(Long professionId) {
        this.professionId = professionId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
