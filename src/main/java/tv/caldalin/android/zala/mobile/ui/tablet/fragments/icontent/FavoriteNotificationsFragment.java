/*
 * Tablet list of favourite notifications. It relies on the base class for loading and list
 * building, sets its own layout, and after each view initialisation switches the shared adapter to
 * tablet mode.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import java.util.List;

import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.favorites.BaseFavoriteNotificationsFragment;

public class FavoriteNotificationsFragment extends BaseFavoriteNotificationsFragment {

    public static FavoriteNotificationsFragment newInstance() {
        return new FavoriteNotificationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutId = R.layout.fragment_content_favorites_notifications;
    }

    public FavoriteNotificationsFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    protected void initViews(int idLoader, List<NotificationDomain> data) {
        // The mode is set after super.initViews so it applies to the adapter as that call leaves
        // it.
        super.initViews(idLoader, data);

        // If mAdapter is null, the mode switch is skipped.
        if (mAdapter != null) {
            mAdapter.setCurMode(BaseRecyclerArrayAdapter.AdapterMode.TABLET);
        }
    }
}
