/*
 * Converts the device clock to server time using the offset recorded at authorization: offset is
 * authorizeServerTime minus authorizeDeviceTime, and now is offset plus nowDeviceTime. For
 * example, server 10500 and device 10000 at authorization give an offset of 500, so a device
 * reading of 12000 becomes 12500. Instance methods read the three values from
 * channelPlayerListener, while static overloads take them as arguments.
 */
package tv.caldalin.android.smartplayer.views;

import android.content.Context;
import android.util.AttributeSet;

import tv.caldalin.android.smartplayer.listener.ChannelPlayerListener;

public abstract class MyMediaControllerOffset extends MyMediaControllerBitrate {

    public MyMediaControllerOffset(final Context context) {
        super(context);
    }
    public MyMediaControllerOffset(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    public MyMediaControllerOffset(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void getGlobalTimeOffset() {

        getGlobalTimeOffset(channelPlayerListener.getAuthorizeServerTime(), channelPlayerListener.getAuthorizeDeviceTime());

    }

    public long getNowTime() {

        return getNowTime(channelPlayerListener.getAuthorizeServerTime(), channelPlayerListener.getAuthorizeDeviceTime(), channelPlayerListener.getNowDeviceTime());

    }

    public static long getNowTime(final long authorizeServerTime, final long authorizeDeviceTime, final long nowDeviceTime) {

        return getGlobalTimeOffset(authorizeServerTime, authorizeDeviceTime) + nowDeviceTime;

    }

    public static long getNowTime(final ChannelPlayerListener channelPlayerListener) {

        return getNowTime(channelPlayerListener.getAuthorizeServerTime(), channelPlayerListener.getAuthorizeDeviceTime(), channelPlayerListener.getNowDeviceTime());

    }

    public static long getGlobalTimeOffset(final long authorizeServerTime, final long authorizeDeviceTime) {
        return authorizeServerTime - authorizeDeviceTime;
    }

    public static int getGlobalTimeOffset(final ChannelPlayerListener channelPlayerListener) {

        // The long offset is divided by 1000 before the int cast; integer division truncates
        // toward zero, so 1500 gives 1 and -1500 gives -1.
        return (int)(getGlobalTimeOffset(channelPlayerListener.getAuthorizeServerTime(), channelPlayerListener.getAuthorizeDeviceTime()) / 1000);

    }

}
