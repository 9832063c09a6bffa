/*
 * Sends arrow and center key presses to another device. For each key it builds a command query
 * string and passes it to NotificationDAO on a background AsyncTask. The constructor fixes the
 * sender and target uids. Each OnKeyPress method composes the command for one key code and starts
 * its own task, so presses are sent independently and nothing is returned to the caller.
 */
package tv.caldalin.android.base.model;

import android.content.Context;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.ui.overall.fragments.IBaseRemotePlayingFragment;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.sdp.SdpException;
import tv.caldalin.android.sdk.sdp.dao.NotificationDAO;

public class RemoteControlManager implements IBaseRemotePlayingFragment {

    // key codes sent to the remote device
    private static final int KEY_UP = 16777235;
    private static final int KEY_DOWN = 16777237;
    private static final int KEY_CENTER = 16777220;
    private static final int KEY_LEFT = 16777234;
    private static final int KEY_RIGHT = 16777236;

	private String remoteUid;
    private String myUid;
    private NotificationDAO notificationDAO = (NotificationDAO)MetaDataManager.factoryDAO.getNotificationsDAO();

	public RemoteControlManager(String remoteUid, Context context) {
	    this.remoteUid = remoteUid;
        // The sender uid comes from the stored preference; when that value is empty, the device id
        // from MetaDataManager is used instead.
        myUid = PreferenceUtils.getString("key_server_device_uid", "");
        if (myUid.equals("")){
            myUid = MetaDataManager.getDeviceId(context);
        }
    }

    @Override
    public void OnKeyPressUp() {
        onKeyPress(generateRemoteKeyPressControllNotification(KEY_UP));
    }

    @Override
    public void OnKeyPressDown() {
        onKeyPress(generateRemoteKeyPressControllNotification(KEY_DOWN));
    }

    @Override
    public void OnKeyPressCenter() {
        onKeyPress(generateRemoteKeyPressControllNotification(KEY_CENTER));
    }

    @Override
    public void OnKeyPressLeft() {
        onKeyPress(generateRemoteKeyPressControllNotification(KEY_LEFT));
    }

    @Override
    public void OnKeyPressRight() {
        onKeyPress(generateRemoteKeyPressControllNotification(KEY_RIGHT));
    }

    /**
     * Concatenates the fixed command prefix, the keyPress action and the key code, so KEY_UP gives
     * command?commandType=Control&commandName=appCommand&action=keyPress&keyCode=16777235.
     */
    protected String generateRemoteKeyPressControllNotification(int keyCode) {
        String command = "command?commandType=Control&commandName=appCommand";
        //action
        String action = "&action=keyPress";
        String keyCodeParam = "&keyCode=" + String.valueOf(keyCode);
        return command + action + keyCodeParam;
    }

    private void onKeyPress(String commandText) {
        // A new task is created for each press because an AsyncTask instance can be executed only
        // once.
        new OnKeyPress().execute(commandText);
    }

    class OnKeyPress extends AsyncTask<String, Void, Void> {

        /**
         * Only the first string argument is sent. SDK, hashing and encoding exceptions are printed
         * and swallowed, so a failed send gives the caller no signal.
         */
        @Override
        protected Void doInBackground(String... notifText) {
            try {
                notificationDAO.sendHermesNotificationToDevice(myUid, remoteUid, notifText[0]);
            } catch (SdpException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

}
