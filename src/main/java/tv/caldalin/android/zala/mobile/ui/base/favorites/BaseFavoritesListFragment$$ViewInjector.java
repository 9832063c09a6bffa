/*
 * Binds the required containerUI view from the source into mContainerUI, casting it to ViewGroup
 * and failing if the view is absent; reset clears the field again when the view is destroyed.
 */
package tv.caldalin.android.zala.mobile.ui.base.favorites;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseFavoritesListFragment$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.base.favorites.BaseFavoritesListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.containerUI, "field 'mContainerUI'");
    target.mContainerUI = (ViewGroup) finder.castView(view, R.id.containerUI, "field 'mContainerUI'");
  }

  @Override public void reset(T target) {
    target.mContainerUI = null;
  }
}
