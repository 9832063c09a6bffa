/*
 * Binds the list fragment's containerUI view to its mContainerUI field when the fragment's views
 * are injected, and clears the field on reset so the fragment stops holding the destroyed view.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsListFragment$$ViewInjector<T extends BaseSettingsListFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an exception naming the field if containerUI is absent from the
   * layout, so a layout lacking it is caught at injection time.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.containerUI, "field 'mContainerUI'");
    target.mContainerUI = finder.castView(view, R.id.containerUI, "field 'mContainerUI'");
  }

  @Override public void reset(T target) {
    target.mContainerUI = null;
  }
}
