package tv.caldalin.android.sdk.sdp.objects;

/**
 * Kind of a service. Parsers map the server's type text onto the constant of the same name with
 * valueOf, and fall back to UNSUPPORTED. The ordinal is stored in the local database and used in
 * its queries, so new constants go at the end.
 */
public enum ServiceType {

    CHANNELPACKAGE,
    VODABONEMENT,
    ESTVODABONEMENT,
    VODPACKAGE,
    SERIESPACKAGE,
    ESTVODPACKAGE,
    CONTENTBUNDLEPACKAGE,
    FRANCHISEPACKAGE,
    EXTERNALSERVICE,
    EXTERNALVODSERVICE,
    TSTVCHANNELPACKAGE,
    PAUSELIFECHANNELPACKAGE,
    NPVRCHANNELPACKAGE,
    UNSUPPORTED

}
