/*
 * Listens for server push notifications on behalf of an activity and turns some of them into local
 * actions. subscribe registers this object with the notification DAO under the device UID, but
 * only when the service account is authorized, and only after cancelling any previous
 * subscription. Service and purchased-movie changes refresh the matching singleton managers. An
 * account status change restarts through a splash intent that subclasses build. Message
 * notifications fetch the message, store it, write its fields to preferences, show a dialog and
 * report a status to the server. The remaining callbacks only log or do nothing.
 */
package tv.caldalin.android.base.managers;

import android.content.Intent;

import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.MessageDomain;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.loaders.async.tasks.UpdateMessageStatusTask;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.utils.Logger;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.internal.transport.TransportException;
import tv.caldalin.android.sdk.sdp.dao.INotificationDAO;
import tv.caldalin.android.sdk.sdp.dao.ServiceAccountDAO;
import tv.caldalin.android.sdk.sdp.notifications.NotificationListener;
import tv.caldalin.android.sdk.sdp.objects.Message;
import tv.caldalin.android.sdk.sdp.objects.SdpNotification;
import tv.caldalin.android.sdk.sdp.objects.ServiceAccountState;

/**
 * Обработчик нотификаций
 */
public abstract class ANotificationManager
    implements NotificationListener
{
    private final static String TAG = ANotificationManager.class.getSimpleName();

    /**
     * Контекст
     */
    private ABaseActivity mContext;

    /**
     * Реализация
     */
    private final INotificationDAO iNotificationDAO;

    /**
     * The activity serves as the context for every UI call and can be replaced later with
     * setContext. The DAO is fetched once here from the shared factory, so
     * MetaDataManager.factoryDAO must already be set when this is constructed.
     */
    public ANotificationManager(ABaseActivity context) {
        mContext = context;
        iNotificationDAO = MetaDataManager.factoryDAO.getNotificationsDAO();
    }

    // -- public ---------------------------------

    /**
     * Подписка на уведомления
     */
    public void subscribe() {
        // Transport and argument errors are only printed, so a failed subscription leaves the
        // listener unregistered without telling the caller.
        try {
            final ServiceAccountDAO serviceAccountDAO =
                (ServiceAccountDAO) MetaDataManager.factoryDAO.getServiceAccountDAO();

            if (serviceAccountDAO.isAuthorized()) {
                // Any previous subscription is cancelled before registering again, so unsubscribe
                // always runs first on an authorized account.
                unsubscribe();
                Logger.e(TAG, "subscribe - ПОДПИСЫВАЕМСЯ НА НОТИФИКАЦИИ ");
                final String deviceUid = MetaDataManager.getInst().getUID();
                iNotificationDAO.subscribe(deviceUid, this);
            }
        } catch (TransportException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Отписка от уведомлений
     */
    public void unsubscribe() {
        Logger.e(TAG, "unsubscribe - ОТПИСЫВАЕМСЯ ОТ НОТИФИКАЦИИ ");
        // Errors are printed and swallowed the same way as in subscribe, which also calls this
        // method.
        try {
            iNotificationDAO.unsubscribe();
        } catch (TransportException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotification(SdpNotification sdpNotification) {
        Logger.e(TAG, "onNotification - Событие предназначено для произвольной обработки нотификации. Добавлено для универсальности " + sdpNotification.getCommandType());
    }

    @Override
    public void onReloadNPVR() {
        Logger.e(TAG, "onReloadNPVR - Нотификация об изменении запланированных/записанных ТВ-передач (nPVR) ");
    }

    @Override
    public void onReloadServices() {
        Logger.e(TAG, "onReloadServices - Нотификация об изменении подключенных услуг ");
        // Hands the change to the subscriptions manager singleton, obtained with the current
        // activity, and calls its update.
        SubscriptionsManager.getInstance(mContext).update();
    }

    @Override
    public void onProfileSync() {
        Logger.e(TAG, "onProfileSync - Нотификация об изменении сохраненных позиций просмотра ");
    }

    @Override
    public void onPurchasedVodSync() {
        Logger.e(TAG, "onPurchasedVodSync - Нотификация об изменении списка купленных фильмов ");
        // Hands the change to the purchased-movies manager singleton, obtained with the current
        // activity, and calls its update.
        PurchasedMoviesManager.getInstance(mContext).update();
    }

    @Override
    public void onRecommendationPackage(Long packageId) {
        Logger.e(TAG, "onRecommendationPackage - Передача рекомендованного к покупке пакета ТВ-каналов ");
    }

    @Override
    public void onUnsupportedNotification(SdpNotification sdpNotification) {
        // Empty default implementation.
    }

    @Override
    public void onFailure(String rawNotification) {
        // empty default implementation
    }

    @Override
    public void onReloadDeviceList() {
        Logger.e(TAG,
            "onReloadDeviceList - Нотификация о перезагрузке списка устройств. Приходит на все устройства, подключенные к учетной записи. ");
    }

    @Override
    public void onDeletedFromGroup() {

        Logger.e(TAG,
            "onDeletedFromGroup - Оповещение об удалении устройства из группы. Приходит на удаляемое из группы устройство ");

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onUpdateStatus(ServiceAccountState status) {
        Logger.e(TAG, "onAccountStatusChanged - Нотификация об изменения статуса аккаунта. ");

        // The preference flag is cleared first. The splash intent is started before the current
        // activity finishes, so the new screen is launched from a still-live activity.
        PreferenceUtils.putBoolean("key_first_update", false);
        mContext.startActivity(buildIntentSplash(mContext));
        mContext.finish();
    }

    /**
     * Subclasses supply the intent that onUpdateStatus starts before it closes the current
     * activity.
     */
    protected abstract Intent buildIntentSplash(ABaseActivity context);

    @Override
    public void onShowMessage(String messageId) {

        Logger.e(TAG, "onShowMessage - Нотификация о получении сообщения. ");

        Message messageSdp = null;
        // A non-numeric id or an SDK error leaves messageSdp null, and then nothing is saved,
        // shown or reported.
        try {
            messageSdp = MetaDataManager.factoryDAO.getMessageDAO().getById(Long.parseLong(messageId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }

        if (messageSdp != null) {
            // The message is saved as non-emergency. Its text, name and id are then written to the
            // simple-message preference keys before showMessage is called.
            saveMessageToDb(messageId, messageSdp, false);

            PreferenceUtils.putString("key_message_text", messageSdp.getText());
            PreferenceUtils.putString("key_message_name", messageSdp.getName());
            PreferenceUtils.putLong("key_message_id", messageSdp.getId());
            // Показываем диалоговое окно с сообщением
            mContext.showMessage(EMessageType.MESSAGE_SIMPLE);
            // Меняем статус сообщения на 2 на сервере
            updateMessageStatus(messageId);
        }
    }

    @Override
    public void onShowEmergencyMessage(String messageId) {

        Logger.e(TAG, "onShowEmergencyMessage - Нотификация о получении экстренного сообщения. ");

        Message messageSdp = null;
        try {
            messageSdp = MetaDataManager.factoryDAO.getMessageDAO().getById(Long.parseLong(messageId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }

        if (messageSdp != null) {
            // Follows the same flow as onShowMessage, except that the row is flagged as emergency.
            // The text also goes under its own emergency key, while the name and id share the
            // simple-message keys.
            saveMessageToDb(messageId, messageSdp, true);

            PreferenceUtils.putString("key_message_emergency_text", messageSdp.getText());
            PreferenceUtils.putString("key_message_name", messageSdp.getName());
            PreferenceUtils.putLong("key_message_id", messageSdp.getId());
            // Показываем диалоговое окно с сообщением
            mContext.showMessage(EMessageType.MESSAGE_EMERGENCY);
            // Меняем статус сообщения на 2 на сервере
            updateMessageStatus(messageId);
        }
    }

    /**
     * Обновление статуса сообщения
     *
     * @param messageId
     */
    private void updateMessageStatus(String messageId) {
        // Reports status 2 for the message in a background task. Both callers reach this only
        // after parseLong on the same string has succeeded, so parsing here cannot throw.
        new UpdateMessageStatusTask(mContext, Long.parseLong(messageId), 2).execute();
    }

    /**
     * Сохраняем входящее сообщение в БД
     *
     * @param message
     * @param messageSdp
     * @param isEmergency
     */
    private void saveMessageToDb(String message, Message messageSdp, boolean isEmergency) {

        // Builds a local row from the SDK message. The start and end dates are converted with
        // getTime(), the id is kept as the original string, and the status is stored as 3 while
        // the server is sent 2.
        MessageDomain messageToSave = new MessageDomain();

        messageToSave.setDate(messageSdp.getStartDate().getTime());
        messageToSave.setText(messageSdp.getText());
        messageToSave.setFormattedText(messageSdp.getFormattedText());
        messageToSave.setEmergency(isEmergency);
        messageToSave.setMessageId(message);
        messageToSave.setName(messageSdp.getName());
        messageToSave.setEndDate(messageSdp.getEndDate().getTime());
        messageToSave.setStatus(3);

        messageToSave.save(mContext.getContentResolver());

    }

    /**
     * Lets the manager follow a new activity. UI calls, manager updates and the splash restart all
     * use whichever activity was set last.
     */
    public void setContext(ABaseActivity context) {
        this.mContext = context;
    }

    public ABaseActivity getContext() {
        return mContext;
    }
}
