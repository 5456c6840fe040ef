/*
 * JUnit rule plus static helpers that drive the app through Robolectric. before() starts the news
 * API server and publishes its address; start, launch and follow create activities through
 * ActivityControllers recorded in one static list; after() closes them newest first, waits on the
 * app's executors and wipes the static state the next test would see. waitFor and run interleave
 * looper idling with real sleeps so background threads can deliver results, while texts,
 * screenshot and controller let tests inspect and restart what is on screen.
 */
package com.mitevel.baomoi24h;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleStore;

import io.paperdb.Paper;

import newsapi.NewsApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, for the launcher and the tests: starts the news API stand-in and points the app
 * at it, starts the activities the app asks for as Android would, and runs the main looper while
 * the app's background work goes on. It creates none of the app's classes by name. As each test
 * class's rule, it lets each test start as on a first install.
 */
public final class AppHost extends ExternalResource {

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the stand-in afresh (data file: -Dnewsapi.data, else the one in stubs/newsapi). */
    @Override
    protected void before() throws IOException {
        int port = NewsApiServer.start(System.getProperty("newsapi.data", "stubs/newsapi/news-data.json"), 0);
        // Set as a system property, so the app, started afterwards in the same JVM, can read the
        // server's address.
        System.setProperty("newsapi.url", "http://127.0.0.1:" + port);
    }

    /**
     * Pauses, stops and destroys the activities started, lets the app's writers finish, and resets
     * what outlives the app object (one JVM runs all tests): settings, sites, topics, debounce.
     */
    @Override
    protected void after() {
        try {
            // Closes from newest to oldest, so an activity started by another one goes before the
            // activity that started it.
            for (int i = started.size() - 1; i >= 0; i--) {
                started.get(i).close();
            }
        } finally {
            // In finally, so the list is emptied and the shared state reset even when closing an
            // activity throws.
            started.clear();
            try {
                MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
                // Submitting an empty task and waiting up to 10 seconds for it gives work queued
                // earlier on each executor time to finish before storage is wiped; a timeout or
                // task failure surfaces as the IllegalStateException below.
                for (Object writer : new Object[] {app.executor, field(ArticleStore.class, "executor").get(null),
                        field(ApiClient.class, "executor").get(null)}) {
                    ((ExecutorService) writer).submit(() -> { }).get(10, TimeUnit.SECONDS);
                }
                Paper.book().destroy();
                // The static site list is nulled and the site map emptied, so no sites from this
                // test remain in static fields.
                field(ApiClient.class, "websites").set(null, null);
                ApiClient.getWebsiteMap().clear();
                FirebaseMessaging.getInstance().getSubscribedTopics()
                        .forEach(FirebaseMessaging.getInstance()::unsubscribeFromTopic);
                // Re-enables Butterknife's shared click debounce, which a click in this test may
                // have left switched off.
                field(DebouncingOnClickListener.class, "enabled").set(null, true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Looks up a field, possibly private, and opens it so static fields of app and library classes
     * can be read and set; only fields declared on that exact class are found.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts the launcher activity that the manifest names, as the home screen does. */
    public static Activity launch() {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /**
     * Creates, starts and resumes the activity that the intent names, in the signed, installed
     * package; one that finishes in onCreate is destroyed at once, as Android does.
     */
    public static Activity start(Intent intent) {
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // A fixed signature is added when the installed package has none, so code that reads the
        // package's signatures finds one; an existing signature is kept.
        if (installed.signatures == null) {
            installed.signatures = new Signature[] {new Signature("0123456789abcdef")};
        }
        try {
            // The intent has to name its component; the class is loaded by that name and has to be
            // an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // Recorded before create, so after() also closes an activity whose onCreate throws or
            // finishes.
            started.add(controller);
            // An activity that calls finish in onCreate is destroyed without ever being started or
            // resumed.
            if (controller.create().get().isFinishing()) {
                controller.destroy();
            } else {
                // postCreate, visible and topActivityResumed follow resume as on a device, so the
                // activity's window is shown and the activity is on top.
                controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            }
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the activity starts another one, then starts that one. */
    public static Activity follow(Activity from) {
        // peek leaves the intent queued, so the wait can check it repeatedly;
        // getNextStartedActivity below removes it, so a second follow waits for a new start.
        if (!waitFor(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    /** Runs the main looper for that long while the app works. */
    public static void run(long millis) {
        waitFor(() -> false, millis);
    }

    private static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each round runs due messages, checks the condition, sleeps 10 ms of real time for
        // background threads, then moves the looper clock by 10 ms, so delayed messages fall due
        // about as fast as real time passes.
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up with false instead of waiting out the
                // rest of the time.
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return condition.getAsBoolean();
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/name.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1, since createBitmap rejects a zero width or height, which a window not
        // yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The controller of an activity that AppHost started, to stop and restart it as Android would. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        // Throws NoSuchElementException for an activity that AppHost did not start, or whose
        // controller after() has already cleared.
        return started.stream().filter(c -> c.get() == activity).findFirst().orElseThrow();
    }
}
