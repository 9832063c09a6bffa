/*
 * Binds the search screen's views to BaseSearchFragment. inject looks up eight views by id in
 * source and stores them in the target's fields, casting the result text views and the grid. It
 * routes clicks on the three tab buttons to onClickTabFilter. reset sets the same eight fields
 * back to null.
 */
package tv.caldalin.android.zala.mobile.ui.base;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.caldalin.android.zala.mobile.R;

public class BaseSearchFragment$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.base.BaseSearchFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with its description string if the id is missing from the
   * inflated layout. The three buttons share one handler, which reads the clicked id to tell the
   * tabs apart. DebouncingOnClickListener filters rapid repeat clicks before calling
   * onClickTabFilter.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSearchTvFirst, "field 'btnSearchTvFirst' and method 'onClickTabFilter'");
    target.btnSearchTvFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTabFilter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSearchTvSecond, "field 'btnSearchTvSecond' and method 'onClickTabFilter'");
    target.btnSearchTvSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTabFilter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSearchMovies, "field 'btnSearchMovies' and method 'onClickTabFilter'");
    target.btnSearchMovies = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTabFilter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearchResultTvFirst, "field 'tvSearchResultTvFirst'");
    target.tvSearchResultTvFirst = (TextView) finder.castView(view, R.id.tvSearchResultTvFirst, "field 'tvSearchResultTvFirst'");
    view = finder.findRequiredView(source, R.id.tvSearchResultTvSecond, "field 'tvSearchResultTvSecond'");
    target.tvSearchResultTvSecond = (TextView) finder.castView(view, R.id.tvSearchResultTvSecond, "field 'tvSearchResultTvSecond'");
    view = finder.findRequiredView(source, R.id.tvSearchResultMovies, "field 'tvSearchResultMovies'");
    target.tvSearchResultMovies = (TextView) finder.castView(view, R.id.tvSearchResultMovies, "field 'tvSearchResultMovies'");
    view = finder.findRequiredView(source, R.id.tabSearchBlock, "field 'mTabSearchBlock'");
    target.mTabSearchBlock = view;
    view = finder.findRequiredView(source, R.id.gvMovies, "field 'gvMovies'");
    target.gvMovies = (GridView) finder.castView(view, R.id.gvMovies, "field 'gvMovies'");
  }

  /**
   * Clears every field filled in inject, so the fragment holds no views once reset runs from
   * onDestroyView.
   */
  @Override public void reset(T target) {
    target.btnSearchTvFirst = null;
    target.btnSearchTvSecond = null;
    target.btnSearchMovies = null;
    target.tvSearchResultTvFirst = null;
    target.tvSearchResultTvSecond = null;
    target.tvSearchResultMovies = null;
    target.mTabSearchBlock = null;
    target.gvMovies = null;
  }
}
