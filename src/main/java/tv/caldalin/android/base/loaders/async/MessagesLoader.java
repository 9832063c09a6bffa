/*
 * Refreshes incoming messages from the network when the device is online, then returns the locally
 * stored message list, so an offline caller still gets the rows saved earlier.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.db.domen.MessageDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.base.utils.ConnectUtils;

//Кастомный класс для загрузки мессаг списка
public class MessagesLoader extends BaseAsyncTaskLoader<List<MessageDomain>> {

    public MessagesLoader(Context context) {
        super(context);
    }

    @Override
    public List<MessageDomain> loadInBackgroundCustom() throws Exception {

        return loadMessages();
    }

    public List<MessageDomain> loadMessages(){

        // The refresh is only a side step; getMessages runs whether or not the device was online.
        if (ConnectUtils.isOnline(mContext)){
            //update incoming messages
            ContentWorker.loadMessages(mContext);
        }
        return ContentWorker.getMessages(mContext);
    }
}
