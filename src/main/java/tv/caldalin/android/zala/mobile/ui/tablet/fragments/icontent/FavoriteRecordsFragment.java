/*
 * Tablet list of favourite recordings. Loading and list building come from the base class, and
 * this class sets the tablet layout. After each view initialisation it switches the adapter to
 * tablet mode. A chosen record opens in a ChannelsFragment in the menu container.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.os.Bundle;

import java.util.List;

import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.favorites.BaseFavoriteRecordsFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.ChannelsFragment;

public class FavoriteRecordsFragment extends BaseFavoriteRecordsFragment {

    public static FavoriteRecordsFragment newInstance() {
        return new FavoriteRecordsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutId = R.layout.fragment_content_favorites_records;
    }

    public FavoriteRecordsFragment() {
        super(IFrame.TABLET_CONTENT);
    }

    @Override
    protected void initViews(int idLoader, List<RecordedProgramDomain> data) {
        super.initViews(idLoader, data);

        // This runs after the base initViews and is skipped when there is no adapter.
        if (mAdapter != null) {
            mAdapter.setCurMode(BaseRecyclerArrayAdapter.AdapterMode.TABLET);
        }
    }

    @Override
    public void runRecordInNewFragment(RecordedProgramDomain record) {
        // Category, duration and position are all passed as 0, and the channel id comes from the
        // recorded programme. The record itself is passed as the item to play.
        mContextCaster.castTablet().addFragmentInContainerMenu(ChannelsFragment.newInstance(0L, record.recordedProgram.getChannelId(), 0, 0, record));
    }
}
