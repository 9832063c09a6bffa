/*
 * Binds MainPhoneActivity's four tab buttons. inject looks up each view by id from the source,
 * stores it in the matching target field and attaches a click listener that forwards to
 * onClickTabBtn, so all tabs share one handler that switches on the view id. reset clears the same
 * four fields; MainPhoneActivity triggers it from onDestroy through ButterKnife.reset.
 */
package tv.caldalin.android.zala.mobile.ui.phone;

import android.view.View;

import butterknife.ButterKnife;

public class MainPhoneActivity$$ViewInjector<T extends tv.caldalin.android.zala.mobile.ui.phone.MainPhoneActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description string in its message if the view tree
        // lacks the id, so every tab button must exist in the activity's layout.
        view = finder.findRequiredView(source, tv.caldalin.android.zala.mobile.R.id.tabBtnTv, "field 'tabBtnTv' and method 'onClickTabBtn'");
        target.tabBtnTv = finder.castView(view, tv.caldalin.android.zala.mobile.R.id.tabBtnTv, "field 'tabBtnTv'");
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run
        // onClickTabBtn and replace the frame twice.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickTabBtn(p0);
                }
            });
        view = finder.findRequiredView(source, tv.caldalin.android.zala.mobile.R.id.tabBtnMovie, "field 'tabBtnMovie' and method 'onClickTabBtn'");
        target.tabBtnMovie = finder.castView(view, tv.caldalin.android.zala.mobile.R.id.tabBtnMovie, "field 'tabBtnMovie'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickTabBtn(p0);
                }
            });
        view = finder.findRequiredView(source, tv.caldalin.android.zala.mobile.R.id.tabBtnSettings, "field 'tabBtnSettings' and method 'onClickTabBtn'");
        target.tabBtnSettings = finder.castView(view, tv.caldalin.android.zala.mobile.R.id.tabBtnSettings, "field 'tabBtnSettings'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickTabBtn(p0);
                }
            });
        view = finder.findRequiredView(source, tv.caldalin.android.zala.mobile.R.id.tabBtnFavorites, "field 'tabBtnFavorites' and method 'onClickTabBtn'");
        target.tabBtnFavorites = finder.castView(view, tv.caldalin.android.zala.mobile.R.id.tabBtnFavorites, "field 'tabBtnFavorites'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClickTabBtn(p0);
                }
            });
    }

    @Override public void reset(T target) {
        // Only the fields are cleared here; the click listeners set in inject stay attached to the
        // views.
        target.tabBtnTv = null;
        target.tabBtnMovie = null;
        target.tabBtnSettings = null;
        target.tabBtnFavorites = null;
    }
}
