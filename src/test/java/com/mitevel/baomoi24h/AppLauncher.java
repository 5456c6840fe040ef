/*
 * Runs the app from its launcher activity under Robolectric with native graphics, then prints and
 * screenshots the first screen and the one it leads to. start drives the flow through the AppHost
 * helpers: launch, show, follow to the next activity, wait for the site grid, let 2 s of app time
 * pass, then show again. show prints the activity's class name with the screenshot result, then
 * the texts under the site grid, the tab strip and the whole window, which print gathers through
 * the recursive collect.
 */
package com.mitevel.baomoi24h;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as its users do: the news API stand-in runs, the launcher
 * activity of the manifest opens, and each screen the app goes on to is printed (the drawer's
 * sites, the tab titles, the texts on screen) and saved as a PNG under target/screens.
 * README: "Start the app".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Rule public final AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        Activity splash = AppHost.launch();
        show(splash);
        Activity next = AppHost.follow(splash);
        GridView sites = next.findViewById(R.id.grid_website);
        // A screen with no site grid is not waited on; otherwise the wait ends once the grid has
        // at least one child, so the drawer list has been filled.
        AppHost.waitFor(() -> sites == null || sites.getChildCount() > 0);
        // Lets 2000 ms more pass so work still pending after the grid fills can finish before the
        // second screenshot.
        AppHost.run(2000);
        show(next);
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " (" + AppHost.screenshot(activity, name) + ")");
        // The drawer and tabs are read with onScreen false, so their texts print even while the
        // drawer is closed; a screen without these ids gives null, which collect treats as nothing
        // to print.
        print("Sites in the drawer: ", activity.findViewById(R.id.grid_website), false);
        print("Tabs: ", activity.findViewById(R.id.viewpagertab), false);
        print("On screen:\n   ", activity.getWindow().getDecorView(), true);
    }

    /** Prints the texts under a view (only those on screen, or all of them, shown or not). */
    private static void print(String label, View view, boolean onScreen) {
        List<String> texts = new ArrayList<>();
        collect(view, onScreen, texts);
        if (!texts.isEmpty()) {
            // Hidden-or-not lists go on one line joined by " | "; on-screen texts go one per line,
            // indented under the label.
            System.out.println("   " + label + String.join(onScreen ? "\n   " : " | ", texts));
        }
    }

    private static void collect(View view, boolean onScreen, List<String> texts) {
        // A null view ends the walk; with onScreen set, a view that is not shown or has no visible
        // area is skipped together with its whole subtree.
        if (view == null || onScreen && !(view.isShown() && view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        // Texts are trimmed and blank ones dropped; any TextView subclass, a Button for instance,
        // counts too.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), onScreen, texts);
            }
        }
    }
}
