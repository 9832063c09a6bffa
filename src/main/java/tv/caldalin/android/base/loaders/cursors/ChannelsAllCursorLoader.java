/*
 * Loads a cursor of all TV channels on the loader's background thread. loadInBackground delegates
 * to loadChannels, which asks ContentWorker for every channel row using the loader's context.
 */
package tv.caldalin.android.base.loaders.cursors;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import tv.caldalin.android.base.content.ContentWorker;

/**
 * Лоадер всех телеканалов
 */
public class ChannelsAllCursorLoader extends CursorLoader {

    public ChannelsAllCursorLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        return loadChannels();
    }

    public Cursor loadChannels() {
        Cursor channelsCursor = null;
        channelsCursor = ContentWorker.getAllChannelsCursor(getContext());
        return channelsCursor;
    }
}
