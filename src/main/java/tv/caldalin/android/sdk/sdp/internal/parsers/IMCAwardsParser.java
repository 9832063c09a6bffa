/*
 * Names IListParser of MCAward as a type of its own, giving that element type a named parser
 * contract.
 */
package tv.caldalin.android.sdk.sdp.internal.parsers;

import tv.caldalin.android.sdk.sdp.objects.MCAward;

public interface IMCAwardsParser extends IListParser<MCAward> {

}
