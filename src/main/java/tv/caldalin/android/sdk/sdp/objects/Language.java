package tv.caldalin.android.sdk.sdp.objects;

/**
 * A language of the Language/list reply. The external id (from Dictionary) is what requests send
 * as their lang parameter; the ISO names and codes are kept as text.
 */
public class Language extends Dictionary {

    String isoName;
    String iso6391;
    String iso6392B;
    String iso6392T;

    public void setIsoName(String isoName) {
        this.isoName = isoName;
    }

    public void setIso6391(String iso6391) {
        this.iso6391 = iso6391;
    }

    public void setIso6392B(String iso6392B) {
        this.iso6392B = iso6392B;
    }

    public void setIso6392T(String iso6392T) {
        this.iso6392T = iso6392T;
    }
}
