/*
 * Binds the fragment's two RecyclerView fields from a root view; gvCurProgramms must be present in
 * the layout, lvCurProgramms may be absent, and reset clears both.
 */
package tv.caldalin.android.zala.mobile.ui.base.channels;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import tv.caldalin.android.zala.mobile.R;

public class BaseChannelsAndCurrentProgrammsFragment$$ViewInjector<T extends BaseChannelsAndCurrentProgrammsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvCurProgramms, "field 'gvCurProgramms'");
    target.gvCurProgramms = finder.castView(view, R.id.gvCurProgramms, "field 'gvCurProgramms'");

    // A null description is passed because a layout without lvCurProgramms is accepted here.
    view = finder.findOptionalView(source, R.id.lvCurProgramms, null);
    target.lvCurProgramms = finder.castView(view, R.id.lvCurProgramms, "field 'lvCurProgramms'");
  }

  @Override public void reset(T target) {
    target.gvCurProgramms = null;

    target.lvCurProgramms = null;
  }
}
