/*
 * Binds this fragment's sliding panel, info scroll view and pay-or-play button from a layout
 * source. inject first lets the parent injector bind the inherited fields, then finds each view by
 * id, casts it and stores it in the target. Button clicks reach the target's onClick through a
 * debouncing listener. reset clears the two fields after the parent reset.
 */
package tv.caldalin.android.zala.mobile.ui.phone.fragments.movies;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import tv.caldalin.android.zala.mobile.R;
import tv.caldalin.android.zala.mobile.ui.base.movies.BaseMovieItemInfoFragment$$ViewInjector;

public class MovieItemInfoAndPlayFragment$$ViewInjector<T extends MovieItemInfoAndPlayFragment>
        extends BaseMovieItemInfoFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.slidingUpPanelLayout, "field 'slidingLayout'");
        target.slidingLayout = (SlidingUpPanelLayout) finder.castView(view, R.id.slidingUpPanelLayout,
                "field 'slidingLayout'");
        view = (View) finder.findRequiredView(source, R.id.scrollViewMovieInfo, "field 'scrollViewMovieInfo'");
        target.scrollViewMovieInfo = (ScrollView) finder.castView(view, R.id.scrollViewMovieInfo,
                "field 'scrollViewMovieInfo'");
        // findRequiredView fails when the id is absent, so the layout must contain this button.
        view = (View) finder.findRequiredView(source, R.id.btnMoviePayOrPlay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override public void reset(T target) {
        super.reset(target);

        // Only the two view fields are cleared; the button keeps its listener.
        target.slidingLayout = null;
        target.scrollViewMovieInfo = null;
    }
}
