package com.mitevel.baomoi24h;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as its users do: the news API stand-in runs, the launcher
 * activity of the manifest opens, and each screen the app goes on to is printed and saved as a
 * PNG under target/screens. README: "Start the app".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity splash = AppHost.launch();
        show(splash);
        Activity next = AppHost.follow(splash);
        AppHost.run(3000);
        show(next);
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " (" + AppHost.screenshot(activity, name) + ")");
        for (String text : AppHost.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
