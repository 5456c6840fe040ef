/*
 * Drives the app under Robolectric to check where ads land and what they show. Each test first
 * sets app.config from a JSON string whose ads_rate picks the ad network, and then opens the news
 * list, an article or the video player. It then reads the rows' view types, the ad texts, the
 * intents a click starts, or counts of lines logged under the tag ffff. setUp waits for the app's
 * startup ad preload before any test touches the config, and each test calls config before
 * starting its screen. rows, shown and clicked are the shared probes, and LoadedAd hands a filled
 * AdMob ad straight to an ad holder.
 */
package com.mitevel.baomoi24h.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.mitevel.baomoi24h.AppHost;
import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.VideoPlayerActivity;
import com.mitevel.baomoi24h.ViewArticleActivity;
import com.mitevel.baomoi24h.WebViewActivity;
import com.mitevel.baomoi24h.adapter.AdmobAdHolder;
import com.mitevel.baomoi24h.adapter.ArticleAdapter;
import com.mitevel.baomoi24h.adapter.SystemAdHolder;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.config.Config;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Ads in the news list, in the article and before long videos, drawn from a config the test gives
 * the app as its config request would; the ad networks' stand-ins never fill, so network ads fall
 * back down to the config's system ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule public final AppHost host = new AppHost();

    private MyApplication app;

    @Before
    public void setUp() {
        // The Robolectric application is the app's own MyApplication, so the cast holds and tests
        // can write its config field and read its caches; the wait below lets the startup config
        // step log its preload line before any test sets its own config.
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // The app's own config request (its address is emptied) fails first and keeps the default.
        AppHost.waitFor(() -> logged("preload admob ad") > 0);
    }

    /**
     * Replaces the whole config with one parsed by Gson: adsStream and the three ads_rate weights
     * go in as given, and system_ads always holds the same two ads, whose titles and links the
     * tests look for. For example, config(0, 0, 1, 0) leaves only the other weight, which the list
     * tests expect as system-ad rows, while config(1, 0, 0, 0) makes the list start with Facebook
     * rows.
     */
    private void config(int fb, int admob, int other, int adsStream) {
        app.config = new Gson().fromJson("{\"data\": {\"adsStream\": " + adsStream + ", \"ads_rate\": {\"fb\": "
                + fb + ", \"admob\": " + admob + ", \"other\": " + other + "}, \"system_ads\": ["
                + "{\"title\": \"Quảng cáo một\", \"call_to_action\": \"Mở\", \"link_android\": \"http://ad-one.example/\"},"
                + "{\"title\": \"Quảng cáo hai\", \"call_to_action\": \"Mở\", \"link_android\": \"http://ad-two.example/\"}]}}",
                Config.class);
    }

    /**
     * Counts every entry under tag ffff whose message starts with the prefix, over everything
     * logged since the test began, so an exact count such as 1 also fails on repeats from earlier
     * steps of the same test.
     */
    private static long logged(String start) {
        return ShadowLog.getLogsForTag("ffff").stream().filter(log -> log.msg.startsWith(start)).count();
    }

    /** The shown news list of the main screen, once it has rows. */
    private static RecyclerView newsList(Activity activity) {
        // A one-slot array lets the lambda keep what it found; the condition also asks for rows,
        // so the list returned has been seen with at least one item.
        RecyclerView[] found = new RecyclerView[1];
        AppHost.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView())) != null
                && found[0].getAdapter().getItemCount() > 0);
        return found[0];
    }

    /**
     * Depth-first search of the view tree for the first RecyclerView that is shown and backed by
     * an ArticleAdapter; isShown skips lists that are attached but hidden, and null means none
     * yet, which newsList's wait retries.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof ArticleAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** One letter a row: a article, T sponsored, F Facebook, M AdMob, S system ad. */
    private static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            // View types 7, 22, 33 and 44 become T, F, M and S; every other type, such as a plain
            // article row, reads as a. With config(0, 0, 1, 0) the first list test expects S at
            // positions 10 and 20.
            rows.append(type == 7 ? 'T' : type == 22 ? 'F' : type == 33 ? 'M' : type == 44 ? 'S' : 'a');
        }
        return rows.toString();
    }

    /**
     * Scrolling only requests a layout, so the holder is looked up again until that position is
     * bound; the holder returned belongs to whatever row is at the position at that moment.
     */
    private static RecyclerView.ViewHolder shown(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Gives the intent of the next activity that Robolectric recorded as started, or null if the
     * click started none, in which case the callers' getDataString or getComponent would throw.
     */
    private static Intent clicked(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The article carries only its id, so the screen has to load the rest itself unless the app's
     * article cache already holds it, as in facebookAdInTheArticleFallsBackToAdmobOnce.
     */
    private Activity article(String id) {
        Article article = new Article();
        article.setArticleId(id);
        return AppHost.start(new Intent(app, ViewArticleActivity.class).putExtra("article", article));
    }

    @Test
    public void newsListHasAnAdEveryEightArticlesAndSponsoredRows() {
        // Only the other weight is set, so each ad slot in the list is expected to hold one of the
        // config's system ads.
        config(0, 0, 1, 0);
        Activity main = AppHost.follow(AppHost.launch());
        RecyclerView list = newsList(main);
        // 22 articles, a system ad after each 8, sponsored items at their positions for this tab
        String expected = "aaaTaTaaaaSaTaaaaaaaSaaaaaa";
        // Each poll scrolls to the current last row, because the row count can grow while waiting,
        // and the wait ends once the letters match: 22 a rows, T at 3, 5 and 12, and S at 10 and
        // 20.
        AppHost.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(list).equals(expected);
        });
        assertEquals(expected, rows(list));

        // The first system ad, at 10, shows the first title, and its click carries that ad's
        // link_android as the intent data; the second, at 20, shows the second title because
        // system ads are handed out in turn.
        View ad = shown(list, 10).itemView;
        assertTrue(AppHost.texts(ad).contains("Quảng cáo một"));
        assertEquals("http://ad-one.example/", clicked(main, ad).getDataString());
        assertTrue(AppHost.texts(shown(list, 20).itemView).contains("Quảng cáo hai"));

        // Position 3 is a sponsored row; unlike a system ad, its click opens WebViewActivity with
        // the sponsor URL in the url extra.
        View sponsored = shown(list, 3).itemView;
        assertTrue(AppHost.texts(sponsored).contains("Học tiếng Anh mỗi ngày 15 phút"));
        Intent web = clicked(main, sponsored);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://sponsor-a.example/khoa-hoc", web.getStringExtra("url"));
    }

    @Test
    public void longArticleHasAnAdAfterTheCaptionedImageAndOneUnderTheMenu() {
        config(0, 0, 1, 0);
        RecyclerView content = article("n12").findViewById(R.id.recyclerView);
        // More than 15 items makes sure index 15, the ad under the menu, exists before the view
        // types are checked.
        AppHost.waitFor(() -> content.getAdapter().getItemCount() > 15);
        // header, 5 paragraphs, image (2), caption (3), ad, 5 paragraphs, menu (69), ad, related (5)
        assertEquals(2, content.getAdapter().getItemViewType(6));
        assertEquals(3, content.getAdapter().getItemViewType(7));
        assertEquals(44, content.getAdapter().getItemViewType(8));
        assertEquals(69, content.getAdapter().getItemViewType(14));
        assertEquals(44, content.getAdapter().getItemViewType(15));
        // The ad at 8 is matched only by its title's prefix, since which of the two system ads it
        // gets depends on how many were handed out before.
        assertTrue(AppHost.texts(shown(content, 8).itemView).stream().anyMatch(t -> t.startsWith("Quảng cáo")));
    }

    @Test
    public void instreamAdIsAskedForOnLongVideosWhenTheConfigAllowsIt() {
        // Durations are in milliseconds: long.mp4 lasts exactly 4 minutes, 240000, and short.mp4
        // lasts 239999, one millisecond less.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/long.mp4"),
                new ShadowMediaPlayer.MediaInfo(4 * 60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/short.mp4"),
                new ShadowMediaPlayer.MediaInfo(4 * 60000 - 1, 0));
        // Each pair is adsStream and video. Only the third, adsStream 1 with the 240000 ms video,
        // is expected to ask for an instream ad; adsStream 0 blocks the long video, and 239999 ms
        // is too short even when allowed.
        String[][] runs = {{"0", "long"}, {"1", "short"}, {"1", "long"}};
        for (String[] run : runs) {
            // The AdMob weight is 1 in every run, and only adsStream changes; each run starts its
            // own player and finishes it before the next run.
            config(0, 1, 0, Integer.parseInt(run[0]));
            Activity player = AppHost.start(new Intent(app, VideoPlayerActivity.class)
                    .putExtra("url", "http://video.example/" + run[1] + ".mp4")
                    .putExtra("bai_goc_url", "http://tinnhanh.example/bai-viet/v1.html"));
            AppHost.run(300);
            player.finish();
        }
        assertEquals(1, logged("Instream video ad failed to load"));
    }

    @Test
    public void facebookAdsInTheListFallBackToAdmobThenToSystemAds() {
        config(1, 0, 0, 0);
        RecyclerView list = newsList(AppHost.follow(AppHost.launch()));
        // With the Facebook weight at 1 and the others at 0, the list shows two F rows, the first
        // at position 10, before they are bound.
        AppHost.waitFor(() -> rows(list).indexOf('F') == 10);
        assertEquals(2, rows(list).chars().filter(c -> c == 'F').count());

        // After row 10 is brought on screen, its holder is expected to turn into a SystemAdHolder:
        // the Facebook request and then the AdMob request both fail, and the row ends as type S
        // with the first system ad.
        shown(list, 10);
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(10) instanceof SystemAdHolder);
        assertEquals('S', rows(list).charAt(10));
        assertTrue(AppHost.texts(list.findViewHolderForAdapterPosition(10).itemView).contains("Quảng cáo một"));
    }

    @Test
    public void facebookAdInTheArticleFallsBackToAdmobOnce() {
        config(1, 0, 0, 0);
        // Read before: no loading page with an ad of its own comes first.
        ApiClient.loadArticleInfo("n12", a -> app.articleCache.put("n12", a));
        // The cache is filled through ApiClient, and the wait makes sure it holds n12 before the
        // article screen starts.
        AppHost.waitFor(() -> app.articleCache.containsKey("n12"));
        RecyclerView content = article("n12").findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> content.getAdapter().getItemCount() > 15);
        shown(content, 8);
        // Type 33 at position 8 is AdMob; a single bind facebook ad line means the slot tried
        // Facebook once before switching, with no retry.
        AppHost.waitFor(() -> content.getAdapter().getItemViewType(8) == 33);
        assertEquals(1, logged("bind facebook ad"));
    }

    @Test
    public void systemAdsRotateWithoutRepeatingAfterAWrap() {
        config(0, 0, 1, 0);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // substring(10) cuts Quảng cáo and its trailing space, ten characters, leaving một or
            // hai; with five calls over two ads, the third call shows that after the wrap the next
            // ad is một again, not a repeat of hai.
            order.append(app.getAdCache().nextSystemAd().getTitle().substring(10)).append(' ');
        }
        assertEquals("một hai một hai một ", order.toString());
    }

    @Test
    public void admobStarRowShowsAgainForARatedAdAfterOneWithout() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdmobAdHolder holder = new AdmobAdHolder(LayoutInflater.from(activity).inflate(R.layout.ad_unit_admob, null));
        // The same holder is bound twice, first with a null rating and then with 4.5, as a
        // recycled row would be; the star row must be visible after the second bind, so hiding it
        // for the first must not stick.
        for (Double stars : new Double[] {null, 4.5}) {
            Article row = new Article();
            row.setAdmobNativeAd(new LoadedAd(stars));
            holder.bindArticle(activity, row, null);
        }
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.layout_star).getVisibility());
    }

    /** An ad as AdMob hands a loaded one to the app. */
    private static final class LoadedAd extends UnifiedNativeAd {
        /**
         * Returned by getStarRating, where null stands for an ad without a rating; it also goes
         * into the headline, for example Ứng dụng 4.5.
         */
        private final Double stars;

        LoadedAd(Double stars) {
            this.stars = stars;
        }

        @Override public String getHeadline() { return "Ứng dụng " + stars; }
        @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
        @Override public String getBody() { return "Tải về"; }
        @Override public String getCallToAction() { return "Cài đặt"; }
        @Override public String getAdvertiser() { return null; }
        @Override public Double getStarRating() { return stars; }
        @Override public String getStore() { return "Cửa hàng"; }
        @Override public String getPrice() { return null; }
    }
}
