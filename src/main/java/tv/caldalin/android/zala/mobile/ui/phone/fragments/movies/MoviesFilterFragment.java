/*
 * Shows movie genres as a phone list and opens one genre's movies when a row is tapped. When the
 * base class hands loaded genres to initViews, a GenreAdapter is built over them and set on the
 * list, and this fragment becomes the click listener. A click reads the genre id at that position
 * and pushes a MoviesFragment for that single id into the phone container. The search menu item
 * pushes a SearchFragment the same way.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.movies;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;

import java.util.List;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.model.GenreItem;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.movies.BaseMoviesFilterFragment;
import tv.caldalin.android.zala.mobile.ui.phone.fragments.SearchFragment;

public class MoviesFilterFragment extends BaseMoviesFilterFragment {

    private class GenreAdapter extends BaseArrayAdapter<GenreItem> {

        /**
         * Holds the position drawn with the selected highlight; -1 matches no row, so nothing is
         * highlighted until setSelected is called.
         */
        private int selectedPos = -1;

        private class ViewHolder {
            public TextView genreView;
        }

        public GenreAdapter(Context context, List<GenreItem> genres) {
            super(context, R.layout.list_item, genres);
        }

        public void setSelected(int pos) {
            this.selectedPos = pos;
            // Makes the list rebind its rows so both the old and the new selected rows repaint.
            notifyDataSetChanged();
        }

        public long getItemIdByPosition(int position) {
            GenreItem genreItem = getItem(position);
            return genreItem.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated, and its TextView cached in a ViewHolder
            // tag, only when no old view is passed in.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.list_item, parent, false);

                viewHolder.genreView = ((TextView) convertView.findViewById(R.id.itemName));
                convertView.setTag(viewHolder);
            } else viewHolder = (ViewHolder) convertView.getTag();

            GenreItem genreItem = getItem(position);
            viewHolder.genreView.setText(genreItem.getName());


            // Both branches set the background and the text colour, because a recycled row keeps
            // whatever an earlier position set. Example: unselected position 3 gives 3 % 2 = 1, so
            // it gets the second stripe background and white text.
            if (position == this.selectedPos) {
                convertView.setBackgroundResource(R.color.bg_list_item_selected);
                viewHolder.genreView.setTextColor(Color.BLACK);
            } else {
                if (position % 2 == 0)
                    convertView.setBackgroundResource(R.drawable.bg_list_item_selector_phone_0);
                else
                    convertView.setBackgroundResource(R.drawable.bg_list_item_selector_phone_1);
                viewHolder.genreView.setTextColor(Color.WHITE);
            }

            return convertView;
        }
    }

    @InjectView(R.id.containerUI)
    ViewGroup mContainerUI;

    public MoviesFilterFragment() {
        super(IFrame.PHONE_DEFAULT);
    }

    public static BaseFragment newInstance() {
        return new MoviesFilterFragment();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdMenu = R.menu.menu_phone_movies;
        mResIdLayout = R.layout.fragment_phone_movies_filter;
    }

    @Override
    protected void initViews(int idLoader, List<GenreItem> data) {
        // Loader results can arrive after the fragment is detached; returning first avoids
        // touching views and the context then.
        if (!isAdded()) return;
        super.initViews(idLoader, data);

        // A null list installs no adapter and skips hideLoadingBlock.
        if (data != null) {
            GenreAdapter adapter = new GenreAdapter(mContext, data);

            getListView().setAdapter(adapter);
            setOnItemClickListener(this);

            inflateContainerUi(mContainerUI, data.size());
            hideLoadingBlock();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.menuItemSearch == item.getItemId()) {
            insertFragment(SearchFragment.newInstance());
        }
        // Returns true for every item, so a click is reported as handled even when it is not the
        // search item.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GenreAdapter adapter = (GenreAdapter) getListView().getAdapter();

        // The id is read from the GenreItem at that position, not from the id argument of the
        // callback.
        final long genreId = adapter.getItemIdByPosition(position);

        // The single genre is wrapped in an array because MoviesFragment takes a list of category
        // ids.
        insertFragment(MoviesFragment.newInstance(new long[]{genreId}));
    }

    @Override
    public void insertFragment(BaseFragment fragment) {
        mContextCaster.castPhone().addFragmentInContainer(fragment);
    }
}
