/*
 * Callback contract with two no-argument notifications: onOkPin and onFalsePin.
 */
package tv.caldalin.android.base.ui.dialogs;

public interface IPinListener {

    void onOkPin();

    void onFalsePin();
}
