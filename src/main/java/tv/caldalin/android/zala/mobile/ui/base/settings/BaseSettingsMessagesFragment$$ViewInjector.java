/*
 * Binds the messages fragment's gvRoot linear layout to its gvRoot field during injection and
 * clears the field on reset.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsMessagesFragment$$ViewInjector<T extends BaseSettingsMessagesFragment>
        implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The view is required: injection fails with an exception naming gvRoot if the inflated
        // layout has no view with that id.
        view = finder.findRequiredView(source, R.id.gvRoot, "field 'gvRoot'");
        target.gvRoot = finder.castView(view, R.id.gvRoot, "field 'gvRoot'");
    }

    @Override
    public void reset(T target)
    {
        target.gvRoot = null;
    }
}
