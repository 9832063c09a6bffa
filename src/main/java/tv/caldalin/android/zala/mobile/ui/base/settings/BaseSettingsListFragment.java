/*
 * Shows the settings menu as a list. The entries depend on the app variant and app mode, and the
 * account entry is dropped when the content resolver reports no account services. getSettingsItems
 * fills mSettingsItems, and that same array is handed to SettingsAdapter, so adapter positions and
 * array indices match; getItemByPosition and getPositionByItem translate between the two. Views
 * are bound by ButterKnife in onCreateView, the list is built in onActivityCreated and the binding
 * is released in onDestroyView. Subclasses supply the click handling and the fragment-insertion
 * methods.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.db.domen.ServiceDomain;
import tv.caldalin.android.base.enums.ESettingsItem;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseSettingsListFragment extends BaseListFragment<Integer>
        implements AdapterView.OnItemClickListener
{
    @InjectView(R.id.containerUI)
    ViewGroup mContainerUI;

    /**
     * Stays null until initViews runs, which is why setSelectedPosition checks it.
     */
    protected SettingsAdapter mAdapter;
    /**
     * Holds the same array the adapter displays, so an index here is a list position.
     */
    private ESettingsItem[] mSettingsItems;

    public BaseSettingsListFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.title_settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mResIdLayout must already be set by the time the view is created, because it chooses the
        // inflated layout.
        View view = inflater.inflate(mResIdLayout, container, false);
        // Fills mContainerUI. initViews runs later, in onActivityCreated, and needs this field, so
        // the order must not change.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls mContainerUI after the view is destroyed. A new onCreateView call must inject
        // again before the field is used.
        ButterKnife.reset(this);
    }

    /**
     * Builds the item set, then the adapter on that set, then sizes the container UI by the number
     * of items, which is the count after any account entry has been removed.
     */
    protected void initViews() {
        mSettingsItems = getSettingsItems();
        mAdapter = new SettingsAdapter(getContext(), mSettingsItems);
        setListAdapter(mAdapter);
        setOnItemClickListener(this);

        inflateContainerUi(mContainerUI, mSettingsItems.length);

    }

    private ESettingsItem[] getSettingsItems()
    {
        // Starts from the variant- and mode-specific list. The account entry is dropped below only
        // when no account services exist.
        ESettingsItem[] items =
            ESettingsItem.getSettingsByVariant(BaseBuildConfigConstants.APP_VARIANT, mContext.getAppMode());

        //remove settings item if no account
        if (!ServiceDomain.existsSettingsAccountServices(getContext().getContentResolver())) {
            int indexRemove = -1;
            // The loop has no break, so if the account entry appeared twice, only the last
            // occurrence would be removed.
            for (int i = 0; i < items.length; i++)
                if (items[i].equals(ESettingsItem.SETTINGS_ACCOUNT))
                {
                    indexRemove = i;
                }

            if (indexRemove != -1)
            {
                // Copies around the removed slot. For [A, ACCOUNT, B], indexRemove is 1: the first
                // copy moves A into ret[0], and the second copies 3-1-1=1 element (B) from index 2
                // into ret[1], giving [A, B].
                ESettingsItem[] ret = new ESettingsItem[items.length - 1];
                System.arraycopy(items, 0, ret, 0, indexRemove);
                System.arraycopy(items, indexRemove + 1, ret, indexRemove, items.length - indexRemove - 1);
                return ret;
            }
        }

        return items;
    }

    protected void setSelectedPosition(int position) {
        if (mAdapter != null) {
            mAdapter.setSelected(position);
        }
    }

    /**
     * Any out-of-range position, negative or too large, falls back to the first item rather than
     * failing. This relies on initViews having filled mSettingsItems.
     */
    protected ESettingsItem getItemByPosition(int position) {
        return ((mSettingsItems.length > position) && (position >= 0))
                ? mSettingsItems[position] : mSettingsItems[0];
    }

    /**
     * Compares by reference, which is correct for enum constants. A missing item returns 0, so
     * callers cannot tell "not found" apart from the first position.
     */
    protected int getPositionByItem(ESettingsItem item) {
        for (int i = 0; i < mSettingsItems.length; ++i) {
            if (mSettingsItems[i] == item) {
                return i;
            }
        }

        return 0;
    }

    public abstract void insertFragment(BaseFragment fragment);

    public abstract void insertFragmentMenu(BaseFragment fragment);

    public class SettingsAdapter extends BaseArrayAdapter<ESettingsItem> {
        /**
         * -1 means no row is highlighted. setSelected stores the position and notifyDataSetChanged
         * makes getView repaint every visible row.
         */
        private int mSelectedPos = -1;

        public SettingsAdapter(Context context, ESettingsItem[] objects) {
            super(context, R.layout.list_item, objects);
        }

        public void setSelected(int pos) {
            mSelectedPos = pos;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, which saves a findViewById
            // call on each bind.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.list_item, parent, false);
                holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.itemName.setText((getItem(position)).getName());

            // Both the background and the text colour are set on every bind, because a recycled
            // row keeps whatever styling its previous position gave it.
            if (position == mSelectedPos) {
                convertView.setBackgroundResource(R.color.bg_list_item_selected);
                holder.itemName.setTextColor(Color.BLACK);
            } else {
                // Unselected rows alternate two backgrounds by parity: position 0 gets style 0,
                // position 1 gets style 1, and so on. Tablet mode uses plain colours; any other
                // mode uses selector drawables.
                if ((position % 2) == 0) {
                    if (mCurMode == AdapterMode.TABLET) {
                        convertView.setBackgroundResource(R.color.bg_list_item_normal_0);
                    } else {
                        convertView.setBackgroundResource(R.drawable.bg_list_item_selector_phone_0);
                    }
                } else {
                    if (mCurMode == AdapterMode.TABLET) {
                        convertView.setBackgroundResource(R.color.bg_list_item_normal_1);
                    } else {
                        convertView.setBackgroundResource(R.drawable.bg_list_item_selector_phone_1);
                    }
                }

                holder.itemName.setTextColor(Color.WHITE);
            }

            return convertView;
        }

        private class ViewHolder {
            public TextView itemName;
        }
    }
}
