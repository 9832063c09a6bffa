/*
 * Runs favourite-channel changes off the main thread, one queued intent at a time, keeping the
 * local favourites table and the current profile's server-side list in step. Callers build the
 * intent with newIntent, passing a local favourite row id and one of the four action codes, and
 * onHandleIntent loads that row and dispatches on the code. Single-item actions need a loaded row,
 * while the two bulk actions ignore it. Local rows are scoped by a user key read from preferences,
 * with "1" used when that key is empty. Server calls go through the profile DAO only when a
 * current profile is cached, and SdkException failures are printed and otherwise dropped.
 */
package tv.caldalin.android.base.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.content.DataCache;
import tv.caldalin.android.base.content.MetaDataManager;
import tv.caldalin.android.base.db.domen.FavoriteDomain;
import tv.caldalin.android.base.db.provider.FavoritesContract;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.sdk.SdkException;
import tv.caldalin.android.sdk.sdp.dao.ProfileDAO;
import tv.caldalin.android.sdk.sdp.objects.FavouriteChannel;
import tv.caldalin.android.sdk.sdp.objects.Profile;

public class FavoritesService extends IntentService {

    private static final String EXTRA_FAVORITE_ITEM_ID = "extra_favorite_item_id";
    private static final String EXTRA_FAVORITE_ACTION = "extra_favorite_action";
    /**
     * Action codes carried in the intent extra; an intent without the extra is treated as code 0,
     * an add.
     */
    public static final int FAVORITE_SERVICE_ACTION_ADD_FAVORITE = 0;
    public static final int FAVORITE_SERVICE_ACTION_UPDATE_ALL_FAVORITES = 1;
    public static final int FAVORITE_SERVICE_ACTION_REMOVE_FAVORITE = 2;
    public static final int FAVORITE_SERVICE_ACTION_REMOVE_ALL_FAVORITES = 3;

    /**
     * The id is a local favourite row id, not a channel id; bulk actions can pass any value, since
     * they never use the loaded row.
     */
    public static Intent newIntent(Context context, long notificationId, int notificationAction) {
        Intent intent = new Intent(context, FavoritesService.class);
        intent.putExtra(EXTRA_FAVORITE_ACTION, notificationAction);
        intent.putExtra(EXTRA_FAVORITE_ITEM_ID, notificationId);
        return intent;
    }

    public FavoritesService() {
        super(FavoritesService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // -1 marks "no row": no load is attempted, so domain stays null.
        long id = intent.getLongExtra(EXTRA_FAVORITE_ITEM_ID, -1);
        int action = intent.getIntExtra(EXTRA_FAVORITE_ACTION, FAVORITE_SERVICE_ACTION_ADD_FAVORITE);

        PreferenceUtils.getKeyLoginForFavourites();

        FavoriteDomain domain = null;
        if (id != -1) {
            domain = FavoriteDomain.load(this, id);
        }

        // Add and remove both dereference the row, so without one they are skipped silently; for
        // example, an add intent with id -1 returns here and makes no server call.
        if (domain == null && action != FAVORITE_SERVICE_ACTION_REMOVE_ALL_FAVORITES
                && action != FAVORITE_SERVICE_ACTION_UPDATE_ALL_FAVORITES)
            return;

        switch (action) {
            case FAVORITE_SERVICE_ACTION_ADD_FAVORITE:
                addFavorite(domain);
                break;
            case FAVORITE_SERVICE_ACTION_REMOVE_FAVORITE:
                removeFavorite(domain, true);
                break;
            case FAVORITE_SERVICE_ACTION_REMOVE_ALL_FAVORITES:
                removeAllFavorites();
                break;
            case FAVORITE_SERVICE_ACTION_UPDATE_ALL_FAVORITES:
                updateAllFavorites();
            default:
        }
    }

    /**
     * Sends only this row's channel to the server as a favourite of the current profile,
     * identified by name; the local table is not written here, and nothing is sent when no profile
     * is cached.
     */
    private void addFavorite(FavoriteDomain domain){
        try {
            Profile curProfile = DataCache.getInst().getCurProfile();
            if (curProfile != null) {
                ProfileDAO profileDAO = (ProfileDAO) MetaDataManager.factoryDAO.getProfileDAO();
                profileDAO.setFavouriteChannel(domain.getChannelId(), curProfile.getName());
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always deletes the local row first; when ind is true it then rewrites the profile's whole
     * server list without this channel, so the server receives a full replacement rather than a
     * single delete.
     */
    private void removeFavorite(FavoriteDomain domain, boolean ind){
       domain.remove(getContentResolver());

        if(ind) {
            try {
                Profile curProfile = DataCache.getInst().getCurProfile();
                if (curProfile != null) {
                    ProfileDAO profileDAO = (ProfileDAO) MetaDataManager.factoryDAO.getProfileDAO();

                    // Worked example: the server holds channels 5, 7 and 9 and the row's channel
                    // is 7, so the loop keeps 5 and 9 and that two-item list is written back;
                    // entries with a null channel id are dropped as well.
                    List<FavouriteChannel> favourites = profileDAO.getFavouriteChannelsList(curProfile.getName());

                    // A null answer from the DAO is treated as an empty list, so an empty list is
                    // written back.
                    if (favourites == null)
                        favourites = new ArrayList<>();

                    List<Long> channelsIds = new ArrayList<>();

                    for (FavouriteChannel channel : favourites) {
                        if (channel.getChannelId() != null && domain.getChannelId() != channel.getChannelId())
                            channelsIds.add(channel.getChannelId());
                    }

                    profileDAO.setFavouriteChannelsList(curProfile.getName(), channelsIds);
                }
            } catch (SdkException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears local favourites first and then the server list; the local delete still happens when
     * the server call throws.
     */
    private void removeAllFavorites(){
        String keyFavor = PreferenceUtils.getKeyLoginForFavourites();

        // Same fallback as in updateAllFavorites, so both methods delete rows under the same user
        // value.
        String user = TextUtils.isEmpty(keyFavor) ? "1" : keyFavor;

        String where = "user = ?";

        String selectionUserArgs[] = {user};
        getContentResolver().delete(FavoritesContract.CONTENT_URI, where, selectionUserArgs);

        try {
            Profile curProfile = DataCache.getInst().getCurProfile();
            if (curProfile != null) {
                ProfileDAO profileDAO = (ProfileDAO) MetaDataManager.factoryDAO.getProfileDAO();
                profileDAO.setFavouriteChannelsList(curProfile.getName(), new ArrayList<Long>());
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces local rows with the server's list; the list is fetched before anything is deleted,
     * so an SdkException from the fetch leaves the local table as it was, and without a cached
     * profile nothing changes locally.
     */
    private void updateAllFavorites() {
        String keyFavor = PreferenceUtils.getKeyLoginForFavourites();
        try {
            Profile curProfile = DataCache.getInst().getCurProfile();
            if(curProfile != null) {
                ProfileDAO profileDAO = (ProfileDAO) MetaDataManager.factoryDAO.getProfileDAO();
                List<FavouriteChannel> favourites = profileDAO.getFavouriteChannelsList(curProfile.getName());

                if(favourites == null)
                    favourites = new ArrayList<>();

                String user = TextUtils.isEmpty(keyFavor) ? "1" : keyFavor;
                String where = "user = ?";
                String selectionUserArgs[] = {user};
                getContentResolver().delete(FavoritesContract.CONTENT_URI, where, selectionUserArgs);

                for(FavouriteChannel channel : favourites){
                    // Each server entry becomes one new row tagged with the same user value used
                    // in the delete above.
                    FavoriteDomain domain = new FavoriteDomain(TextUtils.isEmpty(keyFavor)?"1" : keyFavor, channel);
                    domain.save(getContentResolver());
                }

                favourites.clear();
            }
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }
}
