/*
 * Lists the languages that ELangs.getLangsByVariant gives for the build's APP_VARIANT and marks
 * the stored one, or EN when none is stored. A tap stores the chosen language by enum name and
 * sets its Locale on the host activity. It then sets key_first_update to false and restarts the
 * app through SplashActivity. initViews runs in onActivityCreated and fills mELangs, which the
 * click handler later indexes.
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

import java.util.Locale;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.enums.ELangs;
import tv.caldalin.android.base.enums.IEnumUtils;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseListFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseArrayAdapter;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.SplashActivity;

public abstract class BaseSettingsLangsFragment extends BaseListFragment<Integer>
        implements AdapterView.OnItemClickListener {
    /**
     * The same array is given to LangsAdapter, so a clicked row position indexes it directly; it
     * is filled in initViews.
     */
    private ELangs[] mELangs;

    public BaseSettingsLangsFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.settings_act_lang;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mResIdLayout, container, false);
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
        ((LangsAdapter) getListAdapter()).setSelected(position);
        ELangs selectedLang = mELangs[position];

        PreferenceUtils.putString("key_app_locale", selectedLang.name());
        setLocale(selectedLang.getLocale());
    }

    private void initViews() {
        mELangs = ELangs.getLangsByVariant(BaseBuildConfigConstants.APP_VARIANT);
        // With nothing stored, the English entry's name is the default that gets matched.
        String strLocale = PreferenceUtils.getString("key_app_locale", ELangs.EN.name());
        // The stored name is matched ignoring case against the variant's own language array, and
        // the result is the row that starts out marked.
        setListAdapter(new LangsAdapter(mContext, mELangs, IEnumUtils.positionOfIgnoreCase(mELangs, strLocale)));
        setOnItemClickListener(this);
    }

    private void setLocale(Locale newLocale) {
        // The locale is applied and the preference flag cleared before the restart, so both are in
        // place when the app starts again.
        mContext.setLocale(newLocale);
        PreferenceUtils.putBoolean("key_first_update", false);
        SplashActivity.restartApp(mContext);
    }

    private class LangsAdapter extends BaseArrayAdapter<ELangs> {
        /**
         * Position of the row drawn with the gray ball; -1 marks no row.
         */
        private int mSelectedPos = -1;

        public LangsAdapter(Context context, ELangs[] objects, int selectedPos) {
            super(context, R.layout.list_item_lang, objects);
            mSelectedPos = selectedPos;
        }

        /**
         * notifyDataSetChanged redraws the rows, so the gray ball moves to the new position.
         */
        public void setSelected(int selectedPos) {
            mSelectedPos = selectedPos;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LangHolder holder;
            // A new row is inflated only when there is no recycled view; recycled rows reuse the
            // LangHolder kept in their tag.
            if(convertView == null) {
                holder = new LangHolder();
                convertView = mInflater.inflate(R.layout.list_item_lang, parent, false);
                holder.tvLangName = (TextView) convertView.findViewById(R.id.tvLangName);
                holder.ivBall = (ImageView) convertView.findViewById(R.id.ivBall);
                convertView.setTag(holder);
            } else {
                holder = (LangHolder) convertView.getTag();
            }

            holder.tvLangName.setText(getItem(position).getStrResId());
            // Non-selected rows are reset to the transparent ball, because a recycled view may
            // still show the gray one from its earlier row.
            if (position == mSelectedPos) {
                holder.ivBall.setImageResource(R.drawable.bg_ball_gray);
            } else {
                holder.ivBall.setImageResource(R.drawable.bg_ball_transparent);
            }

            return convertView;
        }

        private class LangHolder {
            public TextView tvLangName;
            public ImageView ivBall;
        }
    }
}
