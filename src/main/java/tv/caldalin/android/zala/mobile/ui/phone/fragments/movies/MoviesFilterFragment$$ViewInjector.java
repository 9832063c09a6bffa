/*
 * Binds the containerUI view from the fragment's layout to its mContainerUI field, after the
 * bindings the base injector makes, and clears that field again on reset. The description string
 * names the field in the error that ButterKnife raises when the view is missing.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.movies;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.movies.BaseMoviesFilterFragment$$ViewInjector;

public class MoviesFilterFragment$$ViewInjector<T extends MoviesFilterFragment> extends BaseMoviesFilterFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.containerUI, "field 'mContainerUI'");
        target.mContainerUI = finder.castView(view, R.id.containerUI, "field 'mContainerUI'");
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.mContainerUI = null;
    }
}
