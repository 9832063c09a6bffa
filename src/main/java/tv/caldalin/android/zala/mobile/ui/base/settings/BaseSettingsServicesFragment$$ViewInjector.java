/*
 * Binds the fragment's rootElement field to the view with id rootElement, failing if that view is
 * absent; reset clears the field again.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsServicesFragment$$ViewInjector<T extends BaseSettingsServicesFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rootElement, "field 'rootElement'");
        target.rootElement = finder.castView(view, R.id.rootElement, "field 'rootElement'");
    }

    @Override public void reset(T target) {
        // Runs from ButterKnife.reset in onDestroyView, so the fragment drops its reference to the
        // destroyed layout.
        target.rootElement = null;
    }
}
