/*
 * Shows video settings as a list with sticky section headers: aspect-ratio choices plus two on/off
 * options, one for alternative display and one for decoding type. initViews reads the three saved
 * values and builds the adapter, which holds all edits in memory. A click on a row either selects
 * an aspect ratio or toggles one of the two options, and onPause writes all three values back to
 * preferences.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.enums.EProportions;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseListFragment;
import tv.caldalin.android.base.ui.base.fragments.adapters.BaseRecyclerArrayAdapter;
import tv.caldalin.android.smartplayer.preference.AspectRatioPreference;
import tv.caldalin.android.smartplayer.preference.DisplayPreference;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseSettingsProportionsFragment extends BaseListFragment<Integer> {

    public BaseSettingsProportionsFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResIdTitle = R.string.settings_act_proportion_of_image;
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
        // The adapter is created here, and onPause casts it, so onActivityCreated must have run
        // before the fragment pauses.
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoSettingsAdapter vsa = (VideoSettingsAdapter) getRecyclerAdapter();
        // The selection saved here is the enum ordinal that the click handler stored.
        AspectRatioPreference.saveType(getContext(), vsa.getSelected());
        DisplayPreference.saveAlternative(getContext(), vsa.getAlternativeDisplay());
        DisplayPreference.saveDecodingType(getContext(), vsa.getDecodingTypeDisplay());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initViews() {
        Context context = getContext();
        // The saved type serves as the selected list position, and clicks store the enum ordinal,
        // so a row is highlighted correctly only while its position equals its ordinal.
        int currentSelectedPosition = AspectRatioPreference.getType(context);
        boolean alternativeDisplayEnable = DisplayPreference.isAlternative(context);
        int decodingTypeDisplayEnable = DisplayPreference.getDecodingType(context);
        // Which options appear depends on the app variant.
        EProportions[] items = EProportions.getSettingsByVariant(BaseBuildConfigConstants.APP_VARIANT);
        // Wrapping Arrays.asList in an ArrayList gives the adapter a list that can grow or shrink.
        VideoSettingsAdapter vsAdapter = new VideoSettingsAdapter(context, new ArrayList<>(Arrays.asList(items)), currentSelectedPosition, alternativeDisplayEnable, decodingTypeDisplayEnable);
        setRecyclerAdapter(vsAdapter);
        // The decoration calls getHeaderId on the adapter and draws a section header wherever the
        // group id changes.
        getRecyclerView().addItemDecoration(new StickyRecyclerHeadersDecoration(vsAdapter));
    }

    protected class VideoSettingsAdapter extends BaseRecyclerArrayAdapter<EProportions, ProportionViewHolder>
            implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        private int mSelectedPos;

        private boolean mAlternativeDisplayEnable;

        /**
         * Holds 0 or 1; only 1 shows as checked.
         */
        private int mDecodingTypeDisplayEnable;

        public VideoSettingsAdapter(Context context, List<EProportions> objects, int selectedPos, boolean alternativeDisplayEnable, int decodingTypeDisplayEnable) {
            super(context, R.layout.list_item_proportion, objects);
            mSelectedPos = selectedPos;
            mAlternativeDisplayEnable = alternativeDisplayEnable;
            mDecodingTypeDisplayEnable = decodingTypeDisplayEnable;
        }

        @Override
        public ProportionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProportionViewHolder(
                    mInflater.inflate(R.layout.list_item_proportion, parent, false));
        }

        @Override
        public void onBindViewHolder(ProportionViewHolder holder, int position) {
            EProportions item = getItem(position);
            holder.eProportions = item;
            holder.tvRatioName.setText(item.getStrId());
            Drawable drawable = getResources().getDrawable(getImageResource(item, position));
            holder.ivRatioType.setImageDrawable(drawable);
        }

        @Override
        public long getHeaderId(int position) {
            EProportions setting = getItem(position);
            // A null item gets header id 0, the same group as the proportion section.
            return setting != null ? getItem(position).getGroupId() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            return new HeaderViewHolder(mInflater
                    .inflate(R.layout.list_item_settings_video_section, viewGroup, false));
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeaderViewHolder hvh = (HeaderViewHolder) holder;
            String sectionName = null;
            // Group 0 is titled as proportions and group 1 as playback; any other group gets null
            // text.
            switch (getItem(position).getGroupId()) {
                case 0: {
                    sectionName = getString(R.string.video_settings_proportion);
                    break;
                }
                case 1: {
                    sectionName = getString(R.string.video_settings_playback);
                    break;
                }
                default:
                    break;
            }
            hvh.tvSectionName.setText(sectionName);
        }

        private int getImageResource(EProportions item, int position) {
            // The letter-box image defaults to enabled, so ONE_OPTION and unknown items switch to
            // the disabled image only when they are not the selected row.
            int imageResId = R.drawable.ic_player_aspect_ratio_letter_box_enabled;
            switch (item) {
                case ONE_OPTION: {
                    if (position != mSelectedPos) {
                        imageResId = R.drawable.ic_player_aspect_ratio_letter_box_disabled;
                    }
                    break;
                }
                case TWO_OPTION: {
                    imageResId = position == mSelectedPos ? R.drawable.ic_player_aspect_ratio_pan_and_scan_width_enabled
                            : R.drawable.ic_player_aspect_ratio_pan_and_scan_width_disabled;
                    break;
                }
                case THREE_OPTION: {
                    imageResId = position == mSelectedPos ? R.drawable.ic_player_aspect_ratio_pan_and_scan_height_enabled
                            : R.drawable.ic_player_aspect_ratio_pan_and_scan_height_disabled;
                    break;
                }
                case FOUR_OPTION: {
                    // The two toggle options ignore the selection and show a checkbox for their
                    // own flag.
                    imageResId = mAlternativeDisplayEnable ? R.drawable.ic_check_on : R.drawable.ic_check_off;
                    break;
                }
                case FIVE_OPTION: {
                    imageResId = mDecodingTypeDisplayEnable == 1 ? R.drawable.ic_check_on : R.drawable.ic_check_off;
                    break;
                }
                default: {
                    if (position != mSelectedPos) {
                        imageResId = R.drawable.ic_player_aspect_ratio_letter_box_disabled;
                    }
                }
            }
            return imageResId;
        }

        private void triggerAlternativeDisplay() {
            // Only the in-memory flag changes here; it reaches preferences in onPause.
            mAlternativeDisplayEnable = !mAlternativeDisplayEnable;
            notifyDataSetChanged();
        }

        public boolean getAlternativeDisplay() {
            return mAlternativeDisplayEnable;
        }

        // toggles the decoding type between 0 and 1
        private void triggerDecodingTypeDisplay() {
            // Any value other than 0 becomes 0; for example, 2 becomes 0 and then 1 on the next
            // tap.
            mDecodingTypeDisplayEnable = (mDecodingTypeDisplayEnable == 0) ? 1 : 0;
            notifyDataSetChanged();
        }

        public int getDecodingTypeDisplay() {
            return mDecodingTypeDisplayEnable;
        }

        private void setSelected(int selectedPos) {
            mSelectedPos = selectedPos;
            notifyDataSetChanged();
        }

        private int getSelected() {
            return mSelectedPos;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSectionName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvSectionName = (TextView) itemView.findViewById(R.id.tvSectionName);
        }
    }

    class ProportionViewHolder extends RecyclerView.ViewHolder {

        public TextView tvRatioName;
        public ImageView ivRatioType;
        /**
         * Set on each bind, so a click acts on whatever item the row last showed.
         */
        private EProportions eProportions;

        public ProportionViewHolder(View itemView) {
            super(itemView);
            tvRatioName = (TextView) itemView.findViewById(R.id.tvRatioName);
            ivRatioType = (ImageView) itemView.findViewById(R.id.ivRatioType);
            // Field initializers run before the constructor body, so onClickListener is already
            // set when it is attached here.
            itemView.setOnClickListener(onClickListener);
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoSettingsAdapter vsa = ((VideoSettingsAdapter) getRecyclerAdapter());
                if (EProportions.FOUR_OPTION == eProportions) {
                    vsa.triggerAlternativeDisplay();
                } else if (EProportions.FIVE_OPTION == eProportions) {
                    vsa.triggerDecodingTypeDisplay();
                } else {
                    // Stores the option's ordinal as the selected position, which onPause later
                    // saves as the aspect-ratio type.
                    vsa.setSelected(eProportions.ordinal());
                }
            }
        };
    }
}
