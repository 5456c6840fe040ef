/*
 * Robolectric tests that drive the main screen through its real views: bottom-bar page switching,
 * the order in which the back key closes things, the event page with its badge dots, and the site
 * drawer's ordering, accent-free search and visit counting. Each test starts through main(), which
 * launches from the launcher and waits until both the site grid and a visible article list have
 * rows, so later steps act on a settled screen. Drawer waits go through frames(), which draws the
 * window on every poll because the drawer only slides when frames are drawn. shownList() finds the
 * one article list actually on screen, and dot() decides whether a badge is visible from the
 * pixels it draws.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.firebase.messaging.RemoteMessage;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.mitevel.baomoi24h.model.Website;

import io.paperdb.Paper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;

/** J3 (main screen: pages, bottom bar, events, badges, back) and J4 (site drawer). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * JUnit only accepts public fields as rules; AppHost also supplies the launch, follow, idle
     * and waitFor helpers used throughout.
     */
    @Rule public final AppHost host = new AppHost();

    @Test
    public void bottomBarSwitchesPagesAndBackClosesDrawerThenNewsThenExits() {
        Activity main = main();
        BottomNavigationViewEx bar = main.findViewById(R.id.bottom_navigation_no_event);
        ViewPager pager = main.findViewById(R.id.vp);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        // Visiting 1, 2 and 3 and ending on 0 checks every page and leaves the news page selected
        // for the back-key steps below.
        for (int page : new int[] {1, 2, 3, 0}) {
            bar.getBottomNavigationItemView(page).performClick();
            assertEquals(page, pager.getCurrentItem());
        }

        // Reselecting news calls its onSelected: the shown list goes back to the top.
        RecyclerView list = shownList(main);
        // Scrolling to row 6 makes the first visible position greater than 0; layout runs on the
        // looper, so the next line polls for it.
        list.scrollToPosition(6);
        assertTrue(AppHost.waitFor(() -> firstShown(list) > 0));
        bar.getBottomNavigationItemView(0).performClick();
        assertTrue(AppHost.waitFor(() -> firstShown(list) == 0));

        openDrawer(main);
        // First back only closes the open drawer; it must neither switch pages nor show the exit
        // toast.
        back(main);
        closed(main);
        bar.getBottomNavigationItemView(1).performClick();
        // With page 1 shown, back returns to the news page and reselects the news item instead of
        // asking to exit.
        back(main);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.menu_tin_tuc, bar.getSelectedItemId());
        // No toast yet proves the page-switching back did not also count as the first exit press.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Back on the news page shows the exit toast but keeps the activity; the second back
        // finishes it.
        back(main);
        assertEquals("Bấm lần nữa để thoát ứng dụng", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newsItemTappedBeforeTheSitesLoadLeavesTheScreenAsItIs() throws Exception {
        // As when Android brings the main screen back while the server is down: no tabs yet.
        NewsTabTest.serve(null);
        // Started directly rather than from the launcher, matching the system recreating the
        // screen.
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        BottomNavigationViewEx bar = main.findViewById(R.id.bottom_navigation_no_event);
        // Tapping the news item with no tabs loaded must not throw or finish the activity, and the
        // pager stays on page 0.
        bar.getBottomNavigationItemView(0).performClick();
        AppHost.idle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        assertFalse(main.isFinishing());
    }

    @Test
    public void eventsAddPageFabAndBarWhoseDotsSitOverTheirPages() {
        // The config address is emptied, so the run turns events on as the config would.
        ((MyApplication) RuntimeEnvironment.getApplication()).showEvent = true;
        Activity main = main();
        BottomNavigationViewEx bar = main.findViewById(R.id.bottom_navigation);
        ViewPager pager = main.findViewById(R.id.vp);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // With events on, the event bar replaces the plain bar, and the pager gains a fifth page.
        assertEquals(View.GONE, main.findViewById(R.id.bottom_navigation_no_event).getVisibility());
        assertEquals(5, pager.getAdapter().getCount());

        // The fab jumps to page 4, and the bar marks its i_empty item as selected because no
        // regular item stands for that page.
        main.findViewById(R.id.fab).performClick();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(R.id.i_empty, bar.getSelectedItemId());
        // The event page's list is found by visibility, so this waits until that page's list is
        // the one on screen.
        assertTrue(AppHost.waitFor(() -> shownList(main) != null
                && AppHost.texts(shownList(main)).contains("Đội tuyển thắng đậm ở trận mở màn")));
        back(main);
        assertEquals(0, pager.getCurrentItem());

        // A push link put aside marks the personal page, which sits at bar item 4 here.
        Map<String, String> data = Collections.singletonMap("link", "http://tin.example/tin.html");
        // The service is created through Robolectric and fed a message whose data carries a link,
        // as a push would arrive.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("push", data, new RemoteMessage.Notification("Tin mới")));
        // Idling lets the dialog the message opens appear before its cancel button is pressed.
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        // Only bar item 4 may carry a dot; any other item with drawn badge pixels fails.
        for (int item = 0; item < 5; item++) {
            assertEquals(item == 4, dot(bar, item));
        }
        // Bar item 4 selects page 3, so bar and page indices differ in this layout; selecting it
        // clears its dot.
        bar.getBottomNavigationItemView(4).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(dot(bar, 4));
    }

    @Test
    public void drawerListsSitesByVisitsSearchesWithoutAccentsAndCountsTaps() {
        // A seeded count of one visit for site 2 sets the drawer's starting order before the
        // screen opens.
        HashMap<Integer, Integer> visits = new HashMap<>();
        visits.put(2, 1);
        Paper.book().write("most_visited_website", visits);
        Activity main = main();
        GridView grid = main.findViewById(R.id.grid_website);
        EditText search = main.findViewById(R.id.search_bao);
        View clear = main.findViewById(R.id.button_delete_search);
        openDrawer(main);
        assertSites(grid, "Nhịp Sống", "Tin Nhanh", "Sân Cỏ");

        // The query has no accents and still matches the accented site name, so matching ignores
        // diacritics.
        search.setText("san co");
        assertSites(grid, "Sân Cỏ");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing empties the field, hides the clear button and restores the full list in the
        // same order.
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertSites(grid, "Nhịp Sống", "Tin Nhanh", "Sân Cỏ");

        for (int tap = 0; tap < 2; tap++) {
            // Grid position 2 is tapped twice; each tap starts the site screen with site id 3, so
            // grid position and site id differ.
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(NewsByWebsiteActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(3, (int) ((Website) intent.getSerializableExtra("website")).getId());
        }
        // Site 3 had no stored count, so two taps leave it at 2, which beats site 2's single
        // visit.
        assertEquals(2, (int) Paper.book().<HashMap<Integer, Integer>>read("most_visited_website").get(3));
        // Reopened, the drawer sorts by the new counts, also after a search has been made.
        back(main);
        closed(main);
        openDrawer(main);
        // Reopening after the taps puts site 3 first; the other two keep their earlier relative
        // order.
        assertSites(grid, "Sân Cỏ", "Nhịp Sống", "Tin Nhanh");
    }

    /** Starts the app from its launcher and waits until the main screen shows sites and news. */
    private static Activity main() {
        // follow() moves from the launcher activity to the main screen it starts.
        Activity main = AppHost.follow(AppHost.launch());
        assertTrue(AppHost.waitFor(() -> ((GridView) main.findViewById(R.id.grid_website)).getChildCount() > 0
                && shownList(main) != null && shownList(main).getChildCount() > 0));
        return main;
    }

    private static void openDrawer(Activity main) {
        main.findViewById(R.id.button_chon_bao).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer counts as open only once frames have been drawn and the slide has finished.
        assertTrue(frames(main, () -> drawer.isDrawerOpen(Gravity.START)));
    }

    private static void closed(Activity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Open (for the app) until the slide has settled and onDrawerClosed has run.
        assertTrue(frames(main, () -> !drawer.isDrawerOpen(Gravity.START)));
    }

    /** Draws frames, as the screen would, while the looper runs: the drawer slides on each frame. */
    private static boolean frames(Activity activity, BooleanSupplier condition) {
        View root = activity.getWindow().getDecorView();
        // The decor view must already have a nonzero size, since Bitmap.createBitmap rejects zero
        // width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        return AppHost.waitFor(() -> {
            // Drawing on each poll advances the drawer animation; without it the condition would
            // never change.
            root.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    private static void back(Activity activity) {
        // Activity handles back on key up after tracking the down, so both events are needed for
        // onBackPressed to run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs whatever the back handling posted, such as drawer close work or the toast.
        AppHost.idle();
    }

    private static void assertSites(GridView grid, String... names) {
        List<String> expected = Arrays.asList(names);
        // The wait's result is ignored so the assertion below fails with the actual list in its
        // message.
        AppHost.waitFor(() -> AppHost.texts(grid).equals(expected));
        assertEquals(expected, AppHost.texts(grid));
    }

    /** The article list on screen (of the shown page and tab). */
    private static RecyclerView shownList(Activity activity) {
        return findShown(activity.getWindow().getDecorView());
    }

    private static RecyclerView findShown(View view) {
        // Views that are hidden or fully clipped, such as off-screen pager pages, are skipped
        // together with their subtrees.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // The search is depth-first and returns the first visible RecyclerView in child order, or
        // null when none is on screen.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findShown(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int firstShown(RecyclerView list) {
        // Assumes a LinearLayoutManager; returns -1 (RecyclerView.NO_POSITION) when the list shows
        // no rows.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** Whether a badge dot is drawn over the bar's item. */
    private static boolean dot(BottomNavigationViewEx bar, int item) {
        ViewGroup itemView = bar.getBottomNavigationItemView(item);
        for (int i = 0; i < itemView.getChildCount(); i++) {
            View child = itemView.getChildAt(i);
            // Badges with zero width are skipped: they are not laid out, and createBitmap would
            // reject a zero size.
            if (child instanceof QBadgeView && child.getWidth() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
                child.draw(new Canvas(bitmap));
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        // A transparent pixel reads as 0, so any other value means the badge drew
                        // something at that point.
                        if (bitmap.getPixel(x, y) != 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
