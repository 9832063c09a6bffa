/*
 * Lists the account settings entries chosen for the build variant and the host's app mode, and
 * highlights one selected row. initViews builds mSettingsItems and the adapter, so
 * getItemByPosition and setSelectedPosition rely on it having run. Row clicks come to this
 * fragment as the OnItemClickListener. Subclasses decide where the chosen screen goes through
 * insertFragment and insertFragmentMenu.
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
import tv.caldalin.android.base.enums.EAccountSettingsItem;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.base.fragments.BaseListFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.zala.mobile.R;

abstract public class BaseSettingsAccountListFragment extends BaseListFragment<Integer> implements AdapterView.OnItemClickListener {

    public BaseSettingsAccountListFragment(IFrame creatorFrame) {
        super(creatorFrame);
    }

    @InjectView(R.id.containerUI)
    ViewGroup mContainerUI;

    protected SettingsAdapter mAdapter;

    private EAccountSettingsItem[] mSettingsItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdTitle = R.string.settings_act_cabinet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(mResIdLayout, container, false);

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
    }

    protected void initViews() {
        // The entries depend on the APP_VARIANT build constant and the activity's current app
        // mode; mSettingsItems is null until this line runs.
        mSettingsItems = EAccountSettingsItem.getAccountSettingsByVariant(BaseBuildConfigConstants.APP_VARIANT, mContext.getAppMode());

        mAdapter = new SettingsAdapter(mContext, mSettingsItems);
        setListAdapter(mAdapter);

        setOnItemClickListener(this);

        inflateContainerUi(mContainerUI, mSettingsItems.length);
    }

    public abstract void insertFragment(BaseFragment fragment);

    public abstract void insertFragmentMenu(BaseFragment fragment);

    protected void setSelectedPosition(int pos) {
        // A call made before initViews has built the adapter is ignored instead of failing.
        if (mAdapter != null) {
            mAdapter.setSelected(pos);
        }
    }

    /**
     * For example, with four items, positions 4 and -1 both return the item at 0; an empty array
     * makes even that fallback throw.
     */
    protected EAccountSettingsItem getItemByPosition(int position) {
        // Out-of-range positions fall back to the first item
        if ((mSettingsItems.length <= position) || (position < 0)) {
            return mSettingsItems[0];
        }

        return mSettingsItems[position];
    }

    protected class SettingsAdapter extends BaseArrayAdapter<EAccountSettingsItem> {

        /**
         * -1 matches no position, so no row is highlighted until setSelected is called.
         */
        private int mSelectedPos = -1;

        public SettingsAdapter(Context context, EAccountSettingsItem objects[]) {
            super(context, R.layout.list_item, objects);
        }

        public void setSelected(int pos) {
            mSelectedPos = pos;

            // Redraws every row, so the previously selected one gets its stripe colour back.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A new row is inflated and its ViewHolder stored in the tag; a recycled row reuses
            // its holder and skips findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item, parent, false);
                viewHolder.itemName = (TextView) convertView.findViewById(R.id.itemName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.itemName.setText(getItem(position).getName());

            // Both branches set the background and the text colour, because a recycled row keeps
            // the styling of whatever it showed before. The selected row gets the highlight colour
            // with black text. Other rows alternate by even or odd position, using a plain colour
            // on tablets and a selector drawable on phones, with white text. For example,
            // unselected position 3 on a phone gets bg_list_item_selector_phone_1.
            if (position == mSelectedPos) {
                convertView.setBackgroundResource(R.color.bg_list_item_selected);
                viewHolder.itemName.setTextColor(Color.BLACK);
            } else {
                if (position % 2 == 0) {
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
                viewHolder.itemName.setTextColor(Color.WHITE);
            }

            return convertView;
        }

        private class ViewHolder {

            public TextView itemName;
        }
    }
}
