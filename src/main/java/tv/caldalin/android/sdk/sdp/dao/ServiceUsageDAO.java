/*
 * Fetches the stored account's purchases from the SDP server and parses them into Purchase
 * objects. The constructors only forward to BasicDAO, and transaction lookup is not implemented.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

import java.io.InputStream;
import java.util.List;

import tv.caldalin.android.sdk.IMetadataProvider;
import tv.caldalin.android.sdk.internal.utils.IOUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.internal.parsers.IPurchasesParser;
import tv.caldalin.android.sdk.sdp.objects.GetByTransactionIdResponse;
import tv.caldalin.android.sdk.sdp.objects.Purchase;
import tv.caldalin.android.sdk.sdp.providers.INetworkConfigProvider;

public class ServiceUsageDAO extends BasicDAO implements IServiceUsageDAO
{
	@Deprecated
	public ServiceUsageDAO(Context context, String sdpCoreURL, String uid)
	{
		super(context, sdpCoreURL, uid);
	}
    
    @Deprecated
    public ServiceUsageDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL, String deviceType)
    {
        super(context, sdpURL, simpleCacheClientURL, cacheClientURL, deviceType);
    }
    
    @Deprecated
    public ServiceUsageDAO(Context context, String sdpURL, String simpleCacheClientURL, String cacheClientURL)
    {
       super(context, sdpURL, simpleCacheClientURL, cacheClientURL);
    }
    
    @Deprecated
   	public ServiceUsageDAO(Context context, INetworkConfigProvider networkConfigProvider)
   	{
   		super(context, networkConfigProvider);
   	}
    
    @Deprecated
    public ServiceUsageDAO(Context context, INetworkConfigProvider networkConfigProvider, String deviceType)
    {
        super(context, networkConfigProvider, deviceType);
    }
   	
   	 public ServiceUsageDAO(Context context, INetworkConfigProvider networkConfigProvider, IMetadataProvider metadataProvider)
   	    {
   	        super(context, networkConfigProvider, metadataProvider);
   	    }
    
    @Override
    public List<GetByTransactionIdResponse> getByTransactionId(Long transactionId)
    {
        // Always throws the unchecked UnsupportedOperationException, whatever the transaction id.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    
    @Override
    public List<Purchase> getPurchases() throws SdpException
    {
        StringBuilder path = new StringBuilder();
        path.append("ServiceUsage/list_purchase?");
        // The query carries only the account number, read through getServiceAccount() outside the
        // try block, so failures there are not wrapped.
        path.append("serviceAccountNumber=").append(getServiceAccount().getServiceAccountNumber());
        InputStream is = null;
        try
        {
            is = sendQueryToSdp(path.toString());
            IPurchasesParser parser = getPurchasesParser();
            // The parser consumes the stream before the finally block closes it; the list is
            // returned as parsed.
            List<Purchase> purchaseList = parser.parse(is);
            return purchaseList;
        }
        catch (Exception ex)
        {
            // Every exception, including runtime ones and those from the parser, is wrapped in
            // SdpException.
            throw new SdpException(ex);
        }
        finally
        {
            IOUtils.closeQuietly(is);
        }
    }

}
