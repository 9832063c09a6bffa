/*
 * Manages the Stb toolbar. It binds the toolbar's buttons, title, dividers and clock from the
 * content view, forwards menu clicks to the activity, and maps each EToolbarElement call onto
 * those views. initToolbars also starts a java.util.Timer that fires once a second on a background
 * thread. Each tick posts an empty message to a Handler, which writes the current time on the
 * thread that created the manager. When the stored activity is null or finishing, the next message
 * cancels the timer and the task and drops the handler, so the clock stops without any separate
 * teardown call.
 */
package tv.caldalin.android.base.ui.base.utils.toolbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import tv.caldalin.android.base.R;

public class ToolbarStbManager extends AToolbarOverall<EToolbarElement> {

    /**
     * Joda pattern of two-digit day, full month name in the default locale, and 24-hour time, for
     * example "05 March, 14:07".
     */
    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("dd MMMMM, HH:mm");
    protected Toolbar mToolbarStb;
    protected TextView mTvTime, mTvTitle;
    protected ImageButton mBtnTvTurn, mBtnTvBack;
    protected Button mBtnTvLogout;
    protected Activity mActContext;
    protected View mViewDividerLeft, mViewDividerRight;

    private Timer mTimer;
    private LabelTimerTask mLabelTimerTask;
    /**
     * Handler(Callback) binds to the looper of the creating thread, so view updates run there
     * while the timer thread only posts messages.
     */
    private Handler mUpdateTimeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Teardown branch: once the timer is cancelled no more ticks are scheduled, and the
            // null handler makes any task still running send nothing.
            if (mActContext == null || mActContext.isFinishing()) {

                // nullable timer
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                // nullable timer task
                if (mLabelTimerTask != null) {
                    mLabelTimerTask.cancel();
                    mLabelTimerTask = null;
                }

                // nullable handler
                mUpdateTimeHandler = null;

            } else {
                // Formats the current wall-clock time; a tick at 14:07 on 5 March shows "05 March,
                // 14:07".
                if (mTvTime != null) {
                    mTvTime.setText(
                            TIME_FORMATTER.print(
                                    System.currentTimeMillis()
                            )
                    );
                }
            }
            // Returning true marks the message as handled.
            return true;
        }
    });

    /**
     * Runs on the timer's background thread, so it only posts a message and never touches views
     * itself.
     */
    private class LabelTimerTask extends TimerTask {
        @Override
        public void run() {
            // The null check covers ticks that arrive after the handler has torn the clock down.
            if (mUpdateTimeHandler != null) {
                mUpdateTimeHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void initToolbars(View rootView, final Activity context) {
        // Without toolbarStb, no view is bound, mActContext stays null and the clock is never
        // started.
        mToolbarStb = (Toolbar) rootView.findViewById(R.id.toolbarStb);
        if (mToolbarStb != null) {
            mToolbarStb.hideOverflowMenu();
            mBtnTvTurn = (ImageButton) mToolbarStb.findViewById(R.id.btnStbTurn);
            mBtnTvBack = (ImageButton) mToolbarStb.findViewById(R.id.btnStbBack);
            mBtnTvLogout = (Button) mToolbarStb.findViewById(R.id.btnStbLogout);
            mTvTime = (TextView) mToolbarStb.findViewById(R.id.tvStbTime);
            mTvTitle = (TextView) mToolbarStb.findViewById(R.id.tvStbTitle);
            mViewDividerLeft = mToolbarStb.findViewById(R.id.viewDividerLeft);
            mViewDividerRight = mToolbarStb.findViewById(R.id.viewDividerRight);
            mToolbarStb.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The default listener forwards menu clicks to the activity;
                    // setToolbarOnMenuItemClickListener with STB_TOOLBAR replaces it.
                    return context.onOptionsItemSelected(item);
                }
            });
            // clock
            mActContext = context;
            startTimer();
        }
    }

    @Override
    public void showViewElement(EToolbarElement element) {
        // There is no check on the toolbar field; showView tests each view for null, so calls made
        // before binding do nothing.
        switch (element) {
            case BTN_BACK:
                showView(mBtnTvBack);
                break;
            case BTN_TURN:
                showView(mBtnTvTurn);
                break;
            // The logout button and the right divider are shown together, and hideViewElement
            // hides them together.
            case BTN_LOGOUT:
                showView(mBtnTvLogout);
                showView(mViewDividerRight);
                break;
            case STB_TOOLBAR:
                showView(mToolbarStb);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideViewElement(EToolbarElement element) {
        switch (element) {
            case BTN_BACK:
                hideView(mBtnTvBack);
                break;
            case BTN_TURN:
                hideView(mBtnTvTurn);
                break;
            case BTN_LOGOUT:
                hideView(mBtnTvLogout);
                hideView(mViewDividerRight);
                break;
            case STB_TOOLBAR:
                hideView(mToolbarStb);
                break;
            default:
                break;
        }
    }

    @Override
    public void inflateToolbar(EToolbarElement element, int idRes) {
        switch (element) {
            case STB_TOOLBAR:
                // Only STB_TOOLBAR inflates a menu, using the support-Toolbar helper, where -1
                // clears the menu.
                inflateToolbar(mToolbarStb, idRes);
                break;
            default:
                break;
        }
    }

    @Override
    public MenuItem getItemMenuFromToolbar(EToolbarElement element, int idMenuItem) {
        MenuItem menuItem = null;
        switch (element) {
            case STB_TOOLBAR:
                // Only STB_TOOLBAR looks up an item; other elements, or an id with no menu item,
                // give null.
                menuItem = mToolbarStb.getMenu().findItem(idMenuItem);
                break;
        }
        return menuItem;
    }

    @Override
    public void setToolbarOnMenuItemClickListener(EToolbarElement element, Toolbar.OnMenuItemClickListener listener) {
        switch (element) {
            case STB_TOOLBAR:
                // Replaces the activity-forwarding listener installed by initToolbars.
                mToolbarStb.setOnMenuItemClickListener(listener);
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnClickListenerForElement(EToolbarElement element, View.OnClickListener listener) {
        switch (element) {
            case BTN_BACK:
                if (mBtnTvBack != null) {
                    mBtnTvBack.setOnClickListener(listener);
                }
                break;
            case BTN_TURN:
                if (mBtnTvTurn != null) {
                    mBtnTvTurn.setOnClickListener(listener);
                }
                break;
            case BTN_LOGOUT:
                if (mBtnTvLogout != null) {
                    mBtnTvLogout.setOnClickListener(listener);
                }
                break;
        }
    }

    @Override
    public void setTitle(EToolbarElement element, int idResTitle) {
        switch (element) {
            case STB_TOOLBAR:
                if (mTvTitle != null) {
                    // -1 means no title: setTitle(STB_TOOLBAR, -1) sets empty text and hides the
                    // left divider, and any other id sets the text and shows the divider.
                    if (idResTitle == -1) {
                        mTvTitle.setText("");
                    } else {
                        mTvTitle.setText(idResTitle);
                    }
                }
                // The divider is updated even when the title view is missing.
                if (idResTitle == -1) { // -1 = no text
                    hideView(mViewDividerLeft);
                } else {
                    showView(mViewDividerLeft);
                }
                break;
        }
    }

    @Override
    public void setExpandedText(EToolbarElement element, String strResTitle) {
        // nothing
    }

    @Override
    public void setTitle(EToolbarElement element, String strResTitle) {
        switch (element) {
            case STB_TOOLBAR:
                if (mTvTitle != null) {
                    mTvTitle.setText(strResTitle);
                }
                // TextUtils.isEmpty is true for null and for "", so those hide the divider, while
                // "Movies" shows it.
                if (TextUtils.isEmpty(strResTitle)) {
                    hideView(mViewDividerLeft);
                } else {
                    showView(mViewDividerLeft);
                }
                break;
        }
    }

    @Override
    public void setIdViewFocusedFromBackBtn(EToolbarElement element, int viewId) {
        switch (element) {
            // D-pad focus moving down from either the back button or the turn button goes to
            // viewId.
            case BTN_BACK:
                if (mBtnTvBack != null) {
                    mBtnTvBack.setNextFocusDownId(viewId);
                }
                if (mBtnTvTurn != null) {
                    mBtnTvTurn.setNextFocusDownId(viewId);
                }
                break;
        }
    }

    @Override
    public View getViewElement(EToolbarElement element) {
        View view = null;
        // BTN_BACK is the only element that returns a view here; every other element gives null.
        switch (element) {
            case BTN_BACK:
                if (mBtnTvBack != null) {
                    view = mBtnTvBack;
                }
                break;
        }
        return view;
    }

    @Override
    public Toolbar getMainToolbar() {
        // Null until initToolbars finds the toolbar in the layout.
        return mToolbarStb;
    }

    // show and hide

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    // timer (clock)

    private void startTimer() {
        mTimer = new Timer();
        mLabelTimerTask = new LabelTimerTask();
        // With a delay of 0 and a period of 1000 ms, the first tick runs at once and later ticks
        // follow about every second.
        mTimer.schedule(mLabelTimerTask, 0, 1000);
    }

}
