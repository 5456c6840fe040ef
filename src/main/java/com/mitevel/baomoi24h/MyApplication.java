/*
 * Holds process-wide state and sets it up in onCreate. onCreate initializes the SDKs, fills
 * topicNames, starts the asynchronous config fetch, then reads saved preferences and sets from
 * Paper storage, replacing the initial values of those fields. likeArticle and
 * saveExcludedWebsites write the liked and excluded sets back under the same keys onCreate reads,
 * so they survive restarts. The config request's callbacks prepare ads through adCache whether or
 * not the fetch succeeds. updateTopicSubscriptions needs initTopicNames to have run, which
 * onCreate does before starting the fetch.
 */
package com.mitevel.baomoi24h;

import android.support.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.mitevel.baomoi24h.ads.AdCache;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ReadLog;
import com.mitevel.baomoi24h.model.config.Config;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {
    /**
     * Replaced in onCreate by the stored value, which defaults to true when nothing has been
     * saved.
     */
    public boolean loadImageOn3g = true;
    public Config config = new Config();
    public HashMap<Integer, String> topicNames;

    public HashSet<Integer> excludedWebsites = new HashSet<>();
    /**
     * onCreate overwrites this with the stored value, which defaults to false, so this initializer
     * only holds until onCreate runs.
     */
    public boolean layoutLarge = true;
    public HashMap<String, Article> articleCache = new HashMap<>();
    public HashSet<String> pendingArticleIds= new HashSet<>();
    public HashSet<String> likedArticleIds = new HashSet<>();
    public HashMap<Integer, Integer> mostVisitedCategories = new HashMap<>();
    public HashMap<ReadLog, Integer> readLogCounts = new HashMap<>();
    /**
     * A single worker thread, so submitted tasks run one at a time in the order they were
     * submitted.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Maps category ids to push topic names; updateTopicSubscriptions unsubscribes from every
     * value here and subscribes only to ids found as keys.
     */
    private void initTopicNames() {
        topicNames = new HashMap<>();
        topicNames.put(1, "topic_thoi_su");
        topicNames.put(2, "topic_giai_tri");
        topicNames.put(3, "topic_the_thao");
        topicNames.put(4, "topic_kinh_te");
        topicNames.put(5, "topic_phap_luat");
        topicNames.put(6, "topic_cong_nghe");
        topicNames.put(8, "");
        topicNames.put(10, "");
        topicNames.put(13, "");
        topicNames.put(15, "");
        topicNames.put(7, "topic_game");
        topicNames.put(14, "topic_cam_nang");
        topicNames.put(9, "topic_tam_su");
        topicNames.put(16, "topic_cong_dong");
    }
    public boolean showEvent = false;
    public boolean categoriesChanged;

    private void loadConfig() {
        AndroidNetworking.get("")
                .addQueryParameter("", ArticleUtils.generateScrambledCode(""))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // Gson maps the whole response body onto Config, and showEvent is then
                        // derived from its data.
                        config = new Gson().fromJson(result.toString(), Config.class);

                        // Any non-zero value turns the flag on; for example, 2 gives true and 0
                        // gives false.
                        showEvent = config.getData().getShowEvent() != 0;

                        adCache.prepareFacebook(MyApplication.this);
                        adCache.preloadAdmob(MyApplication.this);
                    }
                    @Override
                    public void onError(ANError error) {
                        // On failure the config falls back to a fresh default Config, and ads are
                        // prepared exactly as on success, so ad loading does not depend on the
                        // fetch.
                        config = new Config();
                        adCache.prepareFacebook(MyApplication.this);
                        adCache.preloadAdmob(MyApplication.this);
                    }
                });
    }

    public AdCache adCache;

    /**
     * Creates the cache lazily if it is still null; onCreate also assigns it, so after startup
     * this returns that instance.
     */
    public AdCache getAdCache() {
        if (adCache == null) {
            adCache = new AdCache(this);
        }
        return adCache;
    }

    /**
     * Adding an id that is already present leaves the set unchanged, but the whole set is still
     * rewritten under the key onCreate reads at startup.
     */
    public void likeArticle(Article article) {
        likedArticleIds.add(article.getArticleId());
        Paper.book().write("key_liked_articles", likedArticleIds);
    }

    // Refreshes the push topic subscriptions for the given category ids.
    public void updateTopicSubscriptions(List<Integer> categoryIds) {
        // Needs topicNames, which is null until onCreate calls initTopicNames. Unsubscribing from
        // all known topics first means a category dropped from the list loses its subscription.
        // Ids with no entry are skipped: for example, [1, 7, 99] subscribes to topic_thoi_su and
        // topic_game only.
        for(Map.Entry<Integer, String> entry : topicNames.entrySet()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(entry.getValue());
        }

        for(int i = 0; i < categoryIds.size(); i++) {
            Integer catId = categoryIds.get(i);
            String topicName = topicNames.get(catId);

            if (topicName != null) {
                FirebaseMessaging.getInstance().subscribeToTopic(topicName);
            }
        }
    }

    /**
     * Persists the current excludedWebsites set under the key onCreate reads it back from; callers
     * change the set first, then call this.
     */
    public void saveExcludedWebsites() {
        Paper.book().write("exclude_website", excludedWebsites);
    }

    private static Tracker tracker;
    private static GoogleAnalytics analytics;

    /**
     * Synchronized so concurrent first calls create only one tracker; analytics is set in
     * onCreate, so this needs onCreate to have run.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // SDK setup comes first. Paper.init must precede the Paper reads below, and
        // AndroidNetworking.initialize must precede the request that loadConfig starts.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AndroidNetworking.initialize(this.getApplicationContext());
        Paper.init(this.getApplicationContext());

        Fabric.with(this, new Crashlytics());
        MobileAds.initialize(this, "");

        // Installs a Calligraphy interceptor in ViewPump so inflated text views use the given
        // default font unless their fontPath attribute names another.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/SF-UI-Text-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        initTopicNames();
        // Starts the asynchronous config request; its callbacks use adCache, which is assigned a
        // few lines below.
        loadConfig();

        analytics = GoogleAnalytics.getInstance(this);
        adCache = new AdCache(this);
        ThemeUtils.loadTheme();

        // Each read falls back to the given default when the key has never been written.
        loadImageOn3g = Paper.book().read("load_image_3g", true);
        excludedWebsites = Paper.book().read("exclude_website", new HashSet<Integer>());
        mostVisitedCategories = Paper.book().read("most_visited_category", new HashMap<Integer, Integer>());
        readLogCounts = Paper.book().read("key_most_visited_web_and_category",
                new HashMap<ReadLog, Integer>());
        likedArticleIds = Paper.book().read("key_liked_articles", new HashSet<String>());
        layoutLarge = Paper.book().read("key_layout_large", false);
    }
}
