/*
 * Profile settings screen with two tabs and an optional PIN panel. Tapping a tab marks that button
 * selected and swaps the tab's fragment, supplied by the subclass, into settingsContentFrame. The
 * first tab is opened automatically in onActivityCreated. The PIN panel is shown only when the
 * key_pin_enable preference is true; tapping it opens a PIN dialog, and the panel is hidden once
 * the dialog reports onOkPin. onDetach clears the inner frame so no tab fragment remains after
 * this fragment leaves.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.base.ui.dialogs.APinListener;
import tv.caldalin.android.base.utils.PreferenceUtils;
import tv.caldalin.android.zala.mobile.R;

public abstract class BaseSettingsProfileFragment extends BaseFragment {
    @InjectView(R.id.btnProfileSettings)
    Button btnProfileSettings;
    @InjectView(R.id.btnProfileChannels)
    Button btnProfileChannels;
    @InjectView(R.id.pinLayout)
    View pinLayout;

    public BaseSettingsProfileFragment(IFrame iFrame) {
        super(iFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdTitle = R.string.settings_act_profile;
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

        // Selects the first tab before the PIN panel is set up, so a tab fragment is always shown
        // when the screen opens.
        onClickTabBtn(btnProfileSettings);

        initViews();
    }

    @Override
    public void onDetach() {
        // Removes the tab fragment before detaching, while mContext is still usable by this
        // fragment.
        mContext.clearInnerFrame(R.id.settingsContentFrame);

        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
    }

    @OnClick({R.id.btnProfileSettings, R.id.btnProfileChannels})
    public void onClickTabBtn(View btn) {
        // The keyboard is hidden before the tab's fragment is swapped in.
        mContext.hideKeyboard();
        // Ids other than the two tab buttons are ignored, leaving the selection and the frame
        // unchanged.
        switch (btn.getId())
        {
            case R.id.btnProfileSettings:
                // Selection state goes to exactly one button: true for the settings tab, false for
                // the channels tab.
                updateTabPanel(true, false);
                mContext.replaceInnerFrame(R.id.settingsContentFrame, getTab1Fragment());
                break;
            case R.id.btnProfileChannels:
                updateTabPanel(false, true);
                mContext.replaceInnerFrame(R.id.settingsContentFrame, getTab2Fragment());
                break;
            default:
                break;
        }
    }

    /**
     * Called on the first display and on every tap of the first tab, so it runs each time that tab
     * is opened.
     */
    protected abstract BaseFragment getTab1Fragment();

    protected abstract BaseFragment getTab2Fragment();

    @OnClick(R.id.pinLayout)
    public void onClickPinLayout()
    {
        mContext.showMessageWithInputData(EMessageType.MESSAGE_PIN_DIALOG,
                new APinListener()
                {
                    @Override
                    public void onOkPin()
                    {
                        // Hides the panel only in the current view. The next initViews call reads
                        // the preference again.
                        showOrHidePinLayout(false);
                    }
                });
    }

    private void updateTabPanel(boolean btnProfile, boolean btnHouse) {
        updateTabView(btnProfileSettings, btnProfile);
        updateTabView(btnProfileChannels, btnHouse);
    }

    private void updateTabView(final TextView textView, boolean isSelected)
    {
        textView.setSelected(isSelected);
    }

    private void initViews()
    {

        // When the preference has never been set, it defaults to false and the PIN panel stays
        // hidden.
        boolean isPinEnable = PreferenceUtils.getBoolean("key_pin_enable", false);
        showOrHidePinLayout(isPinEnable);
    }
    private void showOrHidePinLayout(boolean isPinEnable)
    {
        // GONE rather than INVISIBLE, so a hidden panel takes no space in the layout.
        pinLayout.setVisibility(isPinEnable ? View.VISIBLE : View.GONE);
    }

}
