/*
 * No-op IPinListener adapter, so subclasses override only the callbacks they need.
 */
package tv.caldalin.android.base.ui.dialogs;

public abstract class APinListener implements IPinListener {
    @Override
    public void onOkPin() {
    }

    @Override
    public void onFalsePin() {
    }
}
