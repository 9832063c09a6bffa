/*
 * Binds the profile screen's PIN layout and its two tab buttons to the target's fields and wires
 * their clicks. A tap on the PIN layout calls onClickPinLayout. Both tab buttons call
 * onClickTabBtn with the tapped view, and the target tells the tabs apart by view id. All
 * listeners are ButterKnife debouncing listeners, which ignore a second click arriving before the
 * first has been handled. reset nulls all three fields so the fragment releases the destroyed
 * views.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsProfileFragment$$ViewInjector<T extends BaseSettingsProfileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if its id is missing, and the message names both the field and
    // the click method bound to it.
    view = finder.findRequiredView(source, R.id.pinLayout, "field 'pinLayout' and method 'onClickPinLayout'");
    target.pinLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPinLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.btnProfileSettings, "field 'btnProfileSettings' and method 'onClickTabBtn'");
    target.btnProfileSettings = finder.castView(view, R.id.btnProfileSettings, "field 'btnProfileSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the button that was tapped; the target switches on its id to pick the tab.
        target.onClickTabBtn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnProfileChannels, "field 'btnProfileChannels' and method 'onClickTabBtn'");
    target.btnProfileChannels = finder.castView(view, R.id.btnProfileChannels, "field 'btnProfileChannels'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTabBtn(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.pinLayout = null;
    target.btnProfileSettings = null;
    target.btnProfileChannels = null;
  }
}
