/*
 * Connects the play fragment's two view fields to its inflated layout and disconnects them again.
 * inject finds each required view by id in the source and casts it to the field's type. reset
 * nulls both fields.
 */
package tv.caldalin.android.zala.mobile.ui.tablet.fragments.icontent;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import tv.caldalin.android.zala.mobile.R;

public class MovieItemPlayFragment$$ViewInjector<T extends MovieItemPlayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description, which ButterKnife puts in its error if the id is
    // absent.
    view = finder.findRequiredView(source, R.id.slidingUpPanelLayout, "field 'slidingLayout'");
    target.slidingLayout = finder.castView(view, R.id.slidingUpPanelLayout, "field 'slidingLayout'");
    view = finder.findRequiredView(source, R.id.gvRecomMovies, "field 'gvRecomMovies'");
    target.gvRecomMovies = finder.castView(view, R.id.gvRecomMovies, "field 'gvRecomMovies'");
  }

  @Override public void reset(T target) {
    target.slidingLayout = null;
    target.gvRecomMovies = null;
  }
}
