/*
 * Wires a BaseLoginCodeFragment's info text, code field, and loading and login blocks from the
 * inflated layout, and routes btnLogin clicks to onClickLogin. reset clears the four fields only.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.zala.mobile.R;

public class BaseLoginCodeFragment$$ViewInjector<T extends BaseLoginCodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.etPromo, "field 'etPromo'");
    target.etPromo = finder.castView(view, R.id.etPromo, "field 'etPromo'");
    view = finder.findRequiredView(source, R.id.blockLoading, "field 'blockLoading'");
    target.blockLoading = finder.castView(view, R.id.blockLoading, "field 'blockLoading'");
    view = finder.findRequiredView(source, R.id.blockLogin, "field 'blockLogin'");
    target.blockLogin = finder.castView(view, R.id.blockLogin, "field 'blockLogin'");
    // The button is looked up only to attach the listener; no field holds it.
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClickLogin'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onClickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvInfo = null;
    target.etPromo = null;
    target.blockLoading = null;
    target.blockLogin = null;
  }
}
