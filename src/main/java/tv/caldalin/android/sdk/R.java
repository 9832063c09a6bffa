package tv.caldalin.android.sdk;

public final class R {
    public static final class string {
        public static final int app_name=0x7f0701d0;
        public static final int version=0x7f070207;
    }

}
