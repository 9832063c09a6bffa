/*
 * Binds the offers fragment's three view fields from its layout and clears them again. inject
 * looks up each required view by id and casts it into the target field; reset sets the same three
 * fields back to null.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsAccountOffersFragment$$ViewInjector<T extends BaseSettingsAccountOffersFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the source has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.gvRoot, "field 'gvRoot'");
    target.gvRoot = finder.castView(view, R.id.gvRoot, "field 'gvRoot'");
    view = finder.findRequiredView(source, R.id.tvOfferHelp, "field 'tvOfferHelp'");
    target.tvOfferHelp = finder.castView(view, R.id.tvOfferHelp, "field 'tvOfferHelp'");
    view = finder.findRequiredView(source, R.id.tvOfferName, "field 'tvOfferName'");
    target.tvOfferName = finder.castView(view, R.id.tvOfferName, "field 'tvOfferName'");
  }

  @Override public void reset(T target) {
    target.gvRoot = null;
    target.tvOfferHelp = null;
    target.tvOfferName = null;
  }
}
