/*
 * Pushes playback positions to the server or triggers a full reload of them, in a queued
 * background service. An add intent carries a local row id, which is loaded through the content
 * resolver and converted into an SDK MediaPosition; an update-all intent needs no id and hands off
 * to ContentWorker. After either action runs, the same completion broadcast is sent, so listeners
 * cannot tell which action finished.
 */
package tv.caldalin.android.base.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.exstension.MediaPositionDomain;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.IContentDAO;
import tv.caldalin.android.sdk.sdp.objects.MediaPosition;

public class MediaPositionsService extends IntentService {

    private static final String EXTRA_MEDIA_POSITION_ID = "extra_media_position_id";
    private static final String EXTRA_MEDIA_POSITION_ACTION = "extra_media_position_action";
    public static final int MEDIA_POSITION_SERVICE_ACTION_ADD = 0;
    public static final int MEDIA_POSITION_SERVICE_ACTION_UPDATE_ALL = 1;
    public static final String ACTION_MEDIA_POSITIONS_LOADING_COMPLETE = "action_media_positions_loading_complete";

    /**
     * Form without an id, useful only for the update-all action, since an add with no id is
     * dropped.
     */
    public static Intent newIntent(Context context, int action) {
        Intent intent = new Intent(context, MediaPositionsService.class);
        intent.putExtra(EXTRA_MEDIA_POSITION_ACTION, action);
        return intent;
    }

    public static Intent newIntent(Context context, int action, long recordingId) {
        Intent intent = new Intent(context, MediaPositionsService.class);
        intent.putExtra(EXTRA_MEDIA_POSITION_ACTION, action);
        intent.putExtra(EXTRA_MEDIA_POSITION_ID, recordingId);
        return intent;
    }

    public MediaPositionsService() {
        super(MediaPositionsService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int action = intent.getIntExtra(EXTRA_MEDIA_POSITION_ACTION, MEDIA_POSITION_SERVICE_ACTION_ADD);
        // A missing id defaults to -1, which skips the row lookup.
        long id = intent.getLongExtra(EXTRA_MEDIA_POSITION_ID, -1);

        MediaPositionDomain domain = null;
        if (id != -1) {
            domain = MediaPositionDomain.load(getContentResolver(), id);
        }

        // Add runs only with a loaded row; when the row is missing nothing runs and no completion
        // broadcast goes out, so receivers waiting for it get nothing.
        if (domain != null || action == MEDIA_POSITION_SERVICE_ACTION_UPDATE_ALL) {
            switch (action) {
                case MEDIA_POSITION_SERVICE_ACTION_ADD:
                    add(domain);
                    break;
                case MEDIA_POSITION_SERVICE_ACTION_UPDATE_ALL:
                    updateAll();
                default:
            }
            // Also sent after an add whose setMediaPosition threw, because add catches the
            // exception itself.
            sendBroadcast(new Intent(ACTION_MEDIA_POSITIONS_LOADING_COMPLETE));
        }
    }

    private void add(MediaPositionDomain domain) {
        try {
            IContentDAO contentDAO = MetaDataManager.factoryDAO.getContentDAO();
            // Enum fields travel as their constant names, and resource id and date are set
            // separately because the constructor does not take them.
            MediaPosition mediaPosition = new MediaPosition(domain.id, domain.contentType.name(), domain.value, domain.action.name(), domain.profileName);
            mediaPosition.setResourceId(domain.resourceId);
            mediaPosition.setDate(domain.date);
            contentDAO.setMediaPosition(mediaPosition);
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    private void updateAll() {
        ContentWorker.loadMediaPositions(this, false);
    }
}
