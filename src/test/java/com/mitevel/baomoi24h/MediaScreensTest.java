/*
 * Robolectric tests for the screens an article opens: the full-screen image pager, the video
 * player and the web page screen, all run on a 400dp by 4000dp screen. Articles are opened from
 * the main screen with ArticleScreenTest.openFromMain, except one video test that starts the
 * article screen directly with an article it builds. The video tests register media info and a
 * create listener on ShadowMediaPlayer before opening, and one swaps in HeaderShadow to capture
 * the headers the player receives. Another stands up a local HttpServer that answers every request
 * with the video url, so the article can resolve it from the endpoint attribute.
 */
package com.mitevel.baomoi24h;

import static com.mitevel.baomoi24h.ArticleScreenTest.click;
import static com.mitevel.baomoi24h.ArticleScreenTest.find;
import static com.mitevel.baomoi24h.ArticleScreenTest.openFromMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.mitevel.baomoi24h.model.Article;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J10 full-screen images, J11 the video player and J21 the web page screen, reached from an article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MediaScreensTest {

    /**
     * AppHost provides launching, following started activities and looper waits for these tests.
     */
    @Rule public final AppHost host = new AppHost();

    @Test
    public void imageTapOpensSwipeablePagerThatDownloadsAndCloses() {
        Activity article = openFromMain("Điện thoại gập mới có pin lớn hơn");
        List<View> images = shown(article.getWindow().getDecorView(), R.id.image);
        // Only views with the image id that are actually shown count; the article must show
        // exactly two.
        assertEquals(2, images.size());
        images.get(1).performClick();
        // The tap starts the image screen, and follow() returns that new activity.
        Activity full = AppHost.follow(article);
        ViewPager pager = full.findViewById(R.id.pager);
        // The pager opens on the tapped image (index 1), and the indicator holds one child per
        // image.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ((ViewGroup) full.findViewById(R.id.indicator)).getChildCount());
        assertTrue(AppHost.texts(pager).containsAll(List.of("Mẫu điện thoại khi mở ra.", "Mặt sau của máy.")));

        // A positive drag of 300 pixels swipes toward the previous page; running 500 ms lets the
        // pager settle on page 0.
        pager.beginFakeDrag();
        pager.fakeDragBy(300);
        pager.endFakeDrag();
        AppHost.run(500);
        assertEquals(0, pager.getCurrentItem());

        // Download enqueues one request, for the image on the current page (the first image, after
        // the swipe).
        full.findViewById(R.id.button_download).performClick();
        DownloadManager downloads = (DownloadManager) full.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://nhipsong.example/anh/n5-1.jpg",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Close finishes the image screen.
        full.findViewById(R.id.button_close).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    @Config(shadows = MediaScreensTest.HeaderShadow.class)
    public void videoTapPlaysWithRefererTogglesFullscreenAndReplays() {
        String url = "http://sanco.example/video/n3.m3u8";
        // Registering a 60000 ms duration for this url lets the shadow player prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every created player is recorded; the last one is the video screen's.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity article = openFromMain("Đội tuyển thắng đậm ở trận mở màn");
        shown(article.getWindow().getDecorView(), R.id.image).get(0).performClick();
        Activity screen = AppHost.follow(article);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        // Playback starts asynchronously after the screen opens, so this polls.
        assertTrue(AppHost.waitFor(player::isReallyPlaying));
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        // The player receives the article's page url as its referer header.
        assertEquals("http://sanco.example/bai-viet/n3.html", HeaderShadow.headers.get("referer"));

        // Each fullscreen tap flips the requested orientation between landscape and portrait.
        screen.findViewById(R.id.button_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        screen.findViewById(R.id.button_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        // Idling 61 seconds runs past the 60-second clip, so playback completes and stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(player.isReallyPlaying());
        ImageButton pause = screen.findViewById(R.id.exo_pause);
        // After completion the pause button shows the replay icon; tapping it plays again and
        // restores the pause icon.
        assertEquals(R.drawable.icon_replay, shadowOf(pause.getDrawable()).getCreatedFromResId());
        pause.performClick();
        AppHost.idle();
        assertTrue(player.isReallyPlaying());
        assertEquals(R.drawable.exo_controls_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());

        // Without a url the screen closes in onCreate (Android then skips onStart).
        assertTrue(AppHost.start(new Intent(article, VideoPlayerActivity.class)).isFinishing());
    }

    @Test
    public void videoInABlockOtherThanDivPlaysTheUrlItsEndpointResolves() throws IOException {
        String url = "http://sanco.example/video/n3.m3u8";
        // Port 0 lets the system choose a free port, which is read back when the content is built.
        HttpServer endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        endpoint.createContext("/", exchange -> {
            // The declared length is url.length(), which equals the byte count because every
            // character of this url is one ASCII byte.
            exchange.sendResponseHeaders(200, url.length());
            exchange.getResponseBody().write(url.getBytes(StandardCharsets.US_ASCII));
            exchange.close();
        });
        endpoint.start();
        try {
            Article pushed = ArticleScreenTest.article("x9", "Bài có video");
            // The video sits in a paragraph rather than a div and has no src; its db24h_api
            // attribute points at the local endpoint.
            pushed.setContent("<p>Mở đầu.</p><p><video id=\"db247_vid1\" db24h_api=\"http://127.0.0.1:"
                    + endpoint.getAddress().getPort() + "/v\"></video></p>");
            Activity article = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ViewArticleActivity.class)
                    .putExtra("article", pushed));
            assertTrue(AppHost.waitFor(() -> !shown(article.getWindow().getDecorView(), R.id.image).isEmpty()));
            shown(article.getWindow().getDecorView(), R.id.image).get(0).performClick();
            // The player is started only after the endpoint answers, so this polls for a started
            // activity.
            assertTrue(AppHost.waitFor(() -> shadowOf(article).peekNextStartedActivity() != null));
            Intent player = shadowOf(article).getNextStartedActivity();
            assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            // The url the endpoint returned is passed to the player as its url extra.
            assertEquals(url, player.getStringExtra("url"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            endpoint.stop(0);
        }
    }

    @Test
    public void webViewLoadsPageAndMoreSheetOpensBrowserOrShares() {
        Activity article = openFromMain(ArticleScreenTest.N1);
        // The link to the original article opens the web page screen, which loads the article's
        // page url.
        click(find(article.getWindow().getDecorView(), "Xem bài báo gốc"));
        Activity web = AppHost.follow(article);
        String page = "http://tinnhanh.example/bai-viet/n1.html";
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // The more sheet's browser option fires ACTION_VIEW with the same page url.
        web.findViewById(R.id.button_more).performClick();
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mở bằng Chrome"));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(page), browser.getData());

        web.findViewById(R.id.button_more).performClick();
        // Share opens a second sheet; its system share option starts a chooser whose wrapped
        // intent carries the page url as text.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Chia sẻ"));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Chia sẻ hệ thống"));
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(page, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The platform player as Robolectric shadows it, keeping the request headers it is handed. */
    @Implements(MediaPlayer.class)
    public static class HeaderShadow extends ShadowMediaPlayer {
        /**
         * Static, so it holds the headers from the last setDataSource call across players; only
         * the video test reads it.
         */
        static Map<String, String> headers;

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
            HeaderShadow.headers = headers;
            // Calling super keeps the normal shadow behaviour, so the registered media info still
            // applies and playback works.
            super.setDataSource(context, uri, headers);
        }
    }

    /**
     * Collects every shown view with this id in depth-first order; isShown also requires every
     * ancestor to be visible.
     */
    static List<View> shown(View v, int id) {
        List<View> found = new ArrayList<>();
        if (v.getId() == id && v.isShown()) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return found;
    }
}
