/*
 * Binds the about screen's views onto a BaseSettingsAboutFragment. inject looks up three required
 * views by id in source and casts them into the target's text fields. It then hooks a long-click
 * listener on the app-version layout that forwards to the target. reset nulls the three fields, so
 * the target holds no views once its view is gone; the listener stays on the layout view itself.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsAboutFragment$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAboutFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the error that findRequiredView raises when the id is
    // absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.tvAboutVersion, "field 'tvAboutVersion'");
    target.tvAboutVersion = finder.castView(view, R.id.tvAboutVersion, "field 'tvAboutVersion'");
    view = finder.findRequiredView(source, R.id.tvAboutVersionFramework, "field 'tvAboutVersionFramework'");
    target.tvAboutVersionFramework = finder.castView(view, R.id.tvAboutVersionFramework, "field 'tvAboutVersionFramework'");
    view = finder.findRequiredView(source, R.id.tvAboutUid, "field 'tvAboutUid'");
    target.tvAboutUid = finder.castView(view, R.id.tvAboutUid, "field 'tvAboutUid'");
    view = finder.findRequiredView(source, R.id.layoutAppVersion, "method 'onLongClickLayoutAppVersion'");
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          // The target's boolean goes straight back to Android, so true marks the long press as
          // consumed.
          return target.onLongClickLayoutAppVersion();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvAboutVersion = null;
    target.tvAboutVersionFramework = null;
    target.tvAboutUid = null;
  }
}
