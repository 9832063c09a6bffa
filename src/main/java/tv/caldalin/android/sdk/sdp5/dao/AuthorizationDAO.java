/*
 * Authorizes a device with SDP. It sends a query to "device/authorize" carrying the device uuid,
 * the device name, and the app version and device type taken from the metadata provider. The
 * response is parsed into a ServiceAccount. That account is stored through BasicDAO's static
 * field, so every DAO sharing that state counts as authorized afterwards.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.internal.utils.DeviceUtils;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.internal.utils.URIBuilder;
import tv.caldalin.android.sdk.sdp5.internal.parsers.IServiceAccountParser;
import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;

public class AuthorizationDAO extends BasicDAO implements IAuthorizationDAO {

    public AuthorizationDAO(Context context, IMetadataProvider metadataProvider) {
        super(context, metadataProvider);
    }

    @Override
    public ServiceAccount authorize(String uuid) throws SdkException {
        URIBuilder builder = new URIBuilder("device/authorize");
        InputStream is = null;
        try {
            // Each value is URL-encoded as UTF-8 before it is added; the
            // UnsupportedEncodingException that encode declares is an IOException and ends up in
            // the catch below.
            builder.addParameter("uuid", URLEncoder.encode(uuid, "UTF-8"));
            builder.addParameter("terminalName", URLEncoder.encode(DeviceUtils.getDeviceName(), "UTF-8"));
            builder.addParameter("appVersion", URLEncoder.encode(metadataProvider.getAppVersion(), "UTF-8"));
            builder.addParameter("deviceType", URLEncoder.encode(metadataProvider.getDeviceType(), "UTF-8"));
            is = sendQueryToSdp(builder.toString());
            IServiceAccountParser serviceAccountParser = getServiceAccountParser();
            ServiceAccount serviceAccount = serviceAccountParser.parse(is);
            // This writes the static account shared by all BasicDAO instances, so isAuthorized and
            // getServiceAccount on any DAO now see this account.
            setServiceAccount(serviceAccount);
            return serviceAccount;
        } catch (IOException e) {
            throw new TransportException(e);
        } finally {
            // The parser has finished reading by this point, so closing here is safe on both
            // success and failure.
            IOUtils.closeQuietly(is);
        }
    }
}
