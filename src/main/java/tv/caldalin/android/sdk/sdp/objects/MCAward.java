package tv.caldalin.android.sdk.sdp.objects;

/**
 * Item type of IMCAwardsParser. No parser fills it and nothing reads it yet, so it holds no
 * fields.
 */
public class MCAward {
}
