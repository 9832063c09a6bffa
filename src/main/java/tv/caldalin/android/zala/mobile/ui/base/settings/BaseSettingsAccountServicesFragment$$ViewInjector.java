/*
 * Binds the services fragment's gvRoot to the required view with that id, casting it to the
 * field's type; reset sets the field back to null.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsAccountServicesFragment$$ViewInjector<T extends BaseSettingsAccountServicesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvRoot, "field 'gvRoot'");
    target.gvRoot = finder.castView(view, R.id.gvRoot, "field 'gvRoot'");
  }

  @Override public void reset(T target) {
    target.gvRoot = null;
  }
}
