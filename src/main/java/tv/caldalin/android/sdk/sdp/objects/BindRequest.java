package tv.caldalin.android.sdk.sdp.objects;

/**
 * Request of IServiceAccountDAO.bind, which is not supported yet; it carries nothing.
 */
public class BindRequest {
}
