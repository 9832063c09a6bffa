package tv.caldalin.android.sdk.sdp5.objects;

import java.util.List;

/**
 * The answer to a subscribe or unsubscribe: its status and message, and the ids of the
 * services it depends on and of those it excludes.
 */
public class SubscriptionResponse {

    Integer status;
    String message;
    List<Long> dependent;
    List<Long> exclusive;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Long> getDependent() {
        return dependent;
    }

    public void setDependent(List<Long> dependent) {
        this.dependent = dependent;
    }

    public List<Long> getExclusive() {
        return exclusive;
    }

    public void setExclusive(List<Long> exclusive) {
        this.exclusive = exclusive;
    }
}
