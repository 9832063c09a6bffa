/*
 * Marked deprecated, this class only passes a context and two strings to BasicDAO.
 */
package tv.caldalin.android.sdk.sdp.dao;

import android.content.Context;

@Deprecated
public class SubscriptionDAO extends BasicDAO implements ISubscriptionDAO 
{

	public SubscriptionDAO(Context context, String coreURL, String deviceType)
	{
		super(context, coreURL, deviceType);
	}
    
}
