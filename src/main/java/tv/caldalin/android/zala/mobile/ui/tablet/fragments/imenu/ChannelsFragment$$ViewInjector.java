/*
 * Binds the required containerUI view into ChannelsFragment.mContainerUI on inject and clears the
 * field again on reset. ButterKnife's findRequiredView fails when the layout lacks that id.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class ChannelsFragment$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.tablet.fragments.imenu.ChannelsFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.containerUI, "field 'mContainerUI'");
            target.mContainerUI = finder.castView(view, R.id.containerUI, "field 'mContainerUI'");
    }
    @Override
    public void reset(T target) {
        target.mContainerUI = null;
    }
}
