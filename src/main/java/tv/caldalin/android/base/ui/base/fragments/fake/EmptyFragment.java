package tv.caldalin.android.base.ui.base.fragments.fake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.caldalin.android.base.enums.IFrame;
import tv.caldalin.android.base.ui.base.fragments.BaseFragment;

/**
 * A fragment with an empty view and no toolbar, put over the splash where nothing is to be shown.
 */
public class EmptyFragment extends BaseFragment {

    public static BaseFragment newInstance() {
        return new EmptyFragment();
    }

    public EmptyFragment() {
        super(IFrame.EMPTY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
