package tv.caldalin.android.sdk.sdp.objects;

/**
 * The code and message of a reply; code 0 means success.
 */
public class BasicResponse {

    Integer code;
    String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
