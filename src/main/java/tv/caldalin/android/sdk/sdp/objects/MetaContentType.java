package tv.caldalin.android.sdk.sdp.objects;

/**
 * Type of a catalogue item. The constant names are the values the server sends and expects
 * (valueOf and toString are used on them as they are); UNSUPPORTED stands for any other value.
 */
public enum MetaContentType {
    video,
    series,
    UNSUPPORTED
}
