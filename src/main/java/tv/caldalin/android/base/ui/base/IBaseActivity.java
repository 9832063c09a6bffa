/*
 * Contract for activities that host BaseFragments in frame containers: adding or replacing a
 * fragment in a frame id, each returning a String, counting the back stack, and finding fragments
 * by id or tag.
 */
package tv.caldalin.android.base.ui.base;

import android.support.v4.app.Fragment;

import tv.caldalin.android.base.ui.base.fragments.BaseFragment;

public interface IBaseActivity {

    public void onBackActivity();

    public String addFragment(int frameId, BaseFragment fragment);

    public String replaceFrame(int frameId, BaseFragment fragmentNew);

    public int getCountFragmentsInBackStack();

    public Fragment findFragmentById(int frameId);

    public Fragment findFragmentByTag(String tag);

}
