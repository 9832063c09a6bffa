/*
 * Binds the fragment's gvCurMovies field to the required GridView found by id gvCurMovies in the
 * given source view, and clears that field again on reset so the destroyed view is no longer
 * referenced.
 */
package tv.caldalin.android.zala.mobile.ui.base.favorites;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseFavoriteMoviesFragment$$ViewInjector<T extends BaseFavoriteMoviesFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gvCurMovies, "field 'gvCurMovies'");
        target.gvCurMovies = (GridView) finder.castView(view, R.id.gvCurMovies, "field 'gvCurMovies'");
    }

    @Override public void reset(T target) {
        target.gvCurMovies = null;
    }
}
