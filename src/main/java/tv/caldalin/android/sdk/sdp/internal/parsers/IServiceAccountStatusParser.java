/*
 * Names ISingleParser of ServiceAccountStatus as a type;
 * IParserFactory.getServiceAccountStatusParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.ServiceAccountStatus;

public interface IServiceAccountStatusParser  extends ISingleParser<ServiceAccountStatus>{

}
