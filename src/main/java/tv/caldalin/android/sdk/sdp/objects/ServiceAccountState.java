/*
 * Lists the account states, each tied to the text form that fromString matches against.
 */
package tv.caldalin.android.sdk.sdp.objects;

public enum  ServiceAccountState {

    ACTIVE("ACTIVE"),
    BLOCKED("BLOCKED"),
    NOTFOUND("NOTFOUND"),
    /**
     * The text has a space, so it differs from the constant name NOT_ACTIVE.
     */
    NOT_ACTIVE("NOT ACTIVE"),
    FULLBLOCKED("FULLBLOCKED"),
    CLOSED("CLOSED"),
    DELETED("DELETED"),
    SELFBLOCKED("SELFBLOCKED")
    ;

    private String text;

    ServiceAccountState(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Matches on text, ignoring case, rather than on name(): "not active" gives NOT_ACTIVE, while
     * "NOT_ACTIVE" and null both give null.
     */
    public static ServiceAccountState fromString(String text) {
        if (text != null) {
            for (ServiceAccountState value: ServiceAccountState.values()) {
                if (text.equalsIgnoreCase(value.text)) {
                    return value;
                }
            }
        }
        return null;
    }

}
