/*
 * Shows the phone list of favorites sections and opens the chosen section as a new fragment on the
 * phone activity's container. onItemClick maps the tapped item to its section's fragment and hands
 * it to insertFragment. initViews puts the list adapter into phone mode after the base class has
 * built the views.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.favorites;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.favorites.BaseFavoritesListFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.settings.SettingsMessagesFragment;

public class FavoritesListFragment extends BaseFavoritesListFragment {

    public static BaseFragment newInstance() {        
        return new FavoritesListFragment();
    }

    public FavoritesListFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdLayout = R.layout.fragment_phone_favorites;
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stays null for any item type without a case below, and then the tap opens nothing.
        BaseFragment bf = null;
        switch (getItemByPosition(position)) {
            case PAYS:
                bf = FavoriteMoviesFragment.newInstance();
                break;
            case CHANNELS:
                // The channels section opens the channel list with the FAVS_ID category id, and
                // the localized favorite-channels title as the category name.
                bf = FavoriteChannelsFragment.newInstance(FAVS_ID, getString(R.string.fv_channels));
                break;
            case NOTIFICATIONS:
                bf = FavoriteNotificationsFragment.newInstance();
                break;
            case RECORDS:
                bf = FavoriteRecordsFragment.newInstance();
                break;
            case MESSAGES:
                // The messages entry opens the settings messages screen rather than a favorites
                // fragment.
                bf = SettingsMessagesFragment.newInstance();
                break;
        }

        if (bf != null) {
            insertFragment(bf);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Guarded because the adapter may not exist yet after the base initViews.
        if(mAdapter != null) {
            mAdapter.setCurMode(BaseArrayAdapter.AdapterMode.PHONE);
        }
    }
}
