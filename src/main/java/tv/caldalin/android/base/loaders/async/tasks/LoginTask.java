/*
 * Links this device to a group with an email login and a password on a worker thread, then hands
 * the outcome to a listener on the UI thread. doInBackground maps the call's return or exception
 * to an EResp code. onPostExecute switches on that code to call one listener method, then drops
 * its references to the context and the listener.
 */
package tv.caldalin.android.base.loaders.async.tasks;

import android.content.Context;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.enums.EResp;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp.SdpException;

public class LoginTask extends WeakAsyncTask<String, Void, EResp, Context> {

    public interface IResponseListener {
        public void onError(String mes);

        public void onLoginIncorrect(String mes);

        public void onLoginCorrect();
    }

    private Context mContext;
    /**
     * Cleared in onPostExecute, so the listener is called at most once per task.
     */
    private IResponseListener mRespListener;

    public LoginTask(Context context, IResponseListener respListener) {
        super(context);
        mContext = context;
        mRespListener = respListener;
    }

    // Response codes: -1 error, 3 login incorrect, 4 login correct
    @Override
    protected EResp doInBackground(Context context, String... args) {
        // args must hold the login at index 0 and the password at index 1.
        final String login = args[0];
        final String password = args[1];
        try {
            MetaDataManager.linkToGroupByEmail(MetaDataManager.getDeviceId(mContext), login, password);
        } catch (TransportException e) {
            // A transport failure is reported as code 3, login incorrect, with no message, not as
            // a general error.
            return new EResp(3);
        } catch (SdkException e) {
            e.printStackTrace();
            if (e instanceof tv.caldalin.android.sdk.sdp.SdpException) {
                SdpException lE = (SdpException) e;
                // Code 1006 gives code 3 with no message. Any other SdpException gives code 3
                // carrying the server's message, which reaches onLoginIncorrect.
                if (lE.getCode().intValue() == 1006) {
                    return new EResp(3);
                } else {
                    return new EResp(3, lE.getMessage());
                }
            } else {
                // Only SDK exceptions that are not SdpException reach the error code -1.
                return new EResp(-1);
            }
        }
        return new EResp(4);
    }

    @Override
    protected void onPostExecute(Context context, EResp resp) {
        super.onPostExecute(context, resp);
        switch (resp.getResp()) {
            case -1:
                mRespListener.onError(resp.getMes());
                break;
            case 3:
                mRespListener.onLoginIncorrect(resp.getMes());
                break;
            case 4:
                mRespListener.onLoginCorrect();
                break;
            // Any other code calls no listener, but the references are still cleared below.
            default:
                break;
        }
        mContext = null;
        mRespListener = null;
    }

}
