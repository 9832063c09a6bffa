/*
 * Shows the phone list of channel categories, each with a visible counter. Tapping a row opens
 * that category's channel list, and the search menu item opens the search screen; both are pushed
 * into the phone container. A ServicesUpdatedEvent on the bus reloads the categories. Each data
 * update recounts favourites from the favourites cursor and touches the adapter only if the
 * favourites row's count has changed.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.channels;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;

import java.util.List;

import tv.caldalin.android.base.content.ContentWorker;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.ServicesUpdatedEvent;
import tv.caldalin.android.base.model.ChannelSubjectWithCounter;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.channels.BaseCategoriesFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.SearchFragment;

public class CategoriesFragment extends BaseCategoriesFragment {
    public static BaseFragment newInstance() {
        return new CategoriesFragment();
    }

    public CategoriesFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdMenu = R.menu.menu_phone_movies;
        mResIdLayout = R.layout.fragment_phone_categories;
    }

    @Override
    protected void initViews(int idLoader, List<ChannelSubjectWithCounter> data) {
        super.initViews(idLoader, data);
        if (mAdapter != null) {
            // Guarded because mAdapter may still be null when initViews runs; the counters are
            // only switched on once the adapter exists.
            mAdapter.setCounterVisibility(true);
        }
    }

    @Subscribe
    public void onServicesReloaded(ServicesUpdatedEvent event) {
        // Otto delivers the services-updated event here, and the whole category list is reloaded
        // so its counters follow the changed services.
        reloadData();
    }

    @Override
    public void onFragmentUpdateData() {
        super.onFragmentUpdateData();
        // Both checks are needed because updateFavoritesRow uses mContext and iterates the
        // adapter's items.
        if (isAdded() && mAdapter != null) {
            updateFavoritesRow();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.menuItemSearch == item.getItemId()) {
            insertFragment(SearchFragment.newInstance());
        }

        // Returns true for every menu item, so clicks on ids other than search are consumed
        // without any action.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is mapped to its category id, and the category name is passed along for
        // the next screen.
        insertFragment(ChannelsAndCurrentProgrammsFragment.newInstance(getItemIdByPosition(position),
                mAdapter.getItem(position).subject.getName()));
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }

    private void updateFavoritesRow() {
        Cursor cursor = ContentWorker.getFavouritesCursor(mContext);
        // Only the row count is needed, so the cursor is closed right after counting.
        int newCountOfFavourites = cursor.getCount();
        cursor.close();

        List<ChannelSubjectWithCounter> items = mAdapter.getItems();
        for (ChannelSubjectWithCounter channelSubject : items) {
            // the favourites row is marked by the maximum id
            if (channelSubject.subject.getId().longValue() == Long.MAX_VALUE) {
                // Redraws only on a real change: if the row shows 3 and the cursor now has 5 rows,
                // the count becomes 5 and the list is notified; if both are 5, nothing is redrawn.
                if (channelSubject.getCount() != newCountOfFavourites) {
                    channelSubject.setCount(newCountOfFavourites);
                    mAdapter.notifyDataSetChanged();
                }
                // Stops at the first marked row, so at most one row is updated per call.
                break;
            }
        }
    }
}
