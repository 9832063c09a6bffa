/*
 * Declares message access for the current user: listing messages, fetching one by id, and setting
 * a message's status as an Integer code.
 */
package tv.caldalin.android.sdk.sdp.dao;

import java.util.List;

import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.objects.Message;

public interface IMessageDAO {

    public List<Message> getByUID() throws SdkException;

    public Message getById(Long id) throws SdkException;

    public void setStatus(Long id, Integer status) throws SdpException;
}
