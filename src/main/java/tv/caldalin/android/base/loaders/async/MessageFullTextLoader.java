/*
 * Fetches a message's full content from the server using the web id stored in the local row with
 * the given id. If the message arrives and the local status is not already 3, it sets status 3 on
 * the server and then on the local row. SdkException is caught and printed, so a failed fetch
 * yields null, and a failed server update leaves the local status unchanged.
 */
package tv.caldalin.android.base.loaders.async;

import android.content.Context;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.MessageDomain;
import tv.caldalin.android.base.loaders.async.base.BaseAsyncTaskLoader;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.Message;

public class MessageFullTextLoader extends BaseAsyncTaskLoader<Message> {
    private final long mId;

    public MessageFullTextLoader(Context context, long id) {
        super(context);

        mId = id;
    }

    @Override
    public Message loadInBackgroundCustom() {

        MessageDomain messDomain = getMessageDomain(mId);

        // The stored message id goes through Long.valueOf and is then unboxed into getMessage's
        // long parameter.
        Message message = getMessage(Long.valueOf(messDomain.getMessageId()));

        // A null message or a row already at status 3 returns without any write, so opening the
        // same message again sends no second update.
        if (message == null || 3 == messDomain.getStatus())
            return message;

        updateMessageWebStatus(mId, message.getId());

        return message;
    }

    private Message getMessage(long idInWeb) {
        Message result = null;
        try {
            result = MetaDataManager.factoryDAO.getMessageDAO().getById(idInWeb);
        } catch (SdkException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void updateMessageWebStatus(long idInDb, long idMessFromServer) {
        try {
            MetaDataManager.factoryDAO.getMessageDAO().setStatus(idMessFromServer, 3);

            // The local row changes only after the server call returns without an exception, which
            // keeps both sides at the same status.
            updateMessageDbStatus(idInDb);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    private void updateMessageDbStatus(long idInDb) {
        // The row is loaded again here instead of reusing the object read at the start.
        MessageDomain mess = getMessageDomain(idInDb);
        mess.setStatus(3);
        mess.save(mContext.getContentResolver());
    }

    private MessageDomain getMessageDomain(long idInDb) {
        return MessageDomain.load(mContext.getContentResolver(), idInDb);
    }
}
