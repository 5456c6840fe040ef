/*
 * Checks the trending lists. TrendingFragment is added to the running main screen, its most read
 * and most liked lists load, and the last cell of a list opens FullTrendingArticlesActivity with
 * that list's type. The second test starts that activity directly and drives its paging and pull
 * to refresh, turning the served data off and on through NewsTabTest.serve. pull copies a user's
 * pull: it sets the spinner, then calls the layout's private listener through reflection.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitevel.baomoi24h.fragment.TrendingFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Trending: the most read and most liked lists, and the full ranking behind their last cell. */
@RunWith(RobolectricTestRunner.class)
public class TrendingTest {

    @Rule public final AppHost host = new AppHost();

    private MainActivity main;

    @Before
    public void startApp() {
        main = (MainActivity) AppHost.follow(AppHost.launch());
    }

    @Test
    public void trendingListsEndInACellOpeningTheFullRanking() {
        // Nothing in the app shows the trending lists; they go into the running screen as a fragment.
        TrendingFragment fragment = new TrendingFragment();
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView mostRead = fragment.getView().findViewById(R.id.view_most_read);
        RecyclerView mostLiked = fragment.getView().findViewById(R.id.view_most_like);
        // Both lists load asynchronously; the test waits until most read has exactly 21 items and
        // most liked has more than one.
        assertTrue(AppHost.waitFor(() -> mostRead.getAdapter().getItemCount() == 21 && mostLiked.getAdapter().getItemCount() > 1));
        AppHost.idle();
        assertTrue(AppHost.texts(mostRead.getChildAt(0)).contains("Đội tuyển thắng đậm ở trận mở màn"));
        assertTrue(AppHost.texts(mostLiked.getChildAt(0)).contains("Đội tuyển thắng đậm ở trận mở màn"));

        int last = mostLiked.getAdapter().getItemCount() - 1;
        mostLiked.scrollToPosition(last);
        AppHost.idle();
        // Scrolling comes first because findViewByPosition returns a view only for positions that
        // have been laid out.
        View readMore = mostLiked.getLayoutManager().findViewByPosition(last);
        assertEquals(List.of("Xem thêm"), AppHost.texts(readMore));
        readMore.performClick();
        Activity full = AppHost.follow(main);
        // The most liked cell passes type 1, and the title confirms which ranking opened; type 0
        // in the next test gives the most read title.
        assertEquals(1, full.getIntent().getIntExtra("trending_type", -1));
        assertEquals("Bài báo hữu ích nhất", ((TextView) full.findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = full.findViewById(android.R.id.list);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 0));
        assertTrue(AppHost.texts(list.getChildAt(0)).contains("Đội tuyển thắng đậm ở trận mở màn"));
    }

    @Test
    public void fullRankingPagesAtItsEndAndRefreshesFromTheTop() throws Exception {
        Activity full = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), FullTrendingArticlesActivity.class)
                .putExtra("trending_type", 0));
        assertEquals("Bài được đọc nhiều nhất", ((TextView) full.findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = full.findViewById(android.R.id.list);
        // The first page holds 20 articles.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 20));
        // The next page waits until the list is scrolled to its end; one that failed is asked
        // for again at the next scroll there.
        AppHost.run(500);
        // Without a scroll to the end, no second page arrives even after waiting.
        assertEquals(20, list.getAdapter().getItemCount());
        // serve(null) makes requests fail, so the page asked for at row 19 fails and the list
        // stays at 20.
        NewsTabTest.serve(null);
        list.scrollToPosition(19);
        AppHost.run(500);
        NewsTabTest.serve(NewsTabTest.data());
        // Scrolling away and back to the end is a fresh arrival there, which asks for the failed
        // page again once data is served; it adds 2 rows, for 22.
        list.scrollToPosition(0);
        AppHost.idle();
        list.scrollToPosition(19);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 22));
        AppHost.idle();

        list.scrollToPosition(0);
        AppHost.idle();
        SwipeRefreshLayout refresh = full.findViewById(R.id.swiperefresh);
        // A refresh reloads from the first page, so the list drops back to 20 rows.
        pull(refresh);
        assertTrue(AppHost.waitFor(() -> !refresh.isRefreshing()));
        AppHost.idle();
        assertEquals(20, list.getAdapter().getItemCount());
        assertFalse(list.getChildCount() == 0);

        // A refresh while the server is down stops its spinner and keeps the rows.
        NewsTabTest.serve(null);
        pull(refresh);
        assertTrue(AppHost.waitFor(() -> !refresh.isRefreshing()));
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** What SwipeRefreshLayout does when the user pulls the list down. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is the private field SwipeRefreshLayout calls on a pull; reading it reaches
        // the listener the activity registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first, as a real pull would, so the test can wait for the app to turn
        // it off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
