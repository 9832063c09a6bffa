/*
 * Finds the required containerUI view in source, casts it into mContainerUI, and reset nulls that
 * field again.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsAccountListFragment$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.containerUI, "field 'mContainerUI'");
    target.mContainerUI = finder.castView(view, R.id.containerUI, "field 'mContainerUI'");
  }

  @Override public void reset(T target) {
    target.mContainerUI = null;
  }
}
