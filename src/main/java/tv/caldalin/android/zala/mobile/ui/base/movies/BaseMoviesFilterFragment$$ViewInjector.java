/*
 * Binds the filter fragment's two tab labels and its two content blocks by resource id. Both
 * labels are wired to onClickTabBtn, and reset nulls the four fields again.
 */
package tv.caldalin.android.zala.mobile.ui.base.movies;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.caldalin.android.zala.mobile.R;

public class BaseMoviesFilterFragment$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.base.movies.BaseMoviesFilterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnFilterGenre, "field 'btnFilterGenre' and method 'onClickTabBtn'");
    target.btnFilterGenre = (TextView) finder.castView(view, R.id.btnFilterGenre, "field 'btnFilterGenre'");
    // DebouncingOnClickListener drops further clicks that arrive right after one has been handled,
    // so a quick double tap switches the tab only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTabBtn(p0);
        }
      });
    // Uses the same listener type as the genre tab; onClickTabBtn tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.btnFilterParams, "field 'btnFilterParams' and method 'onClickTabBtn'");
    target.btnFilterParams = (TextView) finder.castView(view, R.id.btnFilterParams, "field 'btnFilterParams'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTabBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.blockGenres, "field 'blockGenres'");
    target.blockGenres = (ViewGroup) finder.castView(view, R.id.blockGenres, "field 'blockGenres'");
    view = finder.findRequiredView(source, R.id.blockFilters, "field 'blockFilters'");
    target.blockFilters = (ViewGroup) finder.castView(view, R.id.blockFilters, "field 'blockFilters'");
  }

  /**
   * Clears the four fields so the fragment keeps no reference to the destroyed views.
   */
  @Override public void reset(T target) {
    target.btnFilterGenre = null;
    target.btnFilterParams = null;
    target.blockGenres = null;
    target.blockFilters = null;
  }
}
