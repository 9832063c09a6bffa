/*
 * Declares one call that turns a token string into a ServiceAccount.
 */
package tv.caldalin.android.sdk.sdp5.dao;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp5.objects.ServiceAccount;

public interface IAuthorizationDAO {

    ServiceAccount authorize(String token) throws SdkException;
}
