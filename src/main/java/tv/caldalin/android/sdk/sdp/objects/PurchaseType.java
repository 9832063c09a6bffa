package tv.caldalin.android.sdk.sdp.objects;

/**
 * Kind of a purchase record (the server's su_discr text, matched by valueOf). Text that matches no
 * constant is read as UNSUPPORTED.
 */
public enum PurchaseType {

    CONTENTSERVICEUSAGE,
    UNSUPPORTED

}
