/*
 * On creation, checks authorization and then the service account's state, and finishes the
 * activity if the account is missing, closed, deleted, or cannot be read. A failed authorization
 * only triggers the subclass's reload().
 */
package tv.caldalin.android.base.ui.base;

import android.os.Bundle;

import tv.caldalin.android.base.content.ContentWorkerMain;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccount;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

/**
 * Базовая активити в которой проверяется учетную запись. Проверяется состояние сервиса сервисной учетной записи
 */
public abstract class ABaseServiceAccountAnalyzeActivity extends ABaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // After reload() is called, execution continues to the account check below.
            if(!ContentWorkerMain.autorize(this)){
                Logger.e("NO AUTORIZE IN SDP");
                reload();
            }

            ServiceAccount sAccount =
                    MetaDataManager.factoryDAO.getServiceAccountDAO().getServiceAccount();

            if (sAccount == null) {
                finish();
                return;
            }

            ServiceAccountState state = sAccount.getServiceAccountState();
            // Any other state, including null, leaves the activity open.
            if (state == ServiceAccountState.CLOSED || state == ServiceAccountState.DELETED) {
                finish();
                return;
            }

        } catch (IllegalStateException | SdkException e) {
            e.printStackTrace();
            finish();
        }
    }

    protected abstract void reload();

}
