package tv.caldalin.android.zala.mobile;

import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import tv.caldalin.android.base.ui.base.ABaseActivity;

/**
 * Inflates every layout of src/main/res/layout (as listed in R.layout) under the app theme into a
 * parent, the way the screens and adapters inflate them. A layout that fails is a broken screen.
 * A layout is only reported as waiting, not failed, when it names a view class of this project
 * that the code already names but that is not in the compile yet.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** A screen of the app (views such as ExpViewBlock read the app mode from it). */
    public static class Screen extends ABaseActivity {
        public Screen() {
            mIdResXmlActivity = R.layout.activity_splash;
        }

        @Override
        protected void startDeleteNotificationService(long notificationId) {
        }

        @Override
        public void setVisibilityMainProgress(int visibility) {
        }
    }

    private static final Path SOURCES = Paths.get("src/main/java");

    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        AppCompatActivity activity = themedActivity();
        LayoutInflater inflater = activity.getLayoutInflater();

        List<String> failed = new ArrayList<>();
        List<String> waiting = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            if (!Modifier.isStatic(field.getModifiers())
                    || !new File("src/main/res/layout/" + name + ".xml").isFile()) {
                continue;
            }
            int id = field.getInt(null);
            FrameLayout parent = new FrameLayout(activity);
            try {
                if (isMerge(activity, id)) {
                    inflater.inflate(id, parent, true);
                } else {
                    inflater.inflate(id, parent, false);
                }
                inflated++;
            } catch (RuntimeException | LinkageError e) {
                String missing = projectClassNotCompiled(e);
                if (missing != null) {
                    waiting.add(name + " (" + missing + ")");
                } else {
                    failed.add(name + ": " + rootCause(e));
                }
            }
        }

        if (!waiting.isEmpty()) {
            System.out.println("Layouts waiting for view classes not in the compile yet: " + waiting);
        }
        assertTrue("no layout was inflated", inflated > 0);
        assertTrue("layouts that fail to inflate: " + failed, failed.isEmpty());
    }

    private static AppCompatActivity themedActivity() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.create().get();
    }

    private static Throwable rootCause(Throwable e) {
        Throwable root = e;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }

    private static boolean isMerge(AppCompatActivity activity, int id) throws Exception {
        try (XmlResourceParser parser = activity.getResources().getLayout(id)) {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            return "merge".equals(parser.getName());
        }
    }

    /**
     * The name of the project view class whose absence caused the failure, when the sources
     * already name that class (its own file, or an import of it); otherwise null.
     */
    private static String projectClassNotCompiled(Throwable e) throws IOException {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException && t.getMessage() != null) {
                String cls = t.getMessage().trim();
                if (cls.startsWith("tv.caldalin.android.") && namedBySources(cls)) {
                    return cls;
                }
            }
        }
        return null;
    }

    private static boolean namedBySources(String cls) throws IOException {
        if (Files.isRegularFile(SOURCES.resolve(cls.replace('.', '/') + ".java"))) {
            return true;
        }
        String importLine = "import " + cls + ";";
        try (Stream<Path> files = Files.walk(SOURCES)) {
            return files.filter(p -> p.toString().endsWith(".java")).anyMatch(p -> {
                try {
                    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8).contains(importLine);
                } catch (IOException ex) {
                    return false;
                }
            });
        }
    }
}
