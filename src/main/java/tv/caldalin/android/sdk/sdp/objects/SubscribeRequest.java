/*
 * Carries the parameters of one subscribe call as a mutable bean: account number, service spec id,
 * session id, MAC address and a Boolean isSubscribe flag, each with a plain getter and setter and
 * null until set. The class does not override equals or hashCode, so two requests with identical
 * fields are still unequal, distinct objects. toString gives a readable form for logging.
 */
package tv.caldalin.android.sdk.sdp.objects;

public class SubscribeRequest {

    String serviceAccountNumber;
    Integer serviceSpecId;
    String sessionId;
    String macAddress;
    Boolean isSubscribe;

    public String getServiceAccountNumber() {
        return serviceAccountNumber;
    }

    public void setServiceAccountNumber(String serviceAccountNumber) {
        this.serviceAccountNumber = serviceAccountNumber;
    }

    public Integer getServiceSpecId() {
        return serviceSpecId;
    }

    public void setServiceSpecId(Integer serviceSpecId) {
        this.serviceSpecId = serviceSpecId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Boolean getSubscribe() {
        return isSubscribe;
    }

    /**
     * No this prefix is needed because the parameter name subscribe differs from the field name
     * isSubscribe.
     */
    public void setSubscribe(Boolean subscribe) {
        isSubscribe = subscribe;
    }

    @Override
    public String toString() {
        // Builds the text with a StringBuilder; String fields are wrapped in single quotes, and
        // null values are appended as the text null.
        final StringBuilder sb = new StringBuilder("SubscribeRequest{");
        sb.append("serviceAccountNumber='").append(serviceAccountNumber).append('\'');
        sb.append(", serviceSpecId=").append(serviceSpecId);
        sb.append(", sessionId='").append(sessionId).append('\'');
        sb.append(", macAddress='").append(macAddress).append('\'');
        sb.append(", isSubscribe=").append(isSubscribe);
        sb.append('}');
        return sb.toString();
    }
}
