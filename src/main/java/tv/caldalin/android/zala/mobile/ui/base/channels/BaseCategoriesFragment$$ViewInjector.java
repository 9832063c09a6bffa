/*
 * Binds and releases BaseCategoriesFragment's view field. inject finds the required containerUI
 * view in the source and assigns it to mContainerUI; a missing view makes the lookup fail. reset
 * sets the field back to null.
 */
package tv.caldalin.android.zala.mobile.ui.base.channels;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseCategoriesFragment$$ViewInjector<T extends BaseCategoriesFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.containerUI, "field 'mContainerUI'");
        target.mContainerUI = finder.castView(view, R.id.containerUI, "field 'mContainerUI'");
    }

    @Override
    public void reset(T target) {
        target.mContainerUI = null;
    }
}
