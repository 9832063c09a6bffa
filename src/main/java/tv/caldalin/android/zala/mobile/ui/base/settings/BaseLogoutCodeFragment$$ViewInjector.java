/*
 * Wires a BaseLogoutCodeFragment's info text from the inflated layout and routes debounced
 * btnLogout clicks to onClickLogout; reset clears only tvInfo.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.caldalin.android.zala.mobile.R;

public class BaseLogoutCodeFragment$$ViewInjector<T extends BaseLogoutCodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
    // The logout button is looked up only for its listener and is kept in no field.
    view = finder.findRequiredView(source, R.id.btnLogout, "method 'onClickLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogout(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvInfo = null;
  }
}
