/*
 * Shows the favorite channels on the phone by reusing the channels-and-current-programmes list,
 * then retitles the toolbar once that list's views are built. newInstance stores the category id
 * and name in the fragment's arguments bundle.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.favorites;

import android.os.Bundle;

import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.channels.ChannelsAndCurrentProgrammsFragment;

public class FavoriteChannelsFragment extends ChannelsAndCurrentProgrammsFragment {

    /**
     * The argument keys are args_category_id and args_category_name. FavoritesListFragment calls
     * this with FAVS_ID and the localized favorite-channels title.
     */
    public static BaseFragment newInstance(long categoryID, String categoryName){
        FavoriteChannelsFragment fragment = new FavoriteChannelsFragment();
        Bundle args = new Bundle();
        args.putLong("args_category_id", categoryID);
        args.putString("args_category_name", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(int idLoader, List<ChannelDomain> data) {
        super.initViews(idLoader, data);

        // The title is set only while the fragment is attached, so data that arrives after a
        // detach leaves the toolbar alone.
        if(isAdded()){
            updateToolbarTextId(R.string.fv_channels);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private void updateToolbarTextId(int resIdTitle) {
        // Stores the resource id and clears the string title before the base refresh runs, so only
        // the id is left set for updateToolbarTitle.
        mResIdTitle = resIdTitle;
        mResStringTitle = null;

        updateToolbarTitle();
    }
}
