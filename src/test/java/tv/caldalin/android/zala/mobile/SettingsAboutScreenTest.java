package tv.caldalin.android.zala.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Builds the phone "About" settings screen through its own fragment code (newInstance, onCreate,
 * which picks the phone layout, and onCreateView, which inflates it and runs the fragment's view
 * injector) and checks that the injector bound each view of that layout.
 * The fragment is reached by name: it joins the compile once the base classes it needs exist, and
 * until then this test is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutScreenTest {

    private static final String FRAGMENT =
            "tv.caldalin.android.zala.mobile.ui.phone.fragments.settings.SettingsAboutFragment";
    private static final String BASE_FRAGMENT =
            "tv.caldalin.android.zala.mobile.ui.base.settings.BaseSettingsAboutFragment";

    @Test
    public void aboutScreenBindsItsVersionAndUidViews() throws Exception {
        Class<?> fragmentClass = compiledClass(FRAGMENT);
        assumeTrue(FRAGMENT + " is not in the compile yet", fragmentClass != null);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();

        Object fragment = fragmentClass.getMethod("newInstance").invoke(null);
        fragmentClass.getMethod("onCreate", Bundle.class).invoke(fragment, (Bundle) null);
        View root = (View) fragmentClass
                .getMethod("onCreateView", LayoutInflater.class, ViewGroup.class, Bundle.class)
                .invoke(fragment, activity.getLayoutInflater(), new FrameLayout(activity), null);

        assertBound(fragment, root, "tvAboutVersion", R.id.tvAboutVersion);
        assertBound(fragment, root, "tvAboutVersionFramework", R.id.tvAboutVersionFramework);
        assertBound(fragment, root, "tvAboutUid", R.id.tvAboutUid);
        View versionRow = root.findViewById(R.id.layoutAppVersion);
        assertNotNull("layoutAppVersion is missing", versionRow);
        assertTrue("the injector sets the long press on layoutAppVersion", versionRow.hasOnLongClickListeners());
    }

    private static void assertBound(Object fragment, View root, String fieldName, int id) throws Exception {
        Field field = Class.forName(BASE_FRAGMENT).getDeclaredField(fieldName);
        field.setAccessible(true);
        Object bound = field.get(fragment);
        assertTrue(fieldName + " is bound to a TextView", bound instanceof TextView);
        assertSame(fieldName + " is the view of its id in the screen", root.findViewById(id), bound);
    }

    private static Class<?> compiledClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
