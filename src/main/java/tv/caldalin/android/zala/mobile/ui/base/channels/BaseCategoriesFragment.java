/*
 * Shows channel categories, each paired with a count, and leaves navigation to subclasses. Once
 * the activity is created, the fragment restarts its loader, which creates a
 * ChannelSubjectWithCounterLoader. initViews takes the loaded list and does one of two things. If
 * the list has items, it installs a CategoriesAdapter, registers this fragment for item clicks and
 * passes the container and item count to inflateContainerUi. Otherwise it shows a no-content
 * message. Subclasses supply insertFragment and the click handling. setSelected and
 * getItemIdByPosition both work before any adapter exists.
 */
package tv.caldalin.android.zala.mobile.ui.base.channels;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.loaders.async.ChannelSubjectWithCounterLoader;
import tv.caldalin.android.base.model.ChannelSubjectWithCounter;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListLoaderFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.sdk.sdp.objects.Dictionary;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseCategoriesFragment extends BaseListLoaderFragment<List<ChannelSubjectWithCounter>> implements AdapterView.OnItemClickListener {

    /**
     * Left package-private so the view injector can assign it. It is null before onCreateView and
     * after onDestroyView.
     */
    @InjectView(R.id.containerUI)
    ViewGroup mContainerUI;

    /**
     * Stays null until a non-empty list arrives in initViews.
     */
    protected CategoriesAdapter mAdapter;

    public BaseCategoriesFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so this title replaces any value the base set there.
        mResIdTitle = R.string.title_categories;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mResIdLayout is not set in this class, so it must hold a valid layout id before the view
        // is created.
        View rootView = inflater.inflate(mResIdLayout, container, false);

        // Injection must run on the inflated root before anything reads mContainerUI.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, not in onCreate, because reloadData needs the host activity's
        // loader manager through mContext.
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void reloadData() {
        // restartLoader discards any earlier loader with this id. Each call therefore loads fresh
        // data, even when the same id is reused.
        mContext.getSupportLoaderManager().restartLoader(mCustomRandomIdLoader, null, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mContainerUI so the destroyed view hierarchy is not kept alive by this fragment.
        ButterKnife.reset(this);
    }

    @Override
    protected void initViews(int loaderId, List<ChannelSubjectWithCounter> objects) {
        // Results can arrive after the fragment is detached; those are ignored.
        if (isAdded()) {
            // Both null and an empty list lead to the no-content message, and no adapter is
            // created.
            if (objects != null && objects.size() != 0) {
                hideLoadingBlock();
                mAdapter = new CategoriesAdapter(mContext, objects);
                setListAdapter(mAdapter);
                setOnItemClickListener(this);
                inflateContainerUi(mContainerUI, objects.size());
            } else {
                showMessageBlock(getString(R.string.message_no_channel_categories_content));
            }
        }
    }

    protected void setSelected(int position) {
        if (mAdapter != null) {
            mAdapter.setSelected(position);
        }
    }

    protected long getItemIdByPosition(int position) {
        if (mAdapter != null) {
            return mAdapter.getItemIdByPosition(position);
        }
        // Returns 0 when no adapter exists yet, so callers can't tell that case from a real id of
        // 0.
        return 0L;
    }

    public class CategoriesAdapter extends BaseArrayAdapter<ChannelSubjectWithCounter> {

        /**
         * -1 means no row is selected, since no position matches it.
         */
        private int selectedPos = -1;
        /**
         * Chooses the row layout and whether counts are drawn. Views are inflated only when none
         * is recycled, so a recycled row keeps the layout it was created with.
         */
        private boolean counterVisibility = false;

        public CategoriesAdapter(Context context, List<ChannelSubjectWithCounter> objects) {
            super(context, R.layout.list_item, objects);
        }

        public void setCounterVisibility(boolean isVisible) {
            counterVisibility = isVisible;
            // Both setters call notifyDataSetChanged, so the list redraws at once with the new
            // state.
            notifyDataSetChanged();
        }

        public void setSelected(int position) {
            this.selectedPos = position;
            notifyDataSetChanged();
        }

        public long getItemIdByPosition(int position) {
            // The id comes from the item's subject dictionary, not from the list position.
            return getItem(position).subject.getId();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            CategoryHolder holder;

            if (view == null) {
                holder = new CategoryHolder();

                // The counter layout is the only one that has an itemCounter view. In the plain
                // layout, categoryCounter stays null.
                if (counterVisibility) {
                    view = mInflater.inflate(R.layout.list_item_categories_phone, parent, false);
                    holder.categoryView = (TextView) view.findViewById(R.id.itemName);
                    holder.categoryCounter = (TextView) view.findViewById(R.id.itemCounter);
                } else {
                    view = mInflater.inflate(R.layout.list_item, parent, false);
                    holder.categoryView = (TextView) view.findViewById(R.id.itemName);
                }

                view.setTag(holder);
            } else {
                holder = (CategoryHolder) view.getTag();
            }

            final Dictionary item = getItem(position).subject;

            holder.categoryView.setText(item.getName());

            // The selected row gets the selected color with black text. Every other row gets white
            // text.
            if (position == selectedPos) {
                view.setBackgroundResource(R.color.bg_list_item_selected);
                holder.categoryView.setTextColor(0xff000000);
            } else {
                // Rows alternate backgrounds by parity. For example, position 3 is odd, so it gets
                // selector_phone_1 with counters shown or normal_1 without.
                if (position % 2 == 0) {
                    if (counterVisibility) {
                        view.setBackgroundResource(R.drawable.bg_list_item_selector_phone_0);
                    } else {
                        view.setBackgroundResource(R.color.bg_list_item_normal_0);
                    }
                } else {
                    if (counterVisibility) {
                        view.setBackgroundResource(R.drawable.bg_list_item_selector_phone_1);
                    } else {
                        view.setBackgroundResource(R.color.bg_list_item_normal_1);
                    }
                }
                holder.categoryView.setTextColor(0xffffffff);
            }

            if (counterVisibility) {
                // The count is converted to a String first, because an int passed to setText would
                // be read as a resource id.
                holder.categoryCounter.setText(String.valueOf(getItem(position).getCount()));
            }

            return view;
        }

        public List<ChannelSubjectWithCounter> getItems() {
            // Returns the adapter's backing list, so changes made through it change what the
            // adapter shows.
            return mObjects;
        }

        private class CategoryHolder {
            public TextView categoryView;
            public TextView categoryCounter;
        }
    }

    @Override
    public Loader<List<ChannelSubjectWithCounter>> onCreateLoader(int id, Bundle args) {
        // The loader id and args are not used; every id creates the same kind of category loader.
        return new ChannelSubjectWithCounterLoader(mContext);
    }

    /**
     * Subclasses decide where a fragment opened from this list is placed.
     */
    public abstract void insertFragment(BaseFragment fragment);
}
