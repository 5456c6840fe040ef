/*
 * Tests how the app starts: the launcher opens the splash, which opens the main screen after
 * stored settings are read; with the server unreachable the splash retries and gives up with one
 * toast; and a view link or launcher extras route to the article or web page screen. The helper
 * open resolves an intent to this package's activity through the manifest's filters and starts it,
 * and startedBy waits until the splash has started its next activity and returns that intent.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.util.ThemeUtils;

import io.paperdb.Paper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1 (app start, splash) and J2 (start from a link, an article id or a web link). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule public final AppHost host = new AppHost();

    @Test
    public void launcherStartsAppAndSplashOpensMainScreen() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(AppHost.texts(splash.getWindow().getDecorView()).contains("Đọc tin tức"));

        // The splash must finish once it starts the main screen, which the next assert checks.
        Activity main = AppHost.follow(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // Stored settings were read (the fields start out otherwise) and the config request failed
        // to its defaults.
        assertEquals(Paper.book().read("theme", false), ThemeUtils.darkMode);
        assertEquals(Paper.book().read("key_layout_large", false), app.layoutLarge);
        // A failed config leaves the default data, whose showEvent is 0, and the application's
        // showEvent flag stays false.
        assertEquals(0, app.config.getData().getShowEvent());
        assertFalse(app.showEvent);
    }

    @Test
    public void splashGivesUpAfterFiveTriesWhenServerIsDown() {
        // The current address is kept so the finally block can restore it for later tests in the
        // same process.
        String url = System.getProperty("newsapi.url");
        // Without the stored site list the splash has nothing to fall back on and must reach the
        // server.
        Paper.book().delete("key_cache_all_websites");
        // Port 1 on the loopback address refuses connections, so every request fails at once.
        System.setProperty("newsapi.url", "http://127.0.0.1:1");
        try {
            long start = SystemClock.uptimeMillis();
            Activity splash = AppHost.launch();
            assertTrue(AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Không tải được dữ liệu! Vui lòng kiểm tra lại kết nối mạng.",
                    ShadowToast.getTextOfLatestToast());
            // Five tries, each checked 500 ms later, and no sixth.
            assertTrue(SystemClock.uptimeMillis() - start >= 2500);
            // One more second passes to show that no further try and no second toast follow.
            AppHost.run(1000);
            assertEquals(1, ShadowToast.shownToastCount());
            // The splash neither starts another screen nor finishes, so the user stays on the
            // error.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            System.setProperty("newsapi.url", url);
        }
    }

    @Test
    public void viewLinkOpensArticleRebuiltFromLastSegment() {
        // Title "ha-noi-mo-them-tuyen-xe-buyt", site 19 -> (19 - 5) / 14 = 1, category 7 -> (7 - 2) / 5 = 1.
        Activity splash = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://tin.example/bai-viet/ha-noi-mo-them-tuyen-xe-buyt-19-7")));
        // The id checked below starts with the two mapped numbers, 1:1, from the site 19 and
        // category 7 at the end of the segment.
        Intent next = startedBy(splash);
        assertEquals(ViewArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1:1:25bd5ee2aa66dae473bbca79fd1eebcc",
                ((Article) next.getSerializableExtra("article")).getArticleId());
        // Articles opened from a link carry from_notification set to true.
        assertTrue(next.getBooleanExtra("from_notification", false));

        // A trailing slash or a query string leaves the last segment as it is; a segment without
        // the two numbers opens the main screen.
        next = startedBy(open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://tin.example/bai-viet/ha-noi-mo-them-tuyen-xe-buyt-19-7/?utm=app"))));
        assertEquals("1:1:25bd5ee2aa66dae473bbca79fd1eebcc",
                ((Article) next.getSerializableExtra("article")).getArticleId());
        // A path ending at the folder has no title-site-category segment, so the splash falls back
        // to the main screen.
        next = startedBy(open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://tin.example/bai-viet/"))));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void articleIdExtraOpensArticleAndLinkExtraOpensWebPage() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent with an articleId extra opens the article screen for an Article
        // whose id is the extra's value.
        Intent article = startedBy(open(new Intent(launcher).putExtra("articleId", "n1")));
        assertEquals(ViewArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n1", ((Article) article.getSerializableExtra("article")).getArticleId());

        // A link extra instead leads to the main screen, started here from the splash's intent,
        // and the main screen then starts the web page screen itself with that url.
        Activity main = AppHost.start(startedBy(open(new Intent(launcher).putExtra("link", "http://tin.example/a.html"))));
        assertTrue(main instanceof MainActivity);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://tin.example/a.html", web.getStringExtra("url"));
    }

    /** Starts the activity of this package that the manifest's intent filters pick for the intent. */
    private static Activity open(Intent intent) {
        // Limiting the package keeps resolution to this app's activities; setComponent then fixes
        // the choice so AppHost.start gets an explicit intent.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        return AppHost.start(intent);
    }

    /** Waits for the sites to load and returns the intent of the activity the splash starts. */
    private static Intent startedBy(Activity splash) {
        // Waiting with peek leaves the started intent queued; get then takes it off, so a later
        // call sees the next one.
        assertTrue(AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return shadowOf(splash).getNextStartedActivity();
    }
}
