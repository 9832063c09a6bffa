/*
 * Binds the balance screen: it finds the required tvBalanceValue and etBalance views and casts
 * them into the target's fields. It also wires btnFillBalance to onClickBtnFillBalance. reset
 * nulls the two fields but leaves the click listener on the button.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsAccountBalanceFragment$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAccountBalanceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBalanceValue, "field 'tvBalanceValue'");
    target.tvBalanceValue = finder.castView(view, R.id.tvBalanceValue, "field 'tvBalanceValue'");
    view = finder.findRequiredView(source, R.id.etBalance, "field 'etBalance'");
    target.etBalance = finder.castView(view, R.id.etBalance, "field 'etBalance'");
    view = finder.findRequiredView(source, R.id.btnFillBalance, "method 'onClickBtnFillBalance'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBtnFillBalance();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvBalanceValue = null;
    target.etBalance = null;
  }
}
