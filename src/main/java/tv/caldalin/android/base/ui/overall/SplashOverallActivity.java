/*
 * Hosts the splash screen. On creation it either finishes at once, or sets its layout, stops the
 * current-program update service and sets the locale. On each resume it puts the subclass's splash
 * fragment into containerFrame if the back stack is empty. Subclasses supply both the plain and
 * the credential-based splash fragments, and checkFormFields swaps in the credential one once both
 * fields are filled. The activity is registered on the event bus from onCreate until onDestroy.
 */
package tv.caldalin.android.base.ui.overall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.event.BusProvider;
import tv.caldalin.android.base.services.UpdateCurrentProgramInfoOfChannelsService;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.ui.overall.fragments.SplashOverallFragment;

public abstract class SplashOverallActivity extends ABaseActivity {

    public static Intent buildIntent(Context context, Class<?> _class) {
        // The EXTRA_SPLASH_SHOW mark makes onCreate show the splash even when this activity is not
        // the task root.
        Intent intent = new Intent(context, _class);
        intent.putExtra(IRunnerLogic.EXTRA_SPLASH_SHOW, true);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstanceBus().register(this);

        //При нажатии на нотификацию от управления уйти в свернутое состояния
        if (!isTaskRoot() && !getIntent().hasExtra(IRunnerLogic.EXTRA_SPLASH_SHOW)) {
            finish();
        } else {
            setContentView(mIdResXmlActivity);
            // Stopped while the splash loads; the splash fragment starts it again once loading
            // succeeds or the block notice is dismissed.
            stopService(new Intent(this, UpdateCurrentProgramInfoOfChannelsService.class)); // сервис обновления информации о текущих программах
            initLocale();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstanceBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Ends the whole process rather than popping back.
        System.exit(0);
    }

    //функция ничего не делающая, так как на сплеше нет main_progress
    @Override
    public void setVisibilityMainProgress(int showMainProg) {
    }

    protected void checkFormFields(String _login, String _password) {
        // An empty login or password does nothing, and no new loader is started.
        if (!TextUtils.isEmpty(_login) && !TextUtils.isEmpty(_password)) {
            initSplashByLogin(_login, _password);
        }
    }

    protected void initSplash() {
        // A resume does not replace fragments already on the back stack, such as a login screen
        // pushed by the splash fragment.
        if (getCountFragmentsInBackStack() == 0) {
            replaceFrame(R.id.containerFrame, getSplashFragment());
        }
    }

    private void initSplashByLogin(String _login, String _password) {
        replaceFrame(R.id.containerFrame, getSplashFragmentByLogin(_login, _password));
    }

    public abstract SplashOverallFragment getSplashFragment();

    public abstract SplashOverallFragment getSplashFragmentByLogin(String _login, String _password);
}
