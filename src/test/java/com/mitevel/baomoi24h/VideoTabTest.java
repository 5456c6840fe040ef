/*
 * Opens the video tab from the bottom bar and checks four things: its category tabs, the list
 * under each tab, that reselecting the item scrolls back to the top, and that a row opens
 * ViewArticleActivity. In that article, a row with a visible play mark must start
 * VideoPlayerActivity. list is looked up through TabPagerAdapter.fragmentAt on every call, so
 * after a tab switch it returns the list of the newly selected page.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitevel.baomoi24h.adapter.TabPagerAdapter;
import com.mitevel.baomoi24h.fragment.VideoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video tab: categories as tabs, each a list of the video site's articles, opening the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    @Rule public final AppHost host = new AppHost();

    @Test
    public void videoCategoriesListTheirVideosAndRowsOpenThePlayer() throws Exception {
        MainActivity main = (MainActivity) AppHost.follow(AppHost.launch());
        View videoItem = main.findViewById(R.id.bottom_navigation_no_event).findViewById(R.id.menu_video);
        videoItem.performClick();
        View page = null;
        // Keeps the view of the last VideoFragment among the attached fragments; it holds the tabs
        // and the pager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof VideoFragment ? f.getView() : page;
        }
        SmartTabLayout tabs = page.findViewById(R.id.viewpagertab);
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Categories arrive asynchronously, so the test waits for exactly these three tab titles
        // in this order.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(tabs).equals(List.of("Tin tức", "Thể thao", "Giải trí"))));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list(pager)).contains("Toàn cảnh lễ thông xe cầu mới")));
        // The first category lists three videos.
        assertEquals(3, list(pager).getAdapter().getItemCount());

        // Reselecting the video item brings the list back to its top.
        RecyclerView list = list(pager);
        // Scrolls 500 pixels so the first visible row is past 0, leaving the reselect something to
        // undo.
        list.scrollBy(0, 500);
        AppHost.idle();
        assertTrue(first(list) > 0);
        // Clicking the item that is already selected is a reselect, which must bring the current
        // list back to position 0.
        videoItem.performClick();
        AppHost.idle();
        assertEquals(0, first(list));

        // Tab 1 switches the pager, so list(pager) now returns the second category's list.
        tabs.getTabAt(1).performClick();
        AppHost.idle();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list(pager)).contains("Các pha cứu thua đẹp nhất tuần")));
        // findViewByPosition returns a row only once it is laid out; row 0 is laid out after the
        // wait above.
        row(list(pager), 0).findViewById(R.id.layout_root).performClick();
        Activity article = AppHost.follow(main);
        assertTrue(article instanceof ViewArticleActivity);
        RecyclerView content = article.findViewById(R.id.recyclerView);
        // The article's content loads after the activity starts, so the test waits for a row with
        // a visible play mark.
        assertTrue(AppHost.waitFor(() -> playable(content) != null));
        playable(content).findViewById(R.id.image).performClick();
        Intent player = shadowOf(article).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    private static RecyclerView list(ViewPager pager) {
        // Reads the fragment at the pager's current page, so a call after a tab switch sees the
        // new list.
        return ((TabPagerAdapter) pager.getAdapter()).fragmentAt(pager.getCurrentItem()).getView().findViewById(R.id.list);
    }

    private static int first(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static View row(RecyclerView list, int i) {
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The content row that carries a play mark. */
    private static View playable(RecyclerView content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View play = content.getChildAt(i).findViewById(R.id.image_play);
            // Rows without the mark return null, and isShown also needs every parent to be
            // visible.
            if (play != null && play.isShown()) {
                return content.getChildAt(i);
            }
        }
        return null;
    }
}
