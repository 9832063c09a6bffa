package tv.caldalin.android.sdk.sdp.objects;

/**
 * Element type of IChannelDAO.listIncompatiblePackages, which no implementation supports yet.
 * Declares no members, as nothing reads one.
 */
public class Package {
}
