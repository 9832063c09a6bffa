/*
 * Pairs each outcome of setting or unsetting a recording with a message string resource id.
 * setMessage replaces the id on the single shared constant, so the change is seen across the whole
 * app.
 */
package tv.caldalin.android.base.enums;

import tv.caldalin.android.base.R;

/**
 * Constants for record results
 */

public enum ESetRecordResult {
    SET_RECORD (R.string.message_set_record),
    SET_RECORD_ERROR(R.string.message_set_record_error),
    UNSET_RECORD(R.string.message_unset_record),
    UNSET_RECORD_ERROR(R.string.message_unset_record_error);

    private int mMesId;

    ESetRecordResult(int messageId) {
        this.mMesId = messageId;
    }

    public int getMessageId() {
        return mMesId;
    }

    public void setMessage(int messageId){
        this.mMesId = messageId;
    }
}
