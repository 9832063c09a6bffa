/*
 * Enumerates the message and dialog kinds the app can show, each tied to the string resource id of
 * its text or title. Several kinds share a resource. MESSAGE_DISCONNECTED and
 * MESSAGE_CONNECTION_TO_SERVER_FAILED use one text, and MESSAGE_FULL_BLOCKED and
 * MESSAGE_FULL_BLOCKED_FROM_SPLASH use another. Code must therefore tell these kinds apart by
 * constant, not by getMesResId.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

public enum EMessageType {

    MESSAGE_NO_CONNECTION(R.string.message_base_loader_fragment_server_error),
    MESSAGE_DISCONNECTED(R.string.message_connect_to_server_failed),
    MESSAGE_CONNECTION_TO_SERVER_FAILED(R.string.message_connect_to_server_failed),
    MESSAGE_ERROR_ONLINE(R.string.error_no_network_connection),
    MESSAGE_INCORRECT_LOGIN_PASSWORD(R.string.message_login_or_password_incorrect),
    MESSAGE_FULL_BLOCKED(R.string.message_account_is_blocked),
    MESSAGE_PARTIAL_BLOCKED(R.string.message_account_is_partial_blocked),
    MESSAGE_FULL_BLOCKED_FROM_SPLASH(R.string.message_account_is_blocked),
    MESSAGE_CLOSED_FROM_SPLASH(R.string.message_account_is_closed),
    MESSAGE_CHANNEL_NOT_AVAILABLE(R.string.channel_service_available),
    MESSAGE_SIMPLE(R.string.message_simple),
    MESSAGE_EMERGENCY(R.string.message_emergency),
    MESSAGE_LIMIT_CONNECTION(R.string.message_limit_connection),
    MESSAGE_PLAY_PURCHAISE_BLOCKED(R.string.message_play_or_purchaise_block),
    MESSAGE_PLAY_PURCHAISE_BLOCKED_MOVIE(R.string.message_play_or_purchaise_block_movie),
    MESSAGE_PLAY_PURCHAISE_BLOCKED_BY_ACCESS_LEVEL(R.string.message_play_or_purchaise_block_by_access_level),
    MESSAGE_PIN_DIALOG(R.string.message_header_pin),
    MESSAGE_CHANGE_SERVER(R.string.settings_change_server_dialog_title),
    MESSAGE_CHANGE_PRODUCT_OFFER(R.string.message_change_product_offer),
    MESSAGE_CONTROL_FOR_APP(R.string.dialog_title_alert),
    /**
     * These two map to the empty string resource, so getMesResId gives them no text of their own.
     */
    MESSAGE_NOTIFICATION(R.string.empty_str),
    MESSAGE_MEDIA_POSITION(R.string.empty_str);

    private int mMesResId;

    EMessageType(int mesId) {
        this.mMesResId = mesId;
    }

    /**
     * The id is set once in the constructor and has no setter, so the mapping is fixed.
     */
    public int getMesResId() {
        return mMesResId;
    }
}
