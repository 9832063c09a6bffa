/*
 * Binds the required gvRoot view of BaseSettingsDevicesFragment on inject and clears it on reset.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsDevicesFragment$$ViewInjector<T extends BaseSettingsDevicesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field description if the layout has no gvRoot.
    view = (View) finder.findRequiredView(source, R.id.gvRoot, "field 'gvRoot'");
    target.gvRoot = (ViewGroup) finder.castView(view, R.id.gvRoot, "field 'gvRoot'");
  }

  @Override public void reset(T target) {
    // Clearing the field stops the fragment from holding the destroyed view.
    target.gvRoot = null;
  }
}
