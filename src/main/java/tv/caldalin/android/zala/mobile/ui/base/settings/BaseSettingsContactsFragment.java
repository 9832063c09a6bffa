package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;
import tv.caldalin.android.zala.mobile.R;

/**
 * Contacts page of the settings: shows the layout the phone or tablet subclass sets in onCreate,
 * under the contacts title.
 */
public abstract class BaseSettingsContactsFragment extends BaseFragment {

    public BaseSettingsContactsFragment(IFrame creatorFrame) {
        super(creatorFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mResIdTitle = R.string.settings_act_contacts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(mResIdLayout, container, false);
    }
}
