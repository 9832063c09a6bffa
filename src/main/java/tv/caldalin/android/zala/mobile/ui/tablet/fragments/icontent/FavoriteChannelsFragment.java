/*
 * Favourite-channels version of the tablet channel grid. It reuses all of the parent's loading,
 * category tracking and navigation, and only sets its own title string.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;

public class FavoriteChannelsFragment extends ChannelsAndCurrentProgrammsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after the parent's onCreate, which sets layout, menu and adapter mode.
        mResIdTitle = R.string.fv_channels;
    }

    /**
     * This factory is needed because the inherited static newInstance would build the parent
     * class. It uses the same argument key.
     */
    public static BaseFragment newInstance(long categoryId) {
        BaseFragment fragment = new FavoriteChannelsFragment();
        Bundle args = new Bundle();
        args.putLong("args_category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }
}
