/*
 * Tablet menu that lists movie genres as toggleable filters and drives the movies content. When
 * genre data arrives, initViews binds a GenreSelectorAdapter and posts the insertion of a
 * MoviesFragment for the currently selected ids. Selection state lives on the GenreItem objects
 * themselves, so the click logic and the adapter read the same flags. Each click keeps one rule:
 * the item whose id is 0x7fffffff (the one getItemMainFilter returns) excludes every other genre,
 * and it is selected again whenever nothing else is. After each click the new id set goes out as a
 * SelectedMoviesGenresEvent on the bus.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.event.SelectedMoviesGenresEvent;
import tv.caldalin.android.base.model.GenreItem;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.movies.BaseMoviesFilterFragment;
import tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent.MoviesFragment;

public class MoviesFilterFragment extends BaseMoviesFilterFragment {

    public static BaseFragment newInstance() {
        return new MoviesFilterFragment();
    }

    public MoviesFilterFragment() {
        super(IFrame.TABLET_MENU);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdLayout = R.layout.fragment_menu_movies_filter;
    }

    @Override
    protected void initViews(int idLoader, List<GenreItem> data) {
        super.initViews(idLoader, data);
        // With null data nothing is bound and hideLoadingBlock is not called, so the loading block
        // stays visible.
        if (data != null) {
            final GenreSelectorAdapter adapter = new GenreSelectorAdapter(mContext, data);
            getListView().setAdapter(adapter);
            setOnItemClickListener(this);
            hideLoadingBlock();

            // A Handler built with no looper posts to the current thread's looper. The
            // MoviesFragment is therefore added only after initViews and the current message have
            // finished, not during view setup.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The ids come from the flags the GenreItems already carry. They include the
                    // main filter's id when it is selected, because getSelectedItemIds does not
                    // skip it.
                    insertFragment(MoviesFragment.newInstance(adapter.getSelectedItemIds()));
                }
            });
        }
    }


    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id){
        // Order matters, because checkFilterId adjusts the other flags before the tapped item
        // toggles. Example: main selected, tap genre A, so main is cleared, A becomes selected,
        // and the ids are {A}. Tap A again: A is cleared, nothing is left, checkNoSelection
        // reselects main, and the ids are {0x7fffffff}. Tapping main while it is already selected
        // clears the others, toggles main off, and then checkNoSelection turns it back on.
        GenreSelectorAdapter adapter = (GenreSelectorAdapter) getListView().getAdapter();
        final GenreItem item = adapter.getItem(position);
        checkFilterId(item);
        item.setSelected(!item.isSelected());
        checkNoSelection();
        adapter.notifyDataSetChanged();
        // Clicks do not insert a fragment; they only publish the new ids, including the main
        // filter's id when it is selected.
        BusProvider.getInstanceBus().post(new SelectedMoviesGenresEvent(adapter.getSelectedItemIds()));
    }

    @Override
    public void insertFragment(BaseFragment fragment){
        // Unlike the other tablet menus, this uses addFragmentInContainer rather than
        // clearAndAddFragmentInContainer.
        mContextCaster.castTablet().addFragmentInContainer(fragment);

    }

    private void checkNoSelection() {
        GenreSelectorAdapter adapter = (GenreSelectorAdapter) getListAdapter();
        // getSelectedItems leaves out the main filter, so an empty list means no specific genre is
        // selected.
        List<GenreItem> selectedItems = adapter.getSelectedItems();

        //Если не выбраны фильтры , выбираем общий
        if (selectedItems.size() == 0) {
            changeSelectionOfMainFilter(true);
        }
    }

    private void checkFilterId(GenreItem item) {
        if (item.getId() == 0x7fffffff) {
            //Если выбрали общий фильтр , нужно снять выбор со всех фильтров
            unSelectAlreadySelectedItems();
        } else {
            //Если выбрали не общий фильтр , то нужно снять выбор
            // с общего и множественный выбор оставить уже сделанный
            changeSelectionOfMainFilter(false);
        }
    }

    private void changeSelectionOfMainFilter(boolean selection) {
        GenreSelectorAdapter adapter = (GenreSelectorAdapter) getListAdapter();
        // Requires the list to contain an item with id 0x7fffffff, because getItemMainFilter
        // returns null when none matches.
        GenreItem mainFilterItem = adapter.getItemMainFilter();
        mainFilterItem.setSelected(selection);
    }

    //Снимаем выбор со всех выбранных фильтров
    private void unSelectAlreadySelectedItems() {
        GenreSelectorAdapter adapter = (GenreSelectorAdapter) getListAdapter();
        // getSelectedItems returns a fresh list, so clearing flags inside the loop does not
        // disturb the iteration. The main filter is not in that list, so onItemClick's toggle
        // decides its state.
        List<GenreItem> selectedItems = adapter.getSelectedItems();
        for (GenreItem item : selectedItems) {
            item.setSelected(false);
        }
    }

    private class GenreSelectorAdapter extends BaseArrayAdapter<GenreItem> {
        public GenreSelectorAdapter(Context context, List<GenreItem> objects) {
            super(context, R.layout.list_item_filter, objects);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            FilterHolder holder;

            // Recycled rows reuse the FilterHolder stored in the tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new FilterHolder();
                convertView = mInflater.inflate(R.layout.list_item_filter, parent, false);

                holder.vgBg = convertView.findViewById(R.id.vgBg);
                holder.tvFilterName = (TextView) convertView.findViewById(R.id.tvFilerName);

                convertView.setTag(holder);
            } else {
                holder = (FilterHolder) convertView.getTag();
            }

            GenreItem item = getItem(position);
            holder.tvFilterName.setText(item.getName());

            // The background is set on every bind in both branches, so a recycled row never keeps
            // a previous item's selected look. After a click, notifyDataSetChanged triggers this
            // redraw.
            if (item.isSelected())
                holder.vgBg.setBackgroundResource(R.drawable.bg_list_item_filter_selected);
            else
                holder.vgBg.setBackgroundResource(R.drawable.bg_list_item_filter_normal);
            return convertView;
        }

        public GenreItem getItemMainFilter() {
            GenreItem item;
            for (int i = 0; i < getCount(); i++) {
                item = getItem(i);
                if (item.getId() == 0x7fffffff) {
                    return item;
                }
            }
            return null;
        }


        public List<GenreItem> getSelectedItems() {
            List<GenreItem> result = new ArrayList<>();
            GenreItem item;
            for (int i = 0; i < getCount(); i++) {
                item = getItem(i);
                if (item.isSelected() && item.getId() != 0x7fffffff) {
                    result.add(item);
                }
            }
            return result;
        }

        /**
         * Ids are copied in adapter order, including the main filter. Example: rows [main, A=5,
         * B=9] with A and B selected give {5, 9}. With only main selected the result is
         * {0x7fffffff}, and with nothing selected it is an empty array.
         */
        public long[] getSelectedItemIds() {
            List<Long> selectedIds = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                GenreItem cur = getItem(i);
                if (cur.isSelected()) {
                    selectedIds.add(cur.getId());
                }
            }
            long result[] = new long[selectedIds.size()];

            for (int i = 0; i < selectedIds.size(); i++) {
                result[i] = selectedIds.get(i);
            }
            return result;
        }

        private class FilterHolder {
            public View vgBg;
            public TextView tvFilterName;
        }

    }

}
