/*
 * Wires a BaseMoviesFragment's gvCurMovies grid from the inflated layout on inject, and clears it
 * on reset.
 */
package tv.caldalin.android.zala.mobile.ui.base.movies;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseMoviesFragment$$ViewInjector<T extends BaseMoviesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.gvCurMovies, "field 'gvCurMovies'");
    target.gvCurMovies = finder.castView(view, R.id.gvCurMovies, "field 'gvCurMovies'");
  }

  @Override public void reset(T target) {
    target.gvCurMovies = null;
  }
}
