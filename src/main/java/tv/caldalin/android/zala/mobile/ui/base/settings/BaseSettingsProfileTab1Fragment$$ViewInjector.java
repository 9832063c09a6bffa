/*
 * Binds a BaseSettingsProfileTab1Fragment's widgets to the views found in a source through the
 * ButterKnife Injector contract. inject looks up each required view by id, casts it into the
 * matching field and attaches a click handler to the new-PIN button. reset nulls the five widget
 * fields so the fragment holds no view references once its view is gone.
 */
package tv.caldalin.android.zala.mobile.ui.base.settings;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.zala.mobile.R;

public class BaseSettingsProfileTab1Fragment$$ViewInjector<T extends BaseSettingsProfileTab1Fragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field or
        // method in that failure message.
        view = finder.findRequiredView(source, R.id.etProfileName, "field 'etProfileName'");
        target.etProfileName =
            (CustomEditText)finder.castView(view, R.id.etProfileName, "field 'etProfileName'");
        view = finder.findRequiredView(source, R.id.switchPin, "field 'switchPin'");
        target.switchPin = (Switch)finder.castView(view, R.id.switchPin, "field 'switchPin'");
        view = finder.findRequiredView(source, R.id.spinnerAccessLevelMax, "field 'spinnerAccessLevelMax'");
        target.spinnerAccessLevelMax =
            (Spinner)finder.castView(view, R.id.spinnerAccessLevelMax, "field 'spinnerAccessLevelMax'");
        view = finder.findRequiredView(source, R.id.spinnerAccessLevelNow, "field 'spinnerAccessLevelNow'");
        target.spinnerAccessLevelNow =
            (Spinner)finder.castView(view, R.id.spinnerAccessLevelNow, "field 'spinnerAccessLevelNow'");
        view = finder.findRequiredView(source, R.id.switchSaveAccessLevel, "field 'switchSaveAccessLevel'");
        target.switchSaveAccessLevel =
            (Switch)finder.castView(view, R.id.switchSaveAccessLevel, "field 'switchSaveAccessLevel'");
        view = finder.findRequiredView(source, R.id.btnPinNew, "method 'onClickBtnPinNew'");
        // The debouncing listener drops a second tap that arrives right after the first, so a
        // double tap opens the PIN dialog only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClickBtnPinNew();
                }
            });
    }

    /**
     * Only the five fields are cleared; the click listener stays on the button view and goes away
     * with that view.
     */
    @Override public void reset(T target) {
        target.etProfileName = null;
        target.switchPin = null;
        target.spinnerAccessLevelMax = null;
        target.spinnerAccessLevelNow = null;
        target.switchSaveAccessLevel = null;
    }
}
