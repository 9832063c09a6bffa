package tv.caldalin.android.sdk.sdp5.objects;

/**
 * The SDP reply code and message, under the v5 client's name (code 0 means success).
 */
public class BasicResponse extends tv.caldalin.android.sdk.sdp.objects.BasicResponse {
}
