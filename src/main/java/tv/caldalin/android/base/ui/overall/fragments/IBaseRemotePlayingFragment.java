/*
 * Callbacks for directional-pad presses: up, down, left, right and center each have one method.
 */
package tv.caldalin.android.base.ui.overall.fragments;

public interface IBaseRemotePlayingFragment {

    public void OnKeyPressDown();

    public void OnKeyPressUp();

    public void OnKeyPressLeft();

    public void OnKeyPressRight();

    public void OnKeyPressCenter();
}
