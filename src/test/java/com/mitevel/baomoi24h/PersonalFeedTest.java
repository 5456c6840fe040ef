/*
 * Checks the personal page, page 0 of the news pager: it is empty while nothing has been read,
 * then ranked and paged once reads are counted. It also checks that opening a row marks the
 * article as coming from the personal feed, and when the new-article bar shows. The data object
 * from NewsTabTest is changed in place and served again with serve before each step that must see
 * the change. Read counts are put straight into MyApplication.readLogCounts, and a refresh makes
 * the feed use them.
 */
package com.mitevel.baomoi24h;

import static com.mitevel.baomoi24h.NewsTabTest.article;
import static com.mitevel.baomoi24h.NewsTabTest.data;
import static com.mitevel.baomoi24h.NewsTabTest.endsWith;
import static com.mitevel.baomoi24h.NewsTabTest.list;
import static com.mitevel.baomoi24h.NewsTabTest.page;
import static com.mitevel.baomoi24h.NewsTabTest.serve;
import static com.mitevel.baomoi24h.NewsTabTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitevel.baomoi24h.adapter.TabPagerAdapter;
import com.mitevel.baomoi24h.fragment.PersonalNewsFragmentNew;
import com.mitevel.baomoi24h.model.ReadLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6, the personal feed: the most-read site/category pairs, ranked by read share, paged. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFeedTest {

    @Rule public final AppHost host = new AppHost();

    @Test
    public void feedRanksMostReadPairsFirstAndPages() throws Exception {
        // Besides the data file: one article at the same time as n10 from the less-read pair, and
        // 40 older ones of that pair, so that the feed has a second page.
        JsonObject data = data();
        JsonArray articles = data.getAsJsonArray("articles");
        // p0 carries the same trailing pair as ReadLog(3, 3) below. Its time equals n10's, so the
        // ranking, not the time, decides their order.
        articles.add(article("p0", 1718341200000L, 3, 3));
        for (int i = 1; i <= 40; i++) {
            // Each is one more minute older: p1 is 60000 ms before the base time and p40 is
            // 2400000 ms before it, so p40 is the oldest and comes last.
            articles.add(article("p" + i, 1718000000000L - i * 60000L, 3, 3));
        }
        serve(data);
        Activity main = AppHost.follow(AppHost.launch());
        ViewPager pager = NewsTabTest.pager(main);
        View personal = page(pager, 0);
        // With no reads yet, the empty text shows and the list has no rows.
        assertEquals(View.VISIBLE, personal.findViewById(R.id.text_empty).getVisibility());
        assertEquals(0, list(pager, 0).getAdapter().getItemCount());

        // Five reads of site 1's "Thời sự", two of site 3's "Thể thao"; then a refresh.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Five reads against two give the (1, 1) pair five sevenths of the read share and the (3,
        // 3) pair two sevenths.
        app.readLogCounts.put(new ReadLog(1, 1), 5);
        app.readLogCounts.put(new ReadLog(3, 3), 2);
        pager.setCurrentItem(0);
        NewsTabTest.refresh(pager, 0);
        RecyclerView feed = list(pager, 0);
        // A next page asked for while the server is down takes its loading row away again; the
        // next scroll to the end asks once more.
        assertTrue(AppHost.waitFor(() -> feed.getAdapter().getItemCount() > 0));
        // The size of the first page, kept to check that the failed next-page request leaves the
        // list as it was.
        int firstPage = feed.getAdapter().getItemCount();
        serve(null);
        // Reaching the last row asks for the next page while no data is served.
        NewsTabTest.holder(feed, firstPage - 1);
        AppHost.run(1000);
        // After the failure the loading row is gone, and the count is back to the first page.
        assertEquals(firstPage, feed.getAdapter().getItemCount());
        serve(data);
        // Ending on p40, the oldest, shows that the later pages loaded once the data was served
        // again.
        assertTrue(endsWith(feed, "Bài mới p40"));
        assertEquals(View.GONE, personal.findViewById(R.id.text_empty).getVisibility());
        List<String> rows = titles(feed);
        // n10 is older than v5 and v8 but comes from the pair read most; p0, as old, does not.
        assertEquals(Arrays.asList("Hà Nội mở thêm ba tuyến xe buýt điện", "Toàn cảnh lễ thông xe cầu mới",
                "Các pha cứu thua đẹp nhất tuần", "Đội tuyển thắng đậm ở trận mở màn", "Khánh thành cây cầu mới qua sông",
                "Bàn thắng đẹp nhất vòng đấu", "Khoảnh khắc về đích của giải chạy", "Bài mới p0",
                "Câu lạc bộ chiêu mộ tiền vệ trẻ", "Vận động viên bơi lội phá kỷ lục quốc gia"), rows.subList(0, 10));
        // Fifty rows over all the pages.
        assertEquals(50, rows.size());

        // A row of the feed opens the article as one from the personal feed.
        NewsTabTest.holder(feed, 0).itemView.findViewById(R.id.layout_root).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewArticleActivity.class.getName(), opened.getComponent().getClassName());
        // The extra marks the opened article as coming from the personal feed.
        assertTrue(opened.getBooleanExtra("from_personal_news", false));

        // Loaded with a newest article that ranks below n1, then back on the feed more than a
        // minute later: the bar shows only once a newer article is in.
        articles.add(article("q0", 1718409600000L, 3, 3));
        serve(data);
        NewsTabTest.refresh(pager, 0);
        AppHost.run(1000);
        assertEquals("Hà Nội mở thêm ba tuyến xe buýt điện", NewsTabTest.title(feed, 0));
        View bar = personal.findViewById(R.id.layout_cap_nhat_bai_moi);
        // The last refresh time is set back by reflection to 61 s ago, over the minute, so that no
        // real waiting is needed.
        Field loaded = PersonalNewsFragmentNew.class.getDeclaredField("lastRefreshTime");
        loaded.setAccessible(true);
        // First pass: nothing newer than what is loaded, so the bar stays hidden. Second pass: q1,
        // at a later time and in pair (1, 1), is served, so the bar shows.
        for (boolean newer : new boolean[] {false, true}) {
            if (newer) {
                articles.add(article("q1", 1718500000000L, 1, 1));
                serve(data);
            }
            loaded.setLong(((TabPagerAdapter) pager.getAdapter()).fragmentAt(0), System.currentTimeMillis() - 61000);
            // Leaving page 0 and coming back is what makes the feed check for newer articles.
            pager.setCurrentItem(1);
            pager.setCurrentItem(0);
            AppHost.run(1000);
            assertEquals(newer ? View.VISIBLE : View.GONE, bar.getVisibility());
        }
    }
}
