/*
 * Phone version of the favorite notifications list. It fixes the frame type and layout, then
 * switches the list adapter into phone mode after the base class builds its views.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.favorites;

import android.os.Bundle;

import java.util.List;

import tv.caldalin.android.base.db.domen.NotificationDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.favorites.BaseFavoriteNotificationsFragment;

public class FavoriteNotificationsFragment extends BaseFavoriteNotificationsFragment {

    public FavoriteNotificationsFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static FavoriteNotificationsFragment newInstance() {        
        return new FavoriteNotificationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutId = R.layout.fragment_content_favorites_notifications_phone;
    }

    @Override
    protected void initViews(int idLoader, List<NotificationDomain> data) {
        super.initViews(idLoader, data);

        // The adapter can still be null after super.initViews, so phone mode is set only when one
        // exists.
        if(mAdapter != null) {
            mAdapter.setCurMode(BaseRecyclerArrayAdapter.AdapterMode.PHONE);
        }
    }
}
