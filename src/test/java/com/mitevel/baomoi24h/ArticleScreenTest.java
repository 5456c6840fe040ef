/*
 * Tests the article screen: its blocks, related news, reading history and counts; bookmark and
 * feedback answers stored with Paper; the popup for text size, brightness and theme; the footer
 * menu; and loading, caching, refreshing or failing for an article opened by id. The tall screen
 * qualifier lets the whole article lay out at once so texts far down can be found. An article is
 * reached either from a main-screen row, through openFromMain and reopen, which keep the main
 * activity in a static field, or through the launcher with an articleId extra. find, click and
 * inOrder work on the view tree as a user sees it, and pull fires the refresh listener directly.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ReadLog;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J9: the article screen, opened from a row of the main screen or from a link to the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ArticleScreenTest {

    /**
     * Title of the main-screen row the tests open; its article id is n1 in the asserts below.
     */
    static final String N1 = "Hà Nội mở thêm ba tuyến xe buýt điện";

    @Rule public final AppHost host = new AppHost();

    @Test
    public void rowOpensArticleWithBlocksRelatedNewsHistoryAndCounts() {
        // History is filled to 100 entries first, so adding the opened article has to push the
        // oldest one out.
        List<Article> history = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            history.add(article("h" + i, "Tin cũ " + i));
        }
        Paper.book().write("history_articles", history);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Counts are read before opening so the asserts compare differences, not whatever the app
        // had counted already.
        int byType = app.mostVisitedCategories.getOrDefault(1, 0);
        int bySiteAndTopic = app.readLogCounts.getOrDefault(new ReadLog(1, 1), 0);

        Activity screen = openFromMain(N1);
        View root = screen.getWindow().getDecorView();
        // The title waited for is the second inserted sponsored item, so both the related news and
        // the inserted items are in place before the order checks.
        assertTrue(AppHost.waitFor(() -> find(root, "Mùa hè rực rỡ cùng biển xanh") != null));
        // header, then text, caption (after the image), bold and text blocks
        inOrder(AppHost.texts(root), N1, "Tin Nhanh", "Ba tuyến mới nối trung tâm với các khu đô thị phía tây.",
                "Mỗi tuyến có tần suất 15 phút một chuyến vào giờ cao điểm.", "Xe buýt điện tại điểm đầu tuyến.",
                "Giá vé không đổi so với xe buýt thường.", "Hành khách có thể dùng thẻ tháng liên tuyến.");
        // Only one image view is shown, for the single image block whose caption is checked above.
        assertEquals(1, MediaScreensTest.shown(root, R.id.image).size());
        // related news of the topic, sponsored items inserted at their positions 2 and 4
        List<String> related = AppHost.texts(root.findViewById(R.id.relativeNews));
        inOrder(related, "Toàn cảnh lễ thông xe cầu mới", "Mưa lớn gây ngập nhiều tuyến phố",
                "Học tiếng Anh mỗi ngày 15 phút", "Mưa lớn kéo dài ở các tỉnh miền núi phía bắc",
                "Mùa hè rực rỡ cùng biển xanh", "Khánh thành cây cầu mới qua sông");

        // The opened article goes to the front of the history; the test waits for that write
        // before reading the list.
        assertTrue(AppHost.waitFor(() -> "n1".equals(((List<Article>) Paper.book().read("history_articles")).get(0).getArticleId())));
        List<Article> kept = Paper.book().read("history_articles");
        // The list stays at 100: n1 is followed by h0 to h98, and h99, the oldest, is dropped, so
        // index 99 holds h98.
        assertEquals(100, kept.size());
        assertEquals("h98", kept.get(99).getArticleId());

        // The count for type 1 rises as soon as the article opens, while the count for site 1 and
        // topic 1 only rises when the reading timer fires.
        assertEquals(byType + 1, (int) app.mostVisitedCategories.get(1));
        assertEquals(bySiteAndTopic, (int) app.readLogCounts.getOrDefault(new ReadLog(1, 1), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // counted after 5 s of reading
        assertEquals(bySiteAndTopic + 1, (int) app.readLogCounts.get(new ReadLog(1, 1)));
    }

    @Test
    public void bookmarkAndUsefulAnswersAreKept() {
        Activity screen = openFromMain(N1);
        View root = screen.getWindow().getDecorView();
        // The first tap adds the article to bookmark_articles and the second removes it again;
        // each write is awaited.
        root.findViewById(R.id.button_bookmark).performClick();
        assertTrue(AppHost.waitFor(() -> bookmarks().size() == 1));
        assertEquals("n1", bookmarks().get(0).getArticleId());
        root.findViewById(R.id.button_bookmark).performClick();
        assertTrue(AppHost.waitFor(() -> bookmarks().isEmpty()));

        // Answering no replaces the question with the thanks text, hides the answer buttons and
        // stores no liked article.
        click(find(root, "Không"));
        assertNotNull(find(root, "Cảm ơn bạn đã góp ý!"));
        assertNull(find(root, "Có"));
        assertNull(Paper.book().read("key_liked_articles"));

        // Reopening builds a new article screen, where the question is asked again because a no
        // answer is not stored.
        Activity again = reopen(screen, N1);
        click(find(again.getWindow().getDecorView(), "Có"));
        // The like request is awaited through its log line before the stored set is checked for
        // n1.
        assertTrue(AppHost.waitFor(() -> ShadowLog.getLogsForTag("ffff").stream()
                .anyMatch(log -> log.msg.equals("like article " + N1 + " success"))));
        assertTrue(Paper.book().<java.util.Set<String>>read("key_liked_articles").contains("n1"));
        // Once liked, a reopened screen shows the thanks text at once instead of the question.
        Activity third = reopen(again, N1);
        assertNotNull(find(third.getWindow().getDecorView(), "Cảm ơn bạn đã góp ý!"));
    }

    @Test
    public void popupSetsTextSizeBrightnessAndDarkMode() {
        Activity screen = openFromMain(N1);
        View root = screen.getWindow().getDecorView();
        TextView block = (TextView) find(root, "Hành khách có thể dùng thẻ tháng liên tuyến.");
        // Text size is compared in sp by dividing pixels by scaledDensity; a block starts at 18.
        assertEquals(18f, block.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.01);

        root.findViewById(R.id.button_font_size).performClick();
        View popup = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        // Two taps up and one down end one step above the default of 18, at 19, which is both
        // stored and applied to the blocks already shown.
        popup.findViewById(R.id.button_large_size).performClick();
        popup.findViewById(R.id.button_large_size).performClick();
        popup.findViewById(R.id.button_small_size).performClick();
        // Idling lets the stored write and the redraw finish before they are read.
        AppHost.idle();
        assertEquals(19f, Paper.book().<Float>read("key_text_size"), 0.01);
        block = (TextView) find(root, "Hành khách có thể dùng thẻ tháng liên tuyến.");
        assertEquals(19f, block.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity, 0.01);

        ((SeekBar) popup.findViewById(R.id.seekbar_brightness)).setProgress(30);
        // Progress 30 is stored as is and set on the window as 30 / 100 = 0.3.
        assertEquals(30, (int) Paper.book().<Integer>read("key_brightness"));
        assertEquals(0.3f, screen.getWindow().getAttributes().screenBrightness, 0.001);

        // The theme switch turns dark mode on and stores true under theme.
        popup.findViewById(R.id.switch_theme).performClick();
        assertTrue(Paper.book().<Boolean>read("theme"));
    }

    @Test
    public void footerMenuOpensOriginalSharesAndGoesHome() {
        Activity screen = openFromMain(N1);
        View root = screen.getWindow().getDecorView();
        click(find(root, "Xem bài báo gốc"));
        // The original article opens in the web page screen with the article's source url.
        Intent original = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), original.getComponent().getClassName());
        assertEquals("http://tinnhanh.example/bai-viet/n1.html", original.getStringExtra("url"));

        click(find(root, "Chia sẻ"));
        // Sharing opens a dialog whose system share entry starts a chooser; the wrapped intent
        // carries the app's own link for n1, not the source url.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Chia sẻ hệ thống"));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://docbao24h.example/n1",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // Going home starts the main screen and finishes the article screen.
        click(find(root, "Về trang chủ"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkWithoutContentFetchesAndCachesItThenBackGoesHome() {
        Activity screen = openFromLink("n2");
        View root = screen.getWindow().getDecorView();
        // With no content in the launch, the screen fetches the article; its last paragraph
        // appearing means the fetch has been rendered.
        assertTrue(AppHost.waitFor(() -> find(root, "Giá dầu diesel giữ nguyên.") != null));
        // the table block keeps its text
        assertNotNull(find(root, "Loại Giá mới Xăng RON 95 22.900 đ Xăng E5 21.800 đ"));
        // Related news of n2 loads after the article; once it is there, the fetched article is in
        // the application's cache, title included.
        assertTrue(AppHost.waitFor(() -> find(root, "Xuất khẩu nông sản tăng trong năm tháng đầu năm") != null));
        Article cached = ((MyApplication) screen.getApplication()).articleCache.get("n2");
        assertEquals("Giá xăng giảm nhẹ trong kỳ điều chỉnh mới", cached.getTitle());

        // Opened from a link, back does not only finish: it starts the main screen with CLEAR_TOP
        // and finishes this screen.
        screen.onBackPressed();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cachedContentShowsWithoutFetchAndPullReloadsIt() throws Exception {
        Activity first = openFromLink("n2");
        assertTrue(AppHost.waitFor(() -> find(first.getWindow().getDecorView(), "Giá dầu diesel giữ nguyên.") != null));
        ((MyApplication) first.getApplication()).articleCache.get("n2").setContent("<p>Bản đã lưu.</p>");

        // The cached copy was changed in place, so a text only it holds proves the second screen
        // used the cache and fetched nothing, still after 1 s of app time.
        Activity screen = openFromLink("n2");
        View root = screen.getWindow().getDecorView();
        assertNotNull(find(root, "Bản đã lưu."));
        AppHost.run(1000);
        assertNotNull(find(root, "Bản đã lưu."));

        SwipeRefreshLayout refresh = screen.findViewById(R.id.swiperefresh);
        // A pull replaces the cached content with the fetched article and stops the spinner.
        pull(refresh);
        assertTrue(AppHost.waitFor(() -> find(root, "Giá dầu diesel giữ nguyên.") != null && !refresh.isRefreshing()));
        assertNull(find(root, "Bản đã lưu."));
    }

    @Test
    public void failedFetchKeepsPlaceholderAndNoHistory() throws Exception {
        // For an id that fails to load, a pull ends with the placeholder text still shown and
        // nothing written to history.
        Activity screen = openFromLink("khong-co");
        View root = screen.getWindow().getDecorView();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swiperefresh);
        pull(refresh);
        assertTrue(AppHost.waitFor(() -> !refresh.isRefreshing()));
        assertNotNull(find(root, "Đang tải dữ liệu bài báo..."));
        assertNull(Paper.book().read("history_articles"));
    }

    // ---- helpers shared with MediaScreensTest

    private static Activity main;

    static Activity openFromMain(String title) {
        // Each call starts the app anew and keeps the new main activity in the static main field,
        // which reopen reads.
        main = AppHost.follow(AppHost.launch());
        return reopen(null, title);
    }

    /** Goes back from the article to the main screen and opens the row with that title there. */
    static Activity reopen(Activity article, String title) {
        if (article != null) {
            // Back from an article opened from a row returns to the main screen, which must show
            // the row again before it is tapped.
            article.onBackPressed();
        }
        assertTrue(AppHost.waitFor(() -> find(main.getWindow().getDecorView(), title) != null));
        click(find(main.getWindow().getDecorView(), title));
        return AppHost.follow(main);
    }

    /** Starts the launcher as a link carrying an article id does. */
    static Activity openFromLink(String articleId) {
        // The launcher intent with an articleId extra goes through the splash, so follow returns
        // the article screen the splash starts.
        Intent link = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return AppHost.follow(AppHost.start(link.putExtra("articleId", articleId)));
    }

    static Article article(String id, String title) {
        Article a = new Article();
        a.setArticleId(id);
        a.setTitle(title);
        return a;
    }

    static List<Article> bookmarks() {
        // A missing key reads as an empty list, so callers can check size before any bookmark
        // exists.
        return Paper.book().read("bookmark_articles", new ArrayList<Article>());
    }

    /** What the layout does once a finger has pulled it down far enough. */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, as a real pull does, so the screen can be seen turning it
        // off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static void inOrder(List<String> texts, String... expected) {
        // Each expected text must come after the previous one; indexOf finds the first occurrence,
        // and a missing text gives -1, which is never above last.
        int last = -1;
        for (String e : expected) {
            int at = texts.indexOf(e);
            assertTrue(e + " missing or out of order in " + texts, at > last);
            last = at;
        }
    }

    static void click(View v) {
        // Texts often sit inside a clickable row, so the walk climbs parents until one has a click
        // listener; with none up to the root, the cast throws.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling runs the work the click posted before the caller checks its effects.
        AppHost.idle();
    }

    static View find(View v, String text) {
        // Only shown TextViews whose whole text equals the given text match; the search is depth
        // first and returns the first hit.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
