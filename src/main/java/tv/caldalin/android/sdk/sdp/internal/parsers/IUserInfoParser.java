/*
 * Names ISingleParser of UserInfo as a type; IParserFactory.getUserInfoParser returns it.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.UserInfo;

public interface IUserInfoParser extends ISingleParser<UserInfo> {

}
