/*
 * Checks the category order screen from the app's start: a drag or the default button must change
 * both the rows shown and the id list stored under "category_order", and the news tabs must take
 * up the new order. dragDown builds a touch gesture by hand and sends it straight to the list.
 * Each test then compares the row texts with AppHost.texts and reads the stored list back from
 * Paper. The last test seeds a saved order and checks how it is merged with the categories the
 * site now has.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mitevel.baomoi24h.adapter.TabPagerAdapter;
import com.mitevel.baomoi24h.fragment.BaseFragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: the order of the aggregate site's categories (OrderCategoryActivity over the drag/ package). */
@RunWith(RobolectricTestRunner.class)
public class OrderCategoryTest {

    /**
     * The order the categories come in when nothing is saved. The first test expects the screen to
     * open in it, and the default button must restore it.
     */
    private static final List<String> SERVER_ORDER =
            Arrays.asList("Nóng", "Thời sự", "Giải trí", "Thể thao", "Kinh tế", "Công nghệ");

    @Rule public final AppHost host = new AppHost();

    /** Drags a row one row down: held by a long press on the row, or at once by its handle. */
    private static void dragDown(View list, int row, boolean byHandle) {
        // The row index counts the list's child views, so it is a visible, laid-out row and not an
        // adapter position.
        View item = ((ViewGroup) list).getChildAt(row);
        View start = byHandle ? item.findViewById(R.id.button_order) : item;
        int[] at = new int[2];
        int[] origin = new int[2];
        start.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The events go to the list itself, so the point is taken relative to the list: the start
        // view's window offset minus the list's, plus half its size, gives the start view's
        // centre.
        float x = at[0] - origin[0] + start.getWidth() / 2f;
        float y = at[1] - origin[1] + start.getHeight() / 2f;
        // Every event reuses this down time, so the list reads the events as one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (!byHandle) {
            // Without the handle a drag starts only after a long press, so the clock runs past the
            // long-press timeout, plus 200 ms to spare, before the first move.
            AppHost.run(ViewConfiguration.getLongPressTimeout() + 200);
        }
        // Seven moves of a quarter row each end 1.75 rows below the start, and the callers expect
        // the row to land exactly one place lower. The 40 ms pauses let the list follow each move.
        for (int step = 1; step <= 7; step++) {
            y += item.getHeight() / 4f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            AppHost.run(40);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Gives the drop time to settle and save before the caller asserts.
        AppHost.run(300);
    }

    @Test
    public void dragReordersAndTheNewsTabsFollow() {
        // The main screen stops under the order screen and resumes after it, as on a device.
        MainActivity main = (MainActivity) AppHost.follow(AppHost.launch());
        // Lets the main screen finish loading before its category row is tapped.
        AppHost.run(500);
        main.findViewById(R.id.layout_sap_xep_category).performClick();
        AppHost.controller(main).pause().stop();
        Activity order = AppHost.follow(main);
        View list = order.findViewById(android.R.id.list);
        assertEquals(SERVER_ORDER, AppHost.texts(list));

        // A long-press drag of row 0 swaps the first two rows.
        dragDown(list, 0, false);
        List<String> moved = Arrays.asList("Thời sự", "Nóng", "Giải trí", "Thể thao", "Kinh tế", "Công nghệ");
        assertEquals(moved, AppHost.texts(list));
        // The stored ids follow the shown rows position for position. The default list is [666666,
        // 1, 2, 3, 4, 6] (see the second test), so swapping the first two rows swaps its first two
        // ids.
        assertEquals(Arrays.asList(1, 666666, 2, 3, 4, 6), Paper.book().read("category_order"));

        order.finish();
        // The main screen resumes only after the order screen finishes, so it reads the saved
        // order on resume.
        AppHost.controller(main).start().resume();
        AppHost.run(300);
        ViewPager pager = PersonalTabTest.newsPage(main).findViewById(R.id.viewpager);
        TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
        List<String> titles = new ArrayList<>();
        List<String> pages = new ArrayList<>();
        // Position 0 is skipped, and the category tabs start at 1. Both the adapter's titles and
        // the fragments' own titles must follow the new order.
        for (int i = 1; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i).toString());
            pages.add(((BaseFragment) tabs.instantiateItem(pager, i)).getTitle());
        }
        assertEquals(moved, titles);
        assertEquals(moved, pages);
    }

    @Test
    public void defaultRestoresTheServerOrderAndLaterDragsSaveWhatIsShown() {
        MainActivity main = PersonalTabTest.openPersonalPage();
        Activity order = PersonalTabTest.openRow(main, R.id.layout_sap_xep_category);
        View list = order.findViewById(android.R.id.list);
        dragDown(list, 0, false);
        // Default puts back the server order even after a drag, and it rewrites the stored list to
        // the default ids.
        order.findViewById(R.id.button_default).performClick();
        AppHost.run(300);
        assertEquals(SERVER_ORDER, AppHost.texts(list));
        assertEquals(Arrays.asList(666666, 1, 2, 3, 4, 6), Paper.book().read("category_order"));

        // Drags row 1 ("Thời sự") down by its handle, with no long press. The stored list [666666,
        // 2, 1, ...] shows that the save starts from the restored order, not from the earlier
        // drag.
        dragDown(list, 1, true);
        assertEquals(Arrays.asList("Nóng", "Giải trí", "Thời sự", "Thể thao", "Kinh tế", "Công nghệ"), AppHost.texts(list));
        assertEquals(Arrays.asList(666666, 2, 1, 3, 4, 6), Paper.book().read("category_order"));
    }

    @Test
    public void savedOrderKeepsTheSiteCategoriesItDoesNotName() {
        // Saved before the site dropped category 99 and gained "Công nghệ" (6).
        Paper.book().write("category_order", new ArrayList<>(Arrays.asList(666666, 99, 3, 2, 1, 4)));
        MainActivity main = PersonalTabTest.openPersonalPage();
        Activity order = PersonalTabTest.openRow(main, R.id.layout_sap_xep_category);
        // The seeded list maps through the default ids (3 Thể thao, 2 Giải trí, 1 Thời sự, 4 Kinh
        // tế). The unknown 99 is dropped, the named ids keep their saved order, and 6, which is
        // not named, ends up last.
        assertEquals(Arrays.asList("Nóng", "Thể thao", "Giải trí", "Thời sự", "Kinh tế", "Công nghệ"),
                AppHost.texts(order.findViewById(android.R.id.list)));
    }
}
