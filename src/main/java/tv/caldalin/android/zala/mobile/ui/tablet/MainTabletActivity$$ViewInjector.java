/*
 * Binds the four tab TextViews of MainTabletActivity and routes their clicks to its onClickTabBtn
 * handler. inject looks up each view in the source by id, stores it in the matching field of the
 * target and attaches a click listener. reset clears the same four fields afterwards.
 */
package tv.caldalin.android.zala.mobile.ui.tablet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.caldalin.android.zala.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class MainTabletActivity$$ViewInjector<T extends MainTabletActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up, cast and given its listener in a fixed order: TV, movie, settings,
   * favorites. The description string names both the field and the method, so a missing view
   * reports what needed it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabBtnTv, "field 'tabBtnTv' and method 'onClickTabBtn'");
    target.tabBtnTv = finder.castView(view, R.id.tabBtnTv, "field 'tabBtnTv'");
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every tab forwards the clicked
    // view itself, so onClickTabBtn can tell the tabs apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTabBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tabBtnMovie, "field 'tabBtnMovie' and method 'onClickTabBtn'");
    target.tabBtnMovie = finder.castView(view, R.id.tabBtnMovie, "field 'tabBtnMovie'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTabBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tabBtnSettings, "field 'tabBtnSettings' and method 'onClickTabBtn'");
    target.tabBtnSettings = finder.castView(view, R.id.tabBtnSettings, "field 'tabBtnSettings'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTabBtn(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tabBtnFavorites, "field 'tabBtnFavorites' and method 'onClickTabBtn'");
    target.tabBtnFavorites = finder.castView(view, R.id.tabBtnFavorites, "field 'tabBtnFavorites'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickTabBtn(p0);
        }
      });
  }

  /**
   * Clears only the four field references and does not detach the click listeners set in inject.
   */
  @Override public void reset(T target) {
    target.tabBtnTv = null;
    target.tabBtnMovie = null;
    target.tabBtnSettings = null;
    target.tabBtnFavorites = null;
  }
}
