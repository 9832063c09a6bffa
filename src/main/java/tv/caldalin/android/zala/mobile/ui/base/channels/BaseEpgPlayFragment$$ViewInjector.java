/*
 * Binds the fragment's annotated view fields to views looked up by resource id in the inflated
 * layout, and clears them again. inject runs findRequiredView and then castView for each field in
 * a fixed order. reset nulls the same eight fields, so the fragment stops holding those views once
 * it is torn down.
 */
package tv.caldalin.android.zala.mobile.ui.base.channels;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import tv.caldalin.android.zala.mobile.R;

public class BaseEpgPlayFragment$$ViewInjector<T extends BaseEpgPlayFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView raises an error naming the quoted field when an id is absent from source, so
   * any layout this fragment inflates must contain all eight ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slidingUpPanelLayout, "field 'mSlidingUpPanelLayout'");
    target.mSlidingUpPanelLayout = finder.castView(view, R.id.slidingUpPanelLayout, "field 'mSlidingUpPanelLayout'");
    view = finder.findRequiredView(source, R.id.tvChannelTitle, "field 'tvChannelTitle'");
    target.tvChannelTitle = finder.castView(view, R.id.tvChannelTitle, "field 'tvChannelTitle'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.blockMessage, "field 'blockMessage'");
    // blockMessage is declared as a plain View, so the found view is assigned without castView.
    target.blockMessage = view;
    view = finder.findRequiredView(source, R.id.tvDialogText, "field 'blockMessageContentNotAvailable'");
    target.blockMessageContentNotAvailable = finder.castView(view, R.id.tvDialogText, "field 'blockMessageContentNotAvailable'");
    view = finder.findRequiredView(source, R.id.blockMessageLayout, "field 'blockMessageLayout'");
    target.blockMessageLayout = finder.castView(view, R.id.blockMessageLayout, "field 'blockMessageLayout'");
    // The dialog's OK and Cancel button ids are bound to fields with other names; the quoted
    // descriptions carry the field names that error messages report.
    view = finder.findRequiredView(source, R.id.btnDialogOk, "field 'btnShowServices'");
    target.btnShowServices = finder.castView(view, R.id.btnDialogOk, "field 'btnShowServices'");
    view = finder.findRequiredView(source, R.id.btnDialogCancel, "field 'btnEnterMoyoBox'");
    target.btnEnterMoyoBox = finder.castView(view, R.id.btnDialogCancel, "field 'btnEnterMoyoBox'");
  }

  /**
   * Must null exactly the fields inject sets; the fragment calls ButterKnife.reset from both
   * onDestroyView and onDestroy, so this can run twice.
   */
  @Override public void reset(T target) {
    target.mSlidingUpPanelLayout = null;
    target.tvChannelTitle = null;
    target.mSwipeRefreshLayout = null;
    target.blockMessage = null;
    target.blockMessageContentNotAvailable = null;
    target.blockMessageLayout = null;
    target.btnShowServices = null;
    target.btnEnterMoyoBox = null;
  }
}
