/*
 * Phone version of the favorite recordings list. It fixes the frame and layout, puts the adapter
 * into phone mode after the views are built, and plays a chosen recording in a new EPG play screen
 * on the phone container.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.favorites;

import android.os.Bundle;

import java.util.List;

import tv.caldalin.android.base.db.domen.ChannelDomain;
import tv.caldalin.android.base.db.domen.RecordedProgramDomain;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.favorites.BaseFavoriteRecordsFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.channels.EpgPlayFragment;

public class FavoriteRecordsFragment extends BaseFavoriteRecordsFragment {

    public FavoriteRecordsFragment(){
        super(IFrame.PHONE_DEFAULT);
    }

    public static FavoriteRecordsFragment newInstance() {        
        return new FavoriteRecordsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutId = R.layout.fragment_content_favorites_records_phone;
    }

    @Override
    protected void initViews(int idLoader, List<RecordedProgramDomain> data) {
        super.initViews(idLoader, data);
        // The mode switch is skipped while the base class has no adapter yet.
        if(mAdapter != null) {
            mAdapter.setCurMode(BaseRecyclerArrayAdapter.AdapterMode.PHONE);
        }
    }

    @Override
    public void runRecordInNewFragment(RecordedProgramDomain record) {
        // The recording holds only a channel id, so the channel is loaded through the content
        // resolver to get the id and duration that EpgPlayFragment needs along with the record.
        ChannelDomain chD = ChannelDomain.load(mContext.getContentResolver(), record.recordedProgram.getChannelId());
        mContextCaster.castPhone().addFragmentInContainer(EpgPlayFragment.newInstance(chD.channel.getId(), chD.getDuration(), record));
    }


}
