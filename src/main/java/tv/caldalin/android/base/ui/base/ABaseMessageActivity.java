/*
 * Turns message types and requests from elsewhere in the app into dialogs and shows them through
 * the inherited showDialog. That method marks each dialog cancelable and adds it under the tag
 * "dialog_tag". showMessage maps each EMessageType to an alert whose text comes from the type's
 * string resource or, for user messages and blocks, from saved preferences. Its buttons may report
 * a message status, finish the activity or end the process. The PIN, EPG action, EPG notification,
 * media position and keyboard dialogs take caller listeners, and the PIN and notification dialogs
 * pick their dialog class from the activity's getAppMode. Subclasses supply the service that
 * deletes an EPG notification.
 */
package tv.caldalin.android.base.ui.base;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.TextView;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.enums.EAppMode;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.NotificationEpgEvent;
import tv.caldalin.android.base.loaders.async.tasks.LogoutTask;
import tv.caldalin.android.base.loaders.async.tasks.UpdateMessageStatusTask;
import tv.caldalin.android.base.player.ControlZalaChannelPlayer;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.ui.dialogs.AlertDialogFragment;
import tv.caldalin.android.base.ui.dialogs.EditTextKeyboardDialogFragment;
import tv.caldalin.android.base.ui.dialogs.EpgActionDialogFragment;
import tv.caldalin.android.base.ui.dialogs.MediaPositionDialogFragment;
import tv.caldalin.android.base.ui.dialogs.PinDialogFragment;
import tv.caldalin.android.base.ui.dialogs.PinKeyboardDialogFragment;
import tv.caldalin.android.base.ui.dialogs.SettingsChangeServerParamsDialog;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.base.utils.ToastUtils;

public abstract class ABaseMessageActivity extends ABaseOperationActivity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds at most one dialog per call; a type with no case here leaves dialogF null, so the
     * call shows nothing.
     */
    public void showMessage(EMessageType mesType)
    {
        ADialog dialogF = null;
        switch (mesType)
        {
            // This case and the next three blocked-play cases build the same one-button alert as
            // several cases below: the generic alert title, the type's own resource text, and no
            // listener from this class.
            case MESSAGE_LIMIT_CONNECTION:
                dialogF = AlertDialogFragment.newInstanceOk(
                        getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()), null);
                break;
            case MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL:
                dialogF = AlertDialogFragment.newInstanceOk(
                        getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()), null);
                break;
            case MESSAGE_PLAY_PURCHAISE_BLOCKED_MOVIE:
                dialogF = AlertDialogFragment.newInstanceOk(
                        getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()), null);
                break;
            case MESSAGE_PLAY_PURCHAISE_BLOCKED:
                dialogF = AlertDialogFragment.newInstanceOk(
                        getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()), null);
                break;
            case MESSAGE_EMERGENCY:
            case MESSAGE_SIMPLE:
                // Emergency and simple messages share one path and differ only in which preference
                // key holds their text.
                String messageText = "";
                if (EMessageType.MESSAGE_EMERGENCY == mesType)
                    messageText = PreferenceUtils.getString("key_message_emergency_text", "");
                else
                    messageText = PreferenceUtils.getString("key_message_text", "");
                // Empty or missing saved text falls back to the type's resource text, and an empty
                // saved name falls back to the generic alert title.
                if (TextUtils.isEmpty(messageText))
                    messageText = getString(mesType.getMesResId());
                // The id defaults to 0 when none is saved. It is captured as a final local, so
                // both callbacks report the id read when the dialog was built, even if the
                // preference changes before a button is pressed.
                final long messageId = PreferenceUtils.getLong("key_message_id", 0L);
                String messageName = PreferenceUtils.getString("key_message_name", "");
                if (TextUtils.isEmpty(messageName))
                    messageName = getString(R.string.dialog_title_alert);
                dialogF = AlertDialogFragment.newInstanceOk(messageName,
                        messageText,
                        new ADialog.ABtnListener() {
                            // This listener overrides only OK and close, and both start a new
                            // UpdateMessageStatusTask with the same fixed status for the captured
                            // message id.
                            @Override
                            public void doOkClick() {
                                new UpdateMessageStatusTask(ABaseMessageActivity.this, messageId, 3).execute();
                            }

                            @Override
                            public void doCloseClick() {
                                new UpdateMessageStatusTask(ABaseMessageActivity.this, messageId, 3).execute();
                            }
                        }
                );
                break;

            case MESSAGE_INCORRECT_LOGIN_PASSWORD:
                dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()),
                        null
                );
                break;
            case MESSAGE_PARTIAL_BLOCKED:
                // The saved blocker reason takes priority over the resource text. Partial and full
                // blocks read the same key, so both show whichever reason was last saved.
                String reasonFromPreferences = PreferenceUtils.getString("key_saved_blocker_reason", "");
                if (TextUtils.isEmpty(reasonFromPreferences)) {
                    reasonFromPreferences = getString(mesType.getMesResId());
                }
                dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        reasonFromPreferences,
                        null
                );
                break;
            case MESSAGE_CHANNEL_NOT_AVAILABLE:
                dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()),
                        null
                );
                break;
            // За блокировками обращаемся к настройкам
            case MESSAGE_FULL_BLOCKED:
                // Reuses the variable declared in the partial-block case, which is in scope
                // because all switch cases share one block; it is assigned here before any read.
                reasonFromPreferences = PreferenceUtils.getString("key_saved_blocker_reason", "");

                if (TextUtils.isEmpty(reasonFromPreferences)) {
                    reasonFromPreferences = getString(mesType.getMesResId());
                }
                dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        reasonFromPreferences,
                        null
                );
                break;
            // NOTE: сообщение о проблеме сети
            case MESSAGE_NO_CONNECTION:
                dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()),
                        null
                );
                break;
            case MESSAGE_ERROR_ONLINE:
            	// OK and close both finish this activity; cancel is not overridden by this
            	// listener.
            	dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()),
                        new ADialog.ABtnListener() {

							@Override
							public void doOkClick() {
								finish();
							}

							@Override
							public void doCloseClick() {
								finish();
							}
						});
                break;
            case MESSAGE_DISCONNECTED:
            	// Unlike the online-error case, cancel also finishes the activity, so each of the
            	// three overridden buttons closes the screen.
            	dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()),
                        new ADialog.ABtnListener() {

							@Override
							public void doOkClick() {
								finish();
							}

							@Override
							public void doCloseClick() {
								finish();
							}

							@Override
							public void doCancelClick() {
                                finish();
							}
						});
                break;
            case MESSAGE_CLOSED_FROM_SPLASH:
                (new LogoutTask(this)).execute();
                dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()),
                        new ADialog.ABtnListener() {

                            @Override
                            public void doOkClick() {
                                System.exit(0);
                            }

                            @Override
                            public void doCloseClick() {
                                System.exit(0);
                            }

                            @Override
                            public void doCancelClick() {
                                System.exit(0);
                            }
                        });
                break;
            case MESSAGE_CONNECTION_TO_SERVER_FAILED:
                // Same exit-on-any-button behaviour as the splash case, but no logout is started
                // first.
                dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()),
                        new ADialog.ABtnListener() {

                            @Override
                            public void doOkClick() {
                                System.exit(0);
                            }

                            @Override
                            public void doCloseClick() {
                                System.exit(0);
                            }

                            @Override
                            public void doCancelClick() {
                                System.exit(0);
                            }
                        });
                break;
            case MESSAGE_CHANGE_SERVER: {
                SettingsChangeServerParamsDialog.IBtnOkListener listener =
                        new SettingsChangeServerParamsDialog.IBtnOkListener() {
                            @Override
                            public void onClickBtnOk() {

                            }
                        };
                // Shows the server-parameters dialog instead of an alert, passing it the listener
                // built just above.
                dialogF = SettingsChangeServerParamsDialog.newInstance(listener);
                break;
            }
            case MESSAGE_CONTROL_FOR_APP:
                // Reads the mode from BaseApp rather than this activity's getAppMode. STB mode
                // gets its own text and every other mode gets the mobile text.
                EAppMode appMode = BaseApp.getInstance().getAppMode();
                String appMessage = "";
                switch (appMode) {
                    case STB_MODE:
                        appMessage = getString(R.string.message_control_app_mode_stb);
                        break;
                    default:
                        appMessage = getString(R.string.message_control_app_mode_mobile);
                        break;
                }
                dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                        appMessage,
                        null
                );
                break;
            case MESSAGE_CHANGE_PRODUCT_OFFER: {
                dialogF = AlertDialogFragment.newInstanceOk(
                        getString(R.string.dialog_title_alert),
                        getString(mesType.getMesResId()), null);
                break;
            }
        }
        if (dialogF != null)
            showDialog(dialogF);
    }

    /**
     * Only MESSAGE_PIN_DIALOG builds a listener. For any other type btnListener stays null, no
     * dialog appears, and pinListener is never called.
     */
    public void showMessageWithInputData(EMessageType mesType, final APinListener pinListener)
    {
        ADialog.ABtnListener btnListener = null;
        switch (mesType)
        {
            case MESSAGE_PIN_DIALOG:
                btnListener = new ADialog.ABtnListener() {

                    @Override
                    public void doOkClick(String resPin) {
                        // Compares the entered PIN with the one stored in preferences by exact
                        // string equality. A match calls onOkPin; a mismatch calls onFalsePin and
                        // then shows an incorrect-PIN toast.
                        String pinFromPrefs = PreferenceUtils.getPin();
                        if (resPin.equals(pinFromPrefs)) {
                            pinListener.onOkPin();
                        } else {
                            pinListener.onFalsePin();
                            ToastUtils.show(ABaseMessageActivity.this, R.string.message_incorrect_pin);
                        }
                    }

                    @Override
                    public void doCancelClick() {
                        // Cancel and close run the default handling first and then report
                        // onFalsePin, so the caller sees a dismissal the same way as a wrong PIN.
                        super.doCancelClick();
                        pinListener.onFalsePin();
                    }

                    @Override
                    public void doCloseClick() {
                        super.doCloseClick();
                        pinListener.onFalsePin();
                    }
                };
                break;
        }
        // The prompt text comes from the type's resource, and the concrete dialog class comes from
        // getPinDialog.
        if (btnListener != null)
            showDialog(getPinDialog(getString(mesType.getMesResId()), btnListener));
    }

    /**
     * Phone and tablet modes get PinDialogFragment, and STB mode gets PinKeyboardDialogFragment.
     * Any other mode returns null, which showDialog ignores.
     */
    public ADialog getPinDialog(String mess, ADialog.ABtnListener btnListener) {
        ADialog dialog = null;
        switch (getAppMode()) {
            case TABLET_MODE:
            case PHONE_MODE:
                dialog = PinDialogFragment.newInstance(mess, btnListener);
                break;
            case STB_MODE:
                dialog = PinKeyboardDialogFragment.newInstance(mess, btnListener);
                break;
        }
        return dialog;
    }

    /**
     * Показывает диалог действий с программой телегида (запись, уведомление).
     */
    public void showMessageForEpgAction(String epgName, boolean isRecordExists, boolean isNotifyExists, boolean btnRecordVisibility, final ADialog.IBtnEpgActionListener btnListener) {
        // Dismisses whatever fragment is registered under "dialog_tag", the tag showDialog uses,
        // so the EPG action dialog replaces an open dialog instead of stacking on top of it.
        DialogFragment dialog =  (DialogFragment)getSupportFragmentManager().findFragmentByTag("dialog_tag");
        if (dialog != null)
            dialog.dismiss();

        ADialog dialogF = EpgActionDialogFragment.newInstance(
                epgName,
                isRecordExists,
                isNotifyExists,
                btnRecordVisibility,
                btnListener);
        if (dialogF != null)
            showDialog(dialogF);
    }

    public void showMessageForNotificationEpg(EMessageType mesType, final long channelId, String message, final long notificationId, boolean isPreview) {
        // If the notified channel is the one currently playing, or this is a preview, the method
        // returns: no dialog is shown and the deletion service is not started. For example, with
        // channel 42 playing, a notification for channel 42 stops here.
        boolean sameChannel = ControlZalaChannelPlayer.getStaticPlayedChannelId() == channelId ? true : false;
        if (sameChannel || isPreview){
            return;
        }

        ADialog dialogF = null;
        // The open dialog is dismissed before the type is checked, so a type other than
        // MESSAGE_NOTIFICATION still closes it and shows nothing new.
        DialogFragment dialog =  (DialogFragment)getSupportFragmentManager().findFragmentByTag("dialog_tag");
        if (dialog != null)
            dialog.dismiss();
        switch (mesType)
        {
            case MESSAGE_NOTIFICATION:
                // Only OK posts a NotificationEpgEvent for the channel. Every button starts the
                // deletion service for the notification.
                ADialog.ABtnListener listener = new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick() {
                        startDeleteNotificationService(notificationId);
                        BusProvider.getInstanceBus().post(new NotificationEpgEvent(channelId));
                    }

                    @Override
                    public void doCloseClick() {
                        startDeleteNotificationService(notificationId);
                    }

                    @Override
                    public void doCancelClick() {
                        startDeleteNotificationService(notificationId);
                    }
                };

                // NOTE: для phone и tablet действие примерно одинаковое, но сделано разделение какое сообщение
                // для какого устройства будет показываться
                switch (getAppMode()) {
                    case PHONE_MODE:
                    case TABLET_MODE:
                        dialogF = AlertDialogFragment.newInstanceOk(getString(R.string.dialog_title_alert),
                                message,
                                listener);
                        break;
                    // STB gets OK and Cancel buttons while phone and tablet get only OK. The same
                    // listener serves both, and any other mode leaves dialogF null.
                    case STB_MODE:
                        dialogF = AlertDialogFragment.newInstanceOkCancel(getString(R.string.dialog_title_alert),
                                message,
                                listener);
                        break;
                }
                break;
        }
        if (dialogF != null)
            showDialog(dialogF);
    }

    /**
     * Метод, показывающий диалоговое окно для проигрывания медиа с позиции, или с начала.
     * @param title
     * @param alertText
     * @param okText
     * @param cancelText
     * @param btnListener
     */
    public void showMessageForMediaPosition(String title, String alertText, String okText, String cancelText, final ADialog.IBtnListener btnListener) {
        // The caller's title, text, button labels and listener pass straight to the factory.
        // Unlike the EPG dialogs, an already open dialog is not dismissed first.
        ADialog dialogF = MediaPositionDialogFragment.newInstanceMediaPosition(
                title,
                alertText,
                okText,
                cancelText,
                btnListener);

        if (dialogF != null)
            showDialog(dialogF);
    }

    /**
     * The TextView's hint becomes the dialog prompt and its current text the starting value. On
     * OK, the default handling runs and then the result is written back into the same TextView.
     */
    public void showKeyboardDialog(final TextView textView) {
        showDialog(EditTextKeyboardDialogFragment.newInstance(textView.getHint().toString(), textView.getText().toString(),
                new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick(String textResult) {
                        super.doOkClick(textResult);
                        textView.setText(textResult);
                    }
                }));
    }

    /**
     * Same round trip as showKeyboardDialog, but through the password variant of the keyboard
     * dialog.
     */
    public void showPassKeyboardDialog(final TextView textView) {
        showDialog(EditTextKeyboardDialogFragment.newInstancePassword(textView.getHint().toString(), textView.getText().toString(),
                new ADialog.ABtnListener() {
                    @Override
                    public void doOkClick(String textResult) {
                        super.doOkClick(textResult);
                        textView.setText(textResult);
                    }
                }));
    }

    /**
     * Запускает сервис удаления нотификации телегида.
     * @param notificationId id нотификации телегида
     */
    protected abstract void startDeleteNotificationService(long notificationId);
}
