package com.mitevel.baomoi24h.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitevel.baomoi24h.AppHost;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ArticleData;
import com.mitevel.baomoi24h.model.EventData;
import com.mitevel.baomoi24h.model.KQXS;
import com.mitevel.baomoi24h.model.OnNewDataEvent;
import com.mitevel.baomoi24h.model.ReadLog;
import com.mitevel.baomoi24h.model.TinTaiTro;
import com.mitevel.baomoi24h.model.VideoCategory;
import com.mitevel.baomoi24h.model.Websites;

import io.paperdb.Paper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each ApiClient call against the running news API stand-in, and what callers get when it is down. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Trending pages are reached by appending mostlike or mostread; this host is one of
     * ANRequest's API_HOSTS, so it follows newsapi.url.
     */
    private static final String TRENDING = "http://api.news.example/api/v1.0/articles/";

    @Rule public final AppHost host = new AppHost();

    /** Holds the one answer a call hands its callback. */
    private static final class Box<T> {
        /**
         * done is kept apart from value because a callback may pass null, which then counts as a
         * finished answer rather than a missing one.
         */
        T value;
        boolean done;

        void set(T value) {
            this.value = value;
            done = true;
        }
    }

    /** Waits for the answer (null when none came). */
    private static <T> T answer(Consumer<Box<T>> call) {
        // The call must pass box::set, or a lambda ending in it, as its callback; if that callback
        // never runs, the wait never sees done.
        Box<T> box = new Box<>();
        call.accept(box);
        AppHost.waitFor(() -> box.done);
        return box.value;
    }

    /**
     * Keeps the list order, so the assertions check both which articles came back and in what
     * sequence.
     */
    private static List<String> ids(List<Article> articles) {
        List<String> ids = new ArrayList<>();
        for (Article a : articles) {
            ids.add(a.getArticleId());
        }
        return ids;
    }

    @Test
    public void sitesLoadAndComeBackFromTheCacheWhenTheServerIsDown() throws Exception {
        // The subscriber is registered before loadWebsites so the OnNewDataEvent it posts can't be
        // missed, and unregistered right after; the event's getRefClazz names Websites.
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        ApiClient.loadWebsites(null);
        AppHost.waitFor(() -> subscriber.event != null);
        EventBus.getDefault().unregister(subscriber);
        assertEquals(Websites.class, subscriber.event.getRefClazz());
        Websites loaded = ApiClient.getWebsites();
        assertEquals(4, loaded.getWebsites().size());
        // The site map is keyed by id: site 3 is Sân Cỏ, and site 666666 has a category map in
        // which 666666 is Nóng.
        assertEquals("Sân Cỏ", ApiClient.getWebsiteMap().get(3).getName());
        assertEquals("Nóng", ApiClient.getWebsiteMap().get(666666).getCategoryMap().get(666666).getName());

        // The cache copy must have been written under key_cache_all_websites before the server
        // goes down. The reload has no callback, so the test lets 300 ms run; assertNotSame then
        // shows getWebsites returns a new object with the same 4 sites.
        AppHost.waitFor(() -> Paper.book().contains("key_cache_all_websites"));
        serverDown(() -> {
            ApiClient.loadWebsites(null);
            AppHost.run(300);
        });
        assertNotSame(loaded, ApiClient.getWebsites());
        assertEquals(4, ApiClient.getWebsites().getWebsites().size());
    }

    @Test
    public void articlePagesFollowTheCursorAndTheFirstComesBackFromTheCache() throws Exception {
        // Cursor -1 asks for the first page; its getLast is the cursor for the next call, which
        // continues with the next five ids.
        ArticleData first = answer(box -> ApiClient.loadArticles(666666, 666666, 5, -1, false, box::set));
        assertEquals(Arrays.asList("n1", "v1", "n2", "v2", "n3"), ids(first.getData().getArticles()));
        ArticleData next = answer(box -> ApiClient.loadArticles(666666, 666666, 5, first.getData().getLast(), false, box::set));
        assertEquals(Arrays.asList("v3", "n4", "v4", "n5", "v5"), ids(next.getData().getArticles()));
        // Site 3 and category 3 with room for 20 give only 6 articles, and a getLast of -1 marks
        // that no further page follows.
        ArticleData sport = answer(box -> ApiClient.loadArticles(3, 3, 20, -1, false, box::set));
        assertEquals(Arrays.asList("v2", "n3", "v5", "v8", "n11", "n14"), ids(sport.getData().getArticles()));
        assertEquals(-1, sport.getData().getLast());

        // The cache key is built from the site, the category and the cursor, so it is the first
        // page, with cursor -1, that comes back from the cache once its write has been seen.
        AppHost.waitFor(() -> Paper.book().contains("key_cache_all_articles_666666_666666_-1"));
        serverDown(() -> {
            ArticleData cached = answer(box -> ApiClient.loadArticles(666666, 666666, 5, -1, false, box::set));
            assertEquals(ids(first.getData().getArticles()), ids(cached.getData().getArticles()));
            assertEquals(first.getData().getLast(), cached.getData().getLast());
        });
    }

    @Test
    public void personalArticlesMatchTheReadSitesAndCategories() {
        List<ReadLog> logs = Arrays.asList(new ReadLog(1, 1), new ReadLog(3, 3));
        ArticleData data = answer(box -> ApiClient.loadPersonalArticles(logs, 20, -1, false, box::set));
        assertEquals(Arrays.asList("n1", "v1", "v2", "n3", "v5", "v8", "n10", "n11", "n14"),
                ids(data.getData().getArticles()));
    }

    @Test
    public void articleInfoAndRelativeArticles() {
        Article info = answer(box -> ApiClient.loadArticleInfo("n2", box::set));
        assertEquals("Giá xăng giảm nhẹ trong kỳ điều chỉnh mới", info.getTitle());
        assertTrue(info.getContent().contains("<table>"));
        assertEquals(4, info.getCatId());
        assertNull(answer(box -> ApiClient.loadArticleInfo("nope", box::set)));

        assertEquals(Arrays.asList("v5", "n6", "v8", "n11", "n14"),
                ids(answer(box -> ApiClient.loadRelativeArticles("n3", false, 0, 1718391600000L, box::set))));
        assertEquals(Arrays.asList("v5", "v8"),
                ids(answer(box -> ApiClient.loadRelativeArticles("v2", true, 102, -1, box::set))));
    }

    @Test
    public void aLikeBringsAnUnlikedArticleIntoTheMostLikedPageAndMostReadPagesFollowTheCursor() {
        long[] cursor = new long[1];
        // n9 must be missing from mostlike before the like, or the later check that it comes last
        // would prove nothing.
        assertFalse(ids(answer(box -> ApiClient.loadArticlePage(TRENDING + "mostlike", -1,
                (articles, last) -> box.set(articles)))).contains("n9"));
        Article n9 = new Article();
        n9.setArticleId("n9");
        // likeArticle takes no callback, so the test waits for a ffff log line ending in success
        // before it reads the page again.
        ApiClient.likeArticle(n9);
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("ffff").stream().anyMatch(log -> log.msg.endsWith("success")));
        List<String> liked = ids(answer(box -> ApiClient.loadArticlePage(TRENDING + "mostlike", -1,
                (articles, last) -> box.set(articles))));
        assertEquals("n9", liked.get(liked.size() - 1));

        // The lambda keeps the page's cursor for the next call: 20 rows, and then 2 rows with
        // cursor -1, mean that mostread ends after its second page.
        List<Article> read = answer(box -> ApiClient.loadArticlePage(TRENDING + "mostread", -1,
                (articles, last) -> { cursor[0] = last; box.set(articles); }));
        assertEquals(20, read.size());
        assertEquals("n3", read.get(0).getArticleId());
        List<Article> rest = answer(box -> ApiClient.loadArticlePage(TRENDING + "mostread", cursor[0],
                (articles, last) -> { cursor[0] = last; box.set(articles); }));
        assertEquals(2, rest.size());
        assertEquals(-1, cursor[0]);
    }

    @Test
    public void pushSponsoredEventsVideoCategoriesAndLottery() {
        assertEquals(Arrays.asList("n1", "n2", "n3", "n6", "n7", "n14"),
                ids(answer(box -> ApiClient.loadAllPushArticles(-1, box::set))));

        List<TinTaiTro> sponsored = answer(box -> ApiClient.loadTinTaiTro(box::set));
        assertEquals(3, sponsored.size());
        assertEquals("http://sponsor-a.example/khoa-hoc", sponsored.get(0).getUrl());
        assertEquals("3,11", sponsored.get(0).getPosition());

        EventData events = answer(box -> ApiClient.loadEvents(box::set));
        assertEquals(3, events.getData().size());
        assertEquals("ASIAD 2018", events.getData().get(0).getEventName());
        assertEquals(Arrays.asList("v2", "n3", "v5", "n6", "v8", "n11", "n14"),
                ids(answer(box -> ApiClient.loadEventInfo(18, box::set))));

        List<VideoCategory> categories = answer(box -> ApiClient.loadVideoCategories(box::set));
        assertEquals(Arrays.asList(101, 102, 103), Arrays.asList(categories.get(0).getId(),
                categories.get(1).getId(), categories.get(2).getId()));

        List<KQXS> lottery = answer(box -> ApiClient.loadKqxs("14-06-2024", box::set));
        assertEquals(3, lottery.size());
        assertEquals("Miền Bắc", lottery.get(0).getArea());
        assertTrue(lottery.get(0).getData().contains("93368"));
    }

    @Test
    public void callbacksGetNullWhenTheServerIsDown() throws Exception {
        // Each loader's callback is expected to run with null once the host refuses connections;
        // if a callback did not run at all, answer would keep waiting.
        serverDown(() -> {
            assertNull(answer(box -> ApiClient.loadArticleInfo("n1", box::set)));
            assertNull(answer(box -> ApiClient.loadRelativeArticles("n1", false, 0, -1, box::set)));
            assertNull(answer(box -> ApiClient.loadPersonalArticles(
                    Arrays.asList(new ReadLog(1, 1)), 20, -1, false, box::set)));
            assertNull(answer(box -> ApiClient.loadAllPushArticles(-1, box::set)));
            assertNull(answer(box -> ApiClient.loadTinTaiTro(box::set)));
            assertNull(answer(box -> ApiClient.loadEvents(box::set)));
            assertNull(answer(box -> ApiClient.loadEventInfo(18, box::set)));
            assertNull(answer(box -> ApiClient.loadVideoCategories(box::set)));
            assertNull(answer(box -> ApiClient.loadKqxs("14-06-2024", box::set)));
            // The cursor starts at 0, so the final check proves the callback ran and set it to -1
            // on failure.
            long[] cursor = {0};
            assertNull(answer(box -> ApiClient.loadArticlePage(TRENDING + "mostread", -1,
                    (articles, last) -> { cursor[0] = last; box.set(articles); })));
            assertEquals(-1, cursor[0]);
        });
    }

    public static class Subscriber {
        OnNewDataEvent event;

        @Subscribe
        public void on(OnNewDataEvent event) {
            this.event = event;
        }
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, which serverDown passes on to the test.
     */
    private interface Body {
        void run() throws Exception;
    }

    /** Runs the body with the API pointed at a port where nothing listens. */
    private static void serverDown(Body body) throws Exception {
        String up = System.getProperty("newsapi.url");
        int closed;
        // Binding port 0 gets a free port from the system; closing the socket at once leaves
        // nothing listening there, so requests to that port fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // ANRequest reads this property on every request, so the change takes effect for calls
        // made inside the body.
        System.setProperty("newsapi.url", "http://127.0.0.1:" + closed);
        try {
            body.run();
        } finally {
            System.setProperty("newsapi.url", up);
        }
    }
}
