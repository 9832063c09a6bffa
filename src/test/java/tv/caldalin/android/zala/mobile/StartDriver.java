package tv.caldalin.android.zala.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.enums.EMessageType;
import tv.caldalin.android.base.services.MovieLoaderService;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.base.views.CustomEditText;
import tv.caldalin.android.sdpstub.SdpStub;

/**
 * Drives the app's start path under Robolectric as a user does: the manifest's launcher activity
 * with the launcher intent, the server dialog, the location question, the login form, the screens
 * the splash starts. Background work runs on its own threads; the main looper is run until the
 * awaited screen shows. Shared by StartLauncher (the README's start command) and StartPathTest.
 */
final class StartDriver {

    private static final long TIMEOUT_MS = 60000;

    private static ShadowActivity.PermissionsRequest answered;
    private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    private StartDriver() {
    }

    /** What is done with each screen reached: the launcher saves and prints it. */
    interface Screens {
        void reached(Activity activity, String name) throws Exception;
    }

    /**
     * Starts the launcher activity that the manifest names; while it is created, the server dialog
     * gets the server URL typed in and its OK pressed; then the activity is shown.
     */
    static Activity launch(String serverUrl, Screens screens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's own id, which every device has and Robolectric's doesn't.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e2b7d4c60");
        // The system creates the manifest's providers as the app starts; Robolectric only on first use.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(launcherClass, launcher).create().start();
        started.add(controller);
        ABaseActivity activity = (ABaseActivity) controller.get();
        activity.showMessage(EMessageType.MESSAGE_CHANGE_SERVER);
        View dialog = await("the server dialog", () -> dialogView(activity));
        ((CustomEditText) dialog.findViewById(R.id.etServerUrl)).setText(serverUrl);
        screens.reached(activity, "0-server");
        dialog.findViewById(R.id.btnDialogOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (dialogView(activity) != null) {
            throw new AssertionError("The server dialog refused its fields: " + ShadowToast.getTextOfLatestToast());
        }
        controller.postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        screens.reached(activity, "1-splash");
        return activity;
    }

    /** Answers "allow" to a permission question of the activity, if it asked one. */
    static void allowAskedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    /** Waits for the splash's login form, answering the permission question on the way. */
    static View awaitLoginForm(Activity splash) {
        return await("the login form", () -> {
            allowAskedPermissions(splash);
            View form = splash.findViewById(R.id.btnNext);
            return form != null && form.isShown() ? form : null;
        });
    }

    /** Types login and password into the login form and presses its button. */
    static void logIn(Activity splash, String login, String password) {
        ((CustomEditText) splash.findViewById(R.id.etLogin)).setText(login);
        ((CustomEditText) splash.findViewById(R.id.etPassword)).setText(password);
        splash.findViewById(R.id.btnNext).performClick();
    }

    /**
     * Waits for the activity to start the next one, and starts it as the system does; or, if the
     * activity shows a message instead, returns null.
     */
    static Activity awaitNextActivity(Activity from) throws Exception {
        Object reached = await("the next screen", () -> {
            allowAskedPermissions(from);
            Intent started = shadowOf(from).getNextStartedActivity();
            // The permission controller's screen is answered by allowAskedPermissions.
            return started != null && started.getComponent() != null ? started : dialogView(from);
        });
        if (!(reached instanceof Intent)) {
            return null;
        }
        Intent next = (Intent) reached;
        Class<? extends Activity> nextClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(nextClass, next).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Closes the screens started, as the system does when the app ends: they leave the app's
     * static event bus, so the next run's events reach only its own screens.
     */
    static void closeAll() {
        // What the screens posted runs first, as the app's looper would: ButterKnife's click
        // debouncer, shared by all screens, takes clicks again only once its post has run.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** Waits for the main screen's channel categories, taps "All" (all channels) and waits for the channels. */
    static void openAllChannels(Activity main) {
        ListView categories = await("the channel categories", () -> {
            ListView list = main.findViewById(android.R.id.list);
            return list != null && list.isShown() && list.getChildCount() > 0 ? list : null;
        });
        shadowOf(categories).clickFirstItemContainingText(main.getString(R.string.title_category_default));
        // The grid shows the logos; the toolbar's appearance switch turns it into the named list.
        await("the channel grid", () -> main.<View>findViewById(R.id.current_programm_chanel_icon));
        main.findViewById(R.id.menuItemChangeAppereance).performClick();
        await("the channel list", () -> {
            View name = main.findViewById(R.id.tvChannelName);
            return name != null && name.isShown() ? name : null;
        });
    }

    /** The view of the dialog the activity shows, or null. */
    static View dialogView(Activity activity) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("dialog_tag");
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()
                ? dialog.getDialog().getWindow().getDecorView() : null;
    }

    /** The texts shown on the activity's screen and in its dialog. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        View dialog = dialogView(activity);
        if (dialog != null) {
            collectTexts(dialog, texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                into.add(text.getText().toString());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                into.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Draws the activity's screen, with its dialog on top, into target/screens/NAME.png. */
    static File saveScreen(Activity activity, String name) throws IOException {
        View dialog = dialogView(activity);
        // Before the activity is shown, only its dialog is.
        View screen = activity.getWindow().getDecorView().getWidth() > 0 ? activity.getWindow().getDecorView() : dialog;
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog != screen) {
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs each service the app has started and the manifest declares, as the system does. */
    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
            if (declared != null) {
                try {
                    Robolectric.buildService(Class.forName(declared.serviceInfo.name).asSubclass(Service.class), intent)
                            .create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Runs the main looper, while background threads work, until what is awaited is there. */
    static <T> T await(String what, Supplier<T> check) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // The main looper's clock keeps pace with the time the background threads take.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runStartedServices();
            T value = check.get();
            if (value != null) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Hands the player the surface that the system makes once the player's view is drawn. */
    static void makePlayerSurface(Activity activity) {
        await("the player's surface", () -> textureView(activity.getWindow().getDecorView()))
                .getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
    }

    private static TextureView textureView(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextureView found = textureView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the main screen's Movies tab and waits for its genre list, filled from the movies loaded. */
    static ListView openMovieGenres(Activity main) {
        main.findViewById(R.id.tabBtnMovie).performClick();
        return await("the movie genres", () -> {
            View block = main.findViewById(R.id.blockGenres);
            ListView list = block == null ? null : block.findViewById(android.R.id.list);
            // "All" comes first, the genres of the movies after it.
            return list != null && list.isShown() && list.getChildCount() > 1 ? list : null;
        });
    }

    /** Taps the genre in the genre list and waits for the grid of its movies. */
    static GridView openMovies(Activity main, ListView genres, String genre) {
        shadowOf(genres).clickFirstItemContainingText(genre);
        return await("the movies of " + genre, () -> {
            GridView grid = main.findViewById(R.id.gvCurMovies);
            return grid != null && grid.isShown() && grid.getChildCount() > 0 ? grid : null;
        });
    }

    /** Taps the movie in the grid and waits for its card's pay or play button, set from the movie's cost. */
    static TextView openMovieCard(Activity main, GridView movies, String name) {
        for (int i = 0; i < movies.getChildCount(); i++) {
            TextView cell = movies.getChildAt(i).findViewById(R.id.tvMovieName);
            if (name.equals(cell.getText().toString())) {
                movies.performItemClick(movies.getChildAt(i), i, movies.getAdapter().getItemId(i));
                return await("the card of " + name, () -> {
                    TextView button = main.findViewById(R.id.btnMoviePayOrPlay);
                    return button != null && button.isShown() ? button : null;
                });
            }
        }
        throw new AssertionError(name + " is not among the movies: " + visibleTexts(main));
    }

    /**
     * Settings -> App mode -> Tablet on the phone's main screen, which restarts the app; returns
     * the main screen that the restarted splash starts.
     */
    static Activity chooseTabletMode(Activity phoneMain) throws Exception {
        phoneMain.findViewById(R.id.tabBtnSettings).performClick();
        tap(phoneMain, phoneMain.getString(R.string.settings_act_app_mode));
        tap(phoneMain, phoneMain.getString(R.string.settings_app_mode_tablet));
        Activity splash = awaitNextActivity(phoneMain);
        return awaitNextActivity(splash);
    }

    /**
     * On the tablet's main screen: taps "All" (all channels) in the menu, then the first channel of the
     * content grid, and returns the channel's guide pane once it is shown.
     */
    static View openTabletChannelGuide(Activity main) {
        tap(main, main.getString(R.string.title_category_default));
        RecyclerView grid = await("the channel grid", () -> {
            RecyclerView shown = main.findViewById(R.id.gvCurProgramms);
            return shown != null && shown.getChildCount() > 0 ? shown : null;
        });
        grid.getChildAt(0).performClick();
        return await("the channel guide", () -> {
            View guide = main.findViewById(R.id.slidingUpPanelLayout);
            return guide != null && guide.isShown() ? guide : null;
        });
    }

    /**
     * Launches as launch does, with the stand-in's URL in the server dialog; and, as the build's
     * movie server is the operator's VOD host, points BaseBuildConfigConstants.MOVIE_SERVER at the
     * stand-in's media address.
     */
    static Activity launch(SdpStub sdp, Screens screens) throws Exception {
        BaseBuildConfigConstants.MOVIE_SERVER = sdp.getMediaUrl();
        return launch(sdp.getUrl(), screens);
    }

    /** Launches as launch(sdp, screens), logs in with the stand-in's account and waits for the main screen's categories. */
    static Activity logInToMain(SdpStub sdp, Screens screens) throws Exception {
        Activity splash = launch(sdp, screens);
        awaitLoginForm(splash);
        // A movie loader left running by an earlier test can report before this login: only a
        // report after it counts.
        shadowOf(splash.getApplication()).clearBroadcastIntents();
        logIn(splash, "100200300", "1234");
        Activity main = awaitNextActivity(splash);
        await("the channel categories", () -> main.findViewById(R.id.itemName));
        // The movies load in the background; their loader, left running, would report into the
        // next test's app.
        await("the movies loaded", () -> shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> MovieLoaderService.EVENT_MOVIE_LOADER_RECEIVER.equals(intent.getAction())) ? main : null);
        return main;
    }

    /** Goes back a screen, as the system's back key does. */
    static void back(Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown text that starts with the given one, on the screen or in its dialog. */
    static TextView awaitText(Activity activity, String start) {
        return await("\"" + start + "\"", () -> {
            View dialog = dialogView(activity);
            TextView found = dialog == null ? null : shownText(dialog, start);
            return found != null ? found : shownText(activity.getWindow().getDecorView(), start);
        });
    }

    /** Taps the shown text that starts with the given one: its list row, or the view that takes the click. */
    static void tap(Activity activity, String start) {
        View view = awaitText(activity, start);
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            child = (View) parent;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Presses OK in the activity's dialog, once it shows one. */
    static void pressDialogOk(Activity activity) {
        await("a dialog", () -> dialogView(activity)).findViewById(R.id.btnDialogOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView shownText(View view, String start) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
