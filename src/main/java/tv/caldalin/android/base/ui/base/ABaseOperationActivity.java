package tv.caldalin.android.base.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.enums.EAppMode;
import tv.caldalin.android.base.enums.ELangs;
import tv.caldalin.android.base.enums.IEnumUtils;
import tv.caldalin.android.base.ui.dialogs.ADialog;
import tv.caldalin.android.base.utils.PreferenceUtils;

/**
 * Базовая активити для всех окон.
 */
public abstract class ABaseOperationActivity extends ABaseUseLibraryActivity implements IBaseOperationActivity {

    /**
     * The smallest screen side, in dp, at which a device counts as a tablet. For example,
     * 1080×1920 px at density 3.0 gives 360 dp, which is a phone.
     */
    public static final int TABLET_MIN_DP_WEIGHT = 530;

    // Имя класса активити
    protected String mTag;

    /**
     * Copied from BaseApp in onCreate. It is replaced when the mode is detected from the display.
     */
    private EAppMode mAppMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = this.getClass().getSimpleName();
        mAppMode = BaseApp.getInstance().getAppMode();
    }

    @Override
    public void hideKeyboard() {
        // Runs the hide logic immediately on the calling thread. getRunnableHideKeyboard returns
        // the same logic for posting later.
        getRunnableHideKeyboard().run();
    }

    @Override
    public Runnable getRunnableHideKeyboard() {
        return new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token is taken from the focused view, so without focus there is
                // nothing to hide.
                if (imm != null && getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        };
    }

    /**
     * Запрет на смену ориентации
     */
    @Override
    public void lockOrientation() {
        // Locks whichever orientation is showing now. Any value other than portrait, including
        // undefined, locks landscape. The locale is then applied again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        initLocale();
    }

    /**
     * разрешить смену ориентации
     */
    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Меняет ориентацию, если текущая не удовлетворяет требованиям.
     *
     * @param nowOrientation текущая ориентация перед активити
     * @return true, если меняем ориентацию.
     */
    @Override
    public boolean setOrientationPortrait(int nowOrientation) {
        if (Configuration.ORIENTATION_LANDSCAPE == nowOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Меняет ориентацию, если текущая не удовлетворяет требованиям.
     *
     * @param nowOrientation текущая ориентация перед активити
     * @return true, если меняем ориентацию.
     */
    @Override
    public boolean setOrientationLandscape(int nowOrientation) {
        if (Configuration.ORIENTATION_PORTRAIT == nowOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return true;
        } else {
            return false;
        }
    }

    // ===========================================
    // Нацональная версия
    // ===========================================

    /**
     * Initialize current locale
     */
    @Override
    public void setLocale(Locale newLocale) {
        final Resources res = getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        final Configuration conf = res.getConfiguration();
        // Changes the configuration of this activity's Resources in place. Strings loaded
        // afterwards use newLocale.
        conf.locale = newLocale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Метод для установки локали приложения
     */
    public void initLocale() {
        String strLocale = PreferenceUtils.getString("key_app_locale", BaseBuildConfigConstants.DEFAULT_LANG);
        ELangs lang;
        try {
            // "system" or an empty value follows the device language. A code that does not match
            // an ELangs value falls back to EN.
            if ("system".equalsIgnoreCase(strLocale) || TextUtils.isEmpty(strLocale)) {// если у нас установлена опция System
                lang = IEnumUtils.valueOfIgnoreCase(ELangs.class, java.util.Locale.getDefault().getLanguage());// то пытаемся установить языком в приложении системный язык
            } else {
                lang = IEnumUtils.valueOfIgnoreCase(ELangs.class, strLocale);
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            lang = ELangs.EN;//Если у нас почему-то не получилось определить дефолтную локаль, то будем считать что английская
        }

        // Writing back the concrete language name replaces a stored "system", so later runs no
        // longer follow the device language.
        PreferenceUtils.putString("key_app_locale", lang.name());
        setLocale(lang.getLocale());
    }

    @Override
    public void showDialog(ADialog dialogFragment) {
        if (dialogFragment != null) {
            // Every dialog is made cancelable here, whatever it set itself. The fixed tag is what
            // the findFragmentByTag lookups rely on.
            dialogFragment.setCancelable(true);
            dialogFragment.show(getSupportFragmentManager(), "dialog_tag");
        }
    }

    @Override
    public boolean changeOrientationAndUpdateAppMode() {
        if (BaseBuildConfigConstants.ONE_APP_MODE) {
            // Single-mode builds write the configured mode first, so the contains() check below is
            // always true for them.
            PreferenceUtils.putString("key_app_mode", BaseBuildConfigConstants.APP_MODE);
        }
        boolean isChange = false;
        // A stored mode takes priority. Otherwise the mode is detected from the screen and stored
        // in BaseApp.
        if (PreferenceUtils.contains("key_app_mode")) {
            EAppMode appMode = IEnumUtils.valueOfIgnoreCase(EAppMode.class, PreferenceUtils.getString("key_app_mode", BaseBuildConfigConstants.APP_MODE));
            isChange = changeOrientationByAppMode(appMode);
        } else {
            isChange = changeOrientationByDisplay();
        }

        return isChange;
    }

    @Override
    public View findRootElement() {
        return findViewById(android.R.id.content);
    }

    /**
     * Меняет ориентацию, если текущая не удовлетворяет требованиям к ориентации в текущем режиме приложения
     *
     * @param appMode текущий режим приложения
     * @return true, если меняем ориентацию.
     */
    private boolean changeOrientationByAppMode(EAppMode appMode) {
        boolean isChange = false;
        int nowOrientation = getResources().getConfiguration().orientation;
        // STB or any other mode requests no orientation change and returns false.
        if (EAppMode.PHONE_MODE == appMode) {
            isChange = setOrientationPortrait(nowOrientation);
        } else if (EAppMode.TABLET_MODE == appMode) {
            isChange = setOrientationLandscape(nowOrientation);
        }
        return isChange;
    }

    /**
     * Меняет ориентацию в соответсвии разрешением устройства
     *
     * @return true, если меняем ориентацию.
     */
    @SuppressWarnings("deprecation")
    private boolean changeOrientationByDisplay() {
        boolean isChange;
        int nowOrientation = getResources().getConfiguration().orientation;
        if (isPhone()) {
            setAppMode(EAppMode.PHONE_MODE);
            isChange = setOrientationPortrait(nowOrientation);
        } else {
            setAppMode(EAppMode.TABLET_MODE);
            isChange = setOrientationLandscape(nowOrientation);
        }
        return isChange;
    }

    /**
     * текущий режим приложения
     *
     * @return mAppMode
     */
    public EAppMode getAppMode() {
        return mAppMode;
    }

    /**
     * Устанавливает режим работы приложения (планшет, смартфон)
     */
    private void setAppMode(EAppMode mode) {
        mAppMode = mode;
        BaseApp.getInstance().setAppMode(mode);
    }

    /**
     * Метод, который узнает телефон это или нет.
     */
    @SuppressWarnings("deprecation")
    private boolean isPhone() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // телефоном считаем устройство, у которого меньшая сторона уже TABLET_MIN_DP_WEIGHT dp
        int mWidthDp;
        // Uses the shorter side, so the result does not depend on the current orientation. The
        // cast truncates, so 529.9 dp counts as a phone.
        if (metrics.widthPixels < metrics.heightPixels)
            mWidthDp = (int) (metrics.widthPixels / metrics.density);
        else mWidthDp = (int) (metrics.heightPixels / metrics.density);
        return mWidthDp < TABLET_MIN_DP_WEIGHT;
    }
}
