/*
 * Lists the app modes from EAppMode.valuesByPhoneAndTablet(), marks the stored one, and on a tap
 * saves the choice and restarts the app. The layout comes from mResIdLayout and the title from a
 * string resource. initViews runs in onActivityCreated, so the list is built only after the host
 * activity exists. A click follows a fixed order: the row is marked, the enum name is written to
 * preferences, the mode is set on the app instance, and only then is the app restarted through
 * SplashActivity.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.enums.EAppMode;
import tv.caldalin.android.base.enums.IEnumUtils;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseListFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

public abstract class BaseSettingsAppModeFragment extends BaseListFragment<EAppMode>
        implements AdapterView.OnItemClickListener {

    public BaseSettingsAppModeFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.settings_act_app_mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mResIdLayout, container, false);
        // Binds the annotated views to the inflated layout; onDestroyView undoes this with
        // ButterKnife.reset.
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
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((AppModeAdapter) getListAdapter()).setSelected(position);
        // The adapter was built from this same valuesByPhoneAndTablet() array, so the clicked row
        // position indexes the matching mode directly.
        EAppMode selectedAppMode = EAppMode.valuesByPhoneAndTablet()[position];

        // The mode is stored by its enum name, which initViews reads back and matches ignoring
        // case.
        PreferenceUtils.putString("key_app_mode", selectedAppMode.name());
        BaseApp.getInstance().setAppMode(selectedAppMode);

        // The restart comes after both the preference write and setAppMode, so the new mode is
        // already stored when the app starts again.
        SplashActivity.restartApp(mContext);
    }

    private void initViews() {
        // When no mode has been stored yet, the current mode of the host activity is used as the
        // default.
        String strAppMode = PreferenceUtils.getString(
                "key_app_mode",
                mContext.getAppMode().name());

        setListAdapter(new AppModeAdapter(
                mContext,
                IEnumUtils.positionOfIgnoreCase(EAppMode.class, strAppMode)));
        setOnItemClickListener(this);
    }

    private class AppModeAdapter extends BaseArrayAdapter<EAppMode> {
        /**
         * Position of the row drawn with the gray ball; -1 marks no row.
         */
        private int mSelectedPos = -1;

        public AppModeAdapter(Context context, int selectedPos) {
            super(context, R.layout.list_item_app_mode, EAppMode.valuesByPhoneAndTablet());
            mSelectedPos = selectedPos;
        }

        /**
         * notifyDataSetChanged redraws the visible rows, so the gray ball moves from the old row
         * to the new one.
         */
        public void setSelected(int selectedPos) {
            mSelectedPos = selectedPos;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // holder kept in their tag instead of calling findViewById again.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item_app_mode, parent, false);
                holder.tvAppModeName = (TextView) convertView.findViewById(R.id.tvAppModeName);
                holder.ivBall = (ImageView) convertView.findViewById(R.id.ivBall);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvAppModeName.setText(getItem(position).getStrResId());
            // Only the row at mSelectedPos gets the gray ball; every other row is reset to the
            // transparent one, because a recycled view may still show the gray ball from its
            // earlier row.
            if (position == mSelectedPos) {
                holder.ivBall.setImageResource(R.drawable.bg_ball_gray);
            } else {
                holder.ivBall.setImageResource(R.drawable.bg_ball_transparent);
            }

            return convertView;
        }

        private class ViewHolder {
            public TextView tvAppModeName;
            public ImageView ivBall;
        }
    }
}
