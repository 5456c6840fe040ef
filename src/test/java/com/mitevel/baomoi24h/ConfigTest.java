/*
 * Tests the prompts the main screen shows at its start: an update dialog driven by the config's
 * update block, and a rating dialog driven by the stored launch count. setUp waits for the app's
 * own config request to fail first, so the config each test sets on the application is not
 * overwritten afterwards. startWith parses the update block with Gson into that config and
 * launches through the splash to the main screen.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.gson.Gson;
import com.mitevel.baomoi24h.model.config.Config;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** What the main screen does at its start from the config and the launch count: update and rating prompts. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Rule public final AppHost host = new AppHost();

    /**
     * Store page both prompts open; its id is the app's package.
     */
    private static final String STORE = "market://details?id=com.mitevel.baomoi24h";

    private MyApplication app;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The app's own config request (its address is emptied) fails first and keeps the default.
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("ffff").stream().anyMatch(log -> log.msg.equals("preload admob ad")));
    }

    /** Starts the app with a config whose update block is given (the installed versionCode is 1). */
    private Activity startWith(String update) {
        // The JSON holds only data.update, so every other config field keeps its Gson default.
        app.config = new Gson().fromJson("{\"data\": {\"update\": " + update + "}}", Config.class);
        return AppHost.follow(AppHost.launch());
    }

    @Test
    public void newerVersionAsksToUpdateAndForcedLeavesNoWayOut() {
        // android_version 1 equals the installed versionCode, so even a forced update shows no
        // dialog.
        startWith("{\"android_version\": 1, \"force\": 1}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        startWith("{\"android_version\": 2, \"force\": 0, \"msg\": \"Có giao diện mới\"}");
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Có giao diện mới", shadowOf(later).getMessage().toString());
        // A non-forced update keeps its negative button visible so the user can put it off.
        assertEquals(View.VISIBLE, later.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        Activity main = startWith("{\"android_version\": 2, \"force\": 1}");
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // A forced update cannot be cancelled and has no negative button; its positive button
        // opens the store page.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingPromptFromTheEleventhStartUntilRated() {
        // A stored count of 10 makes this the eleventh start, the first that shows the rating
        // dialog.
        Paper.book().write("number_open_app", 10);
        AppHost.follow(AppHost.launch());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.button_cancel).performClick();
        // Cancelling resets the count to 0, so the prompt waits for later starts again.
        assertEquals(0, (int) Paper.book().read("number_open_app"));

        Paper.book().write("number_open_app", 10);
        Activity main = AppHost.follow(AppHost.launch());
        prompt = ShadowDialog.getLatestDialog();
        // OK stores rated_app as true and opens the store page.
        prompt.findViewById(R.id.button_ok).performClick();
        assertTrue(Paper.book().read("rated_app", false));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());

        AppHost.follow(AppHost.launch());
        // Once rated, the third start shows no new dialog, though the launch count is still kept.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertEquals(11, (int) Paper.book().read("number_open_app"));
    }
}
