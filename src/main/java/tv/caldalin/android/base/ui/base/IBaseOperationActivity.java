/*
 * Operations a fragment can ask of its activity: orientation changes that take a list item width
 * and return a boolean, orientation locking, locale, root view lookup, dialogs, hiding the
 * keyboard now or through a Runnable, and the main progress visibility.
 */
package tv.caldalin.android.base.ui.base;

import android.view.View;

import java.util.Locale;

import tv.caldalin.android.base.ui.dialogs.ADialog;

public interface IBaseOperationActivity {

    boolean setOrientationLandscape(int widthItemList);

    boolean setOrientationPortrait(int widthItemList);

    void lockOrientation();

    void unlockOrientation();

    boolean changeOrientationAndUpdateAppMode();

    void setLocale(Locale newLocale);

    View findRootElement();

    void showDialog(ADialog dialog);

    void hideKeyboard();

    public Runnable getRunnableHideKeyboard();

    void setVisibilityMainProgress(int visibilityProgress);

}
