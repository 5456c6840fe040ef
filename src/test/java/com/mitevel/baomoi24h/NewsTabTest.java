/*
 * Robolectric tests for the news tab: category tabs, paged article lists, the large layout toggle,
 * reselecting the news item, the new-articles bar and badge, and lists when the server is down or
 * returns nothing. Data comes from a JSON file served by NewsApiServer on the port in the
 * newsapi.url system property; serve() restarts the server with edited data or stops it. The
 * helpers always scroll a row into view before reading it, because a RecyclerView only binds rows
 * near the viewport. Private fields (lastUpdateTime, mListener, badgeNumber) are reached by
 * reflection to set state or read results that have no public accessor.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitevel.baomoi24h.adapter.TabPagerAdapter;
import com.mitevel.baomoi24h.fragment.CateTinTucFragment;

import io.paperdb.Paper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import newsapi.NewsApiServer;
import q.rorbin.badgeview.QBadgeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J5, the news tab: category tabs of site 666666, their lists (load more, layout toggle, reselect,
 * the new-articles bar and badge), and the paths the lists take when the server is down or has
 * nothing. The helpers here serve the other list tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * The path is relative, so it resolves against the test run's working directory.
     */
    static final String DATA = "stubs/newsapi/news-data.json";
    /**
     * The title expected on the last row once every page of the first list has loaded.
     */
    static final String LAST = "Vận động viên bơi lội phá kỷ lục quốc gia";

    @Rule public final AppHost host = new AppHost();

    @Test
    public void newsTabShowsCategoriesInSavedOrderWithPagedLists() throws Exception {
        // The saved order lists six ids, but seven tabs appear: a personal tab comes first, ahead
        // of the saved order.
        Paper.book().write("category_order", new ArrayList<>(Arrays.asList(666666, 3, 2, 1, 4, 6)));
        Activity main = AppHost.follow(AppHost.launch());
        ViewPager pager = pager(main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("Cá nhân", "Nóng", "Thể thao", "Giải trí", "Thời sự", "Kinh tế", "Công nghệ"), titles);
        // The screen opens on the first tab of the saved order, at index 1.
        assertEquals(1, pager.getCurrentItem());

        // The first page holds 20 of the 22 articles; scrolling down brings the rest after the cursor.
        RecyclerView hot = list(pager, 1);
        assertTrue(endsWith(hot, LAST));
        List<String> rows = titles(hot);
        assertEquals("Hà Nội mở thêm ba tuyến xe buýt điện", rows.get(0));
        // Rows whose titles start with those two prefixes are left out, so exactly 22 other rows
        // must remain.
        assertEquals(22, rows.stream().filter(t -> !t.startsWith("Học") && !t.startsWith("Mùa hè")).count());

        // Large layout for every list, saved for the next start.
        assertEquals(1, holder(list(pager, 4), 1).getItemViewType());
        main.findViewById(R.id.button_change_layout).performClick();
        assertTrue(Paper.book().read("key_layout_large", false));
        assertEquals(3, holder(hot, 1).getItemViewType());
        assertEquals(3, holder(list(pager, 4), 1).getItemViewType());

        // Tapping the news item again scrolls the shown list back to the top.
        hot.scrollToPosition(15);
        AppHost.waitFor(() -> first(hot) > 0);
        newsItem(main).performClick();
        assertTrue(AppHost.waitFor(() -> first(hot) == 0));
    }

    @Test
    public void laterVisitFindingNewerArticlesShowsBarAndBadge() throws Exception {
        Activity main = AppHost.follow(AppHost.launch());
        ViewPager pager = pager(main);
        RecyclerView hot = list(pager, 1);
        View bar = page(pager, 1).findViewById(R.id.layout_cap_nhat_bai_moi);
        JsonObject data = data();
        // The added article must sort ahead of every article in the file, since it appears at row
        // 0 once the bar is tapped.
        data.getAsJsonArray("articles").add(article("x1", 1718409600000L, 1, 1));
        serve(data);
        // The user comes back more than a minute after the list was loaded.
        CateTinTucFragment fragment = (CateTinTucFragment) ((TabPagerAdapter) pager.getAdapter()).fragmentAt(1);
        Field loaded = CateTinTucFragment.class.getDeclaredField("lastUpdateTime");
        loaded.setAccessible(true);
        // 61000 ms back puts the last load past the one minute the comment names.
        loaded.setLong(fragment, System.currentTimeMillis() - 61000);
        // Pausing and resuming makes the screen check for newer articles, as a return to the app
        // does.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        assertTrue(AppHost.waitFor(() -> bar.getVisibility() == View.VISIBLE));
        // A badge number of -1 is drawn as a dot; the list stays as it was until the bar is
        // tapped.
        assertEquals(-1, badge(main));
        assertEquals("Hà Nội mở thêm ba tuyến xe buýt điện", title(hot, 0));
        bar.performClick();
        assertTrue(AppHost.waitFor(() -> "Bài mới x1".equals(title(hot, 0))));
        assertEquals(View.GONE, bar.getVisibility());
        // Tapping the bar loads the new article, hides the bar and clears the badge to 0.
        assertEquals(0, badge(main));
    }

    @Test
    public void listsKeepWhatTheyHaveWhileServerIsDownAndRefreshAfter() throws Exception {
        Activity main = AppHost.follow(AppHost.launch());
        ViewPager pager = pager(main);
        RecyclerView hot = list(pager, 1);
        assertTrue(endsWith(hot, LAST));
        // Stopping the server makes every request fail from here on.
        serve(null);
        // A refresh falls back to the page saved last time; a tab never loaded keeps its loading text.
        refresh(pager, 1);
        // Running 1000 ms leaves time for the failed request and the fallback to finish.
        AppHost.run(1000);
        assertEquals("Hà Nội mở thêm ba tuyến xe buýt điện", title(hot, 0));
        // Tab 6 was never loaded, so once its view exists it shows the empty text and no rows.
        pager.setCurrentItem(6);
        AppHost.waitFor(() -> page(pager, 6) != null);
        AppHost.run(1000);
        assertEquals(View.VISIBLE, page(pager, 6).findViewById(R.id.text_empty).getVisibility());
        assertEquals(0, list(pager, 6).getAdapter().getItemCount());

        // With the server back, a refresh of tab 6 fills it and hides the empty text.
        serve(data());
        refresh(pager, 6);
        assertTrue(AppHost.waitFor(() -> list(pager, 6).getAdapter().getItemCount() > 0));
        assertEquals(View.GONE, page(pager, 6).findViewById(R.id.text_empty).getVisibility());
        assertEquals("Điện thoại gập mới có pin lớn hơn", title(list(pager, 6), 0));
        // The list that tried to load more while the server was down pages again after a refresh.
        pager.setCurrentItem(1);
        refresh(pager, 1);
        assertTrue(endsWith(list(pager, 1), LAST));
    }

    @Test
    public void emptyPageEndsLoadingWithoutRows() throws Exception {
        Activity main = AppHost.follow(AppHost.launch());
        ViewPager pager = pager(main);
        JsonObject data = data();
        // An empty articles array makes the server return a page with no articles.
        data.add("articles", new JsonArray());
        serve(data);
        refresh(pager, 1);
        assertTrue(AppHost.waitFor(() -> list(pager, 1).getAdapter().getItemCount() == 0));
        // Running 500 ms more and checking again makes sure no rows arrive late.
        AppHost.run(500);
        assertEquals(0, list(pager, 1).getAdapter().getItemCount());
        assertEquals(View.GONE, page(pager, 1).findViewById(R.id.text_empty).getVisibility());
    }

    @Test
    public void nextPageWhoseAdLandsAmongShownRowsKeepsEveryArticleInOrder() throws Exception {
        // Sponsored rows after the first page's last ad, so the next page's ad row goes in before it.
        JsonObject data = data();
        JsonArray sponsored = new JsonArray();
        sponsored.add(data.getAsJsonArray("sponsored").get(0));
        // Positions 18 to 25 put sponsored rows past the first page's last ad, so the next page's
        // ad row goes in above rows already shown.
        sponsored.get(0).getAsJsonObject().addProperty("position", "18,19,20,21,22,23,24,25");
        data.add("sponsored", sponsored);
        serve(data);
        RecyclerView hot = list(pager(AppHost.follow(AppHost.launch())), 1);
        // 30 rows is the first page together with its ad rows; 33 means the next page has been
        // added.
        assertTrue(AppHost.waitFor(() -> hot.getAdapter().getItemCount() == 30));
        // A quick swipe to the end: the last rows are on screen when the next page comes in.
        hot.scrollToPosition(29);
        assertTrue(AppHost.waitFor(() -> hot.getAdapter().getItemCount() == 33));
        List<String> rows = new ArrayList<>();
        // Reads from the first visible row to the end, skipping rows with no title and the rows
        // starting with that prefix.
        for (int i = first(hot); i < 33; i++) {
            String title = title(hot, i);
            if (title != null && !title.startsWith("Học")) {
                rows.add(title);
            }
        }
        List<JsonObject> articles = new ArrayList<>();
        data.getAsJsonArray("articles").forEach(a -> articles.add(a.getAsJsonObject()));
        // Negating pubdate sorts newest first, the order the list is expected to keep.
        articles.sort(Comparator.comparingLong(a -> -a.get("pubdate").getAsLong()));
        List<String> expected = articles.stream().map(a -> a.get("title").getAsString()).collect(Collectors.toList());
        // The shown rows must equal the tail of the full newest-first list, so no article is lost
        // or reordered when the ad row goes in.
        assertEquals(expected.subList(expected.size() - rows.size(), expected.size()), rows);
    }

    // ---- helpers, shared by the other list tests ----

    static JsonObject data() throws IOException {
        // The file is parsed again on every call, so each caller gets its own copy to edit.
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Serves this data on the port the app uses; null stops the server, as when it is down. */
    static void serve(JsonObject data) throws IOException {
        // The port comes from the same system property the app reads, so the restarted server is
        // where the app expects it.
        int port = URI.create(System.getProperty("newsapi.url")).getPort();
        // The server is always stopped first; with null data it stays stopped.
        NewsApiServer.stop();
        if (data != null) {
            // Each call writes a new temporary file for the server to read.
            Path file = Files.createTempFile("news-data", ".json");
            Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
            NewsApiServer.start(file.toString(), port);
        }
    }

    /**
     * Builds a minimal article with empty description and thumb; the title is "Bài mới " plus the
     * id, which tests match on.
     */
    static JsonObject article(String id, long pubdate, int source, int topic) {
        JsonObject a = new JsonObject();
        a.addProperty("articleId", id);
        a.addProperty("title", "Bài mới " + id);
        a.addProperty("desc", "");
        a.addProperty("thumb", "");
        a.addProperty("pubdate", pubdate);
        a.addProperty("source", source);
        a.addProperty("topic", topic);
        return a;
    }

    static ViewPager pager(Activity activity) {
        // Each wait's result is ignored; on timeout the pager is returned as it is and later
        // assertions fail instead.
        AppHost.waitFor(() -> activity.findViewById(R.id.viewpager) != null);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Waits for the adapter, the current page's view and at least one row in its list, so
        // callers start from a loaded tab.
        AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && page(pager, pager.getCurrentItem()) != null
                && list(pager, pager.getCurrentItem()).getAdapter().getItemCount() > 0);
        return pager;
    }

    static View page(ViewPager pager, int index) {
        // getView() is null until the fragment's view exists, which callers use to wait for a tab
        // that has just been selected.
        return ((TabPagerAdapter) pager.getAdapter()).fragmentAt(index).getView();
    }

    static RecyclerView list(ViewPager pager, int index) {
        // Throws NullPointerException when the page has no view yet, so callers wait on page()
        // first.
        return page(pager, index).findViewById(R.id.list);
    }

    /** Pulls the list down as a user does to refresh it. */
    static void refresh(ViewPager pager, int index) throws Exception {
        SwipeRefreshLayout layout = page(pager, index).findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout does not call its listener on setRefreshing, so the private listener
        // is fetched and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first puts the spinner in the same state a user's pull would before
        // onRefresh runs.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Scrolls to the row and keeps scrolling there while waiting, as a user does: a page that comes
     * in while the list rests after a jump is laid out at the next scroll.
     */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        AppHost.waitFor(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Returns null when the wait timed out without the row being bound.
        return list.findViewHolderForAdapterPosition(position);
    }

    static String title(RecyclerView list, int position) {
        TextView title = holder(list, position).itemView.findViewById(R.id.text_title);
        // Null for rows without a title view, such as other row types, which callers skip.
        return title == null ? null : title.getText().toString();
    }

    /** The titles of all rows, scrolling down through the list (which loads more on the way). */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The item count is read on every pass, so rows added by load more while scrolling down
        // are included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String title = title(list, i);
            if (title != null) {
                titles.add(title);
            }
        }
        return titles;
    }

    /** Waits until the list, scrolled down to its end, ends with this title. */
    static boolean endsWith(RecyclerView list, String title) {
        // Each poll scans the whole list again, so pages loaded on the way are reached before the
        // last title is compared.
        return AppHost.waitFor(() -> {
            List<String> titles = titles(list);
            return !titles.isEmpty() && titles.get(titles.size() - 1).equals(title);
        });
    }

    static int first(RecyclerView list) {
        // Returns -1 (RecyclerView.NO_POSITION) when no row is visible.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    static View newsItem(Activity main) {
        View nav = main.findViewById(R.id.bottom_navigation);
        // The event bar is used when it is shown; otherwise the plain bar holds the news item.
        if (!nav.isShown()) {
            nav = main.findViewById(R.id.bottom_navigation_no_event);
        }
        return nav.findViewById(R.id.menu_tin_tuc);
    }

    /** The number on the news item's badge: -1 a dot, 0 none. */
    static int badge(Activity main) throws Exception {
        ViewGroup item = (ViewGroup) newsItem(main);
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof QBadgeView) {
                // badgeNumber is private in QBadgeView, so it is read by reflection.
                Field number = QBadgeView.class.getDeclaredField("badgeNumber");
                number.setAccessible(true);
                return number.getInt(item.getChildAt(i));
            }
        }
        // An item without a badge view fails the test instead of returning a number.
        throw new AssertionError("no badge on the news item");
    }
}
