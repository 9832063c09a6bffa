/*
 * Reports a content event to the statistics service through sendQueryToSpy and ignores the reply.
 * Failures of the request are logged instead of thrown. The constructors only forward to BasicDAO.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SpyException;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class StatisticsDAO extends BasicDAO  implements IStatisticsDAO {

    
    
    @Deprecated
   	public StatisticsDAO(Context context, INetworkConfigProvider networkConfigProfider, String deviceType)
   	{
   		super(context, networkConfigProfider, deviceType);
   	}
    
    @Deprecated
	public StatisticsDAO(Context context, INetworkConfigProvider networkConfigProfider)
	{
		super(context, networkConfigProfider);
	}
	
	@Deprecated
	public StatisticsDAO(Context context, String sdpCoreURL, String uid)
	{
		super(context, sdpCoreURL, uid);
	}
    
    @Deprecated
    public StatisticsDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL)
    {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }

    @Deprecated
    public StatisticsDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL, String deviceType)
    {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL, deviceType);
    }
    
    public StatisticsDAO(Context context, INetworkConfigProvider networkConfigProfider, IMetadataProvider metadataProvider)
    {
        super(context, networkConfigProfider, metadataProvider);
    }

    
    @Override
    public void sendEvent(Long contentId, String event) throws SpyException
    {
        // Unlike the SDP paths this one starts with a slash. Example: account 7, content 42, event
        // "play" gives "/ottSpy?san=7&idc=42&dt=…&e=play&rid=…", with the event appended without
        // encoding.
        StringBuilder operation = new StringBuilder("/ottSpy?");
        operation.append("san=").append(getServiceAccount().getServiceAccountNumber());
        operation.append("&idc=").append(contentId);
        operation.append("&dt=").append(getDeviceType());
        operation.append("&e=").append(event);
        operation.append("&rid=").append(getServiceAccount().getResourceId());

		InputStream is = null;
		try
		{
			is = sendQueryToSpy(operation.toString());
		}
		catch (Exception ex)
		{
			// Statistics failures are only logged
			Log.w(TAG, ex);
		}
		finally
		{
			// The returned stream is closed without being read; only the request itself matters
			// here.
			IOUtils.closeQuietly(is);
		}
    }
    
}
