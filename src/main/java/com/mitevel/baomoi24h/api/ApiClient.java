/*
 * Static gateway to the news backend's HTTP endpoints, sent through AndroidNetworking, with JSON
 * replies parsed by Gson. Every request carries the db24h value from
 * ArticleUtils.generateScrambledCode, and most results come back through a callback that gets null
 * on failure. Article pages and the website list are also saved with Paper. The website list is
 * kept in static fields that loadWebsites fills, first from the cache and then from the network.
 * Each refresh posts an OnNewDataEvent on EventBus so screens can reread getWebsites and
 * getWebsiteMap.
 */
package com.mitevel.baomoi24h.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ArticleData;
import com.mitevel.baomoi24h.model.EventData;
import com.mitevel.baomoi24h.model.EventInfoData;
import com.mitevel.baomoi24h.model.KQXS;
import com.mitevel.baomoi24h.model.OnNewDataEvent;
import com.mitevel.baomoi24h.model.ReadLog;
import com.mitevel.baomoi24h.model.TinTaiTro;
import com.mitevel.baomoi24h.model.VideoCategory;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.model.Websites;
import com.mitevel.baomoi24h.tienich.weather.model.WeatherItem;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.paperdb.Paper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * One thread, so queued Paper cache writes run one at a time off the response thread.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Null until loadWebsites has read a cached copy or received a reply.
     */
    private static Websites websites;
    /**
     * Website id to Website, rebuilt by buildWebsiteMap from websites.
     */
    private static SparseArray<Website> websiteMap = new SparseArray<>();

    private static Gson gson = new Gson();

    public static Websites getWebsites() {
        return websites;
    }

    /**
     * Fetches one page of a source and topic, starting after the cursor last. On failure it falls
     * back to the cached copy unless noCacheFallback is set. Each good reply is cached under
     * source, topic and last, so a cache hit needs the same three values.
     */
    public static void loadArticles(final int source, final int topic, final int length, final long last,
                                    final boolean noCacheFallback, final ArticleDataCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/articlev2")
                .addQueryParameter("source", String.valueOf(source))
                .addQueryParameter("topic", String.valueOf(topic))
                .addQueryParameter("length", String.valueOf(length))
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        // Without a cached copy for these values, loadCachedArticles does not call
                        // the callback.
                        if (!noCacheFallback)
                            loadCachedArticles(source, topic, length, last, callback);
                        else
                            callback.onArticleDataReceived(null);
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        final ArticleData resp = gson.fromJson(result.toString(),
                                ArticleData.class);
                        // A reply without data is taken as a failed request.
                        if (resp.getData() == null) {
                            // Reuses the error path, so a reply with no data gets the same cache
                            // fallback as a network failure.
                            onError(null);
                            return;
                        }
                        // The caller gets the data before the cache write is queued, so the write
                        // never delays the UI.
                        callback.onArticleDataReceived(resp);
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                // For example, source 5, topic 12, last 0 is stored as
                                // key_cache_all_articles_5_12_0.
                                Paper.book().write("key_cache_all_articles_" + source + "_" + topic + "_" + last, resp);
                            }
                        });
                    }
                });
    }

    public static void loadEventInfo(final int eventId, final ArticleListCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/admin/eventinfo")
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .addQueryParameter("eventId", String.valueOf(eventId))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        callback.onArticleList(null);
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        final EventInfoData resp = gson.fromJson(result.toString(), EventInfoData.class);

                        // With no data block the caller gets null, the same as a network error.
                        if (resp.getData() != null) {
                            callback.onArticleList(resp.getData().getContentArticle());
                        } else
                            callback.onArticleList(null);

                    }
                });
    }

    /**
     * Fills websites from the Paper cache at once, then refreshes it from the network. A failed
     * request leaves the cached list in place.
     */
    public static void loadWebsites(final Context context) {
        loadCachedWebsites();
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/website")
                .setPriority(Priority.HIGH)
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // Throws JSONException when the reply has no data object, leaving the
                            // previous list in place.
                            websites = gson.fromJson(result.getJSONObject("data").toString(), Websites.class);
                            executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    Paper.book().write("key_cache_all_websites", websites);
                                }
                            });
                            // The map is rebuilt here as well, so lookups by id see the new list.
                            buildWebsiteMap();
                            // Tells listeners that the website list has changed, so they can read
                            // it again.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new OnNewDataEvent(Websites.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Runs before the asynchronous reply arrives, so the map is built from the cached list
        // right away.
        buildWebsiteMap();
    }

    public static void loadEvents(final EventDataCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/admin/events")
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        callback.onEventData(null);
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        final EventData resp = gson.fromJson(result.toString(), EventData.class);
                        callback.onEventData(resp);
                    }
                });
    }

    public static void loadTinTaiTro(final TinTaiTroListCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/articles/tintaitro")
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        callback.onTinTaiTroList(null);
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        Type listType = new TypeToken<List<TinTaiTro>>() {
                        }.getType();
                        try {
                            // The data field must be a JSON array here; otherwise the callback
                            // gets null.
                            List<TinTaiTro> list = new Gson().fromJson(result.getJSONArray("data").toString(), listType);
                            callback.onTinTaiTroList(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onTinTaiTroList(null);
                        }
                    }
                });
    }

    public static void loadVideoCategories(final VideoCategoryListCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/website/videocat")
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        callback.onVideoCategoryList(null);
                    }

                    @Override
                    public void onResponse(JSONObject result) {

                        Type listType = new TypeToken<List<VideoCategory>>() {
                        }.getType();
                        try {
                            // Categories sit in the topic array inside the data object.
                            List<VideoCategory> list = new Gson().fromJson(result.getJSONObject("data").getJSONArray("topic").toString(), listType);

                            // A null parse result reaches no callback.
                            if (list != null) {
                                callback.onVideoCategoryList(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onVideoCategoryList(null);
                        }
                    }
                });
    }

    /**
     * Sends a like for the article with its id and post time; the result is only logged and errors
     * are ignored.
     */
    public static void likeArticle(final Article article) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/articles/like")
                .addQueryParameter("articleId", article.getArticleId())
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .addQueryParameter("pubdate", String.valueOf(article.getPosttime()))
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                    }

                    @Override
                    public void onResponse(JSONObject result) {

                        try {
                            if (result.getInt("code") == 200) {
                                Log.e("ffff", "like article " + article.getTitle() + " success");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void loadArticlePage(final String url, final long last, final TimedArticleListCallback callback) {
        // The caller supplies the endpoint URL; the page size is fixed at 20 items.
        AndroidNetworking.get(url)
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .addQueryParameter("length", "20")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onError(ANError error) {
                        // Here -1 stands in for the next cursor whenever there are no articles to
                        // return.
                        callback.onTimedArticleList(null, -1);
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        if (response == null) {
                            callback.onTimedArticleList(null, -1);
                            return;
                        }

                        final ArticleData resp = gson.fromJson(response.toString(),
                                ArticleData.class);
                        if (resp.getData() == null) {
                            callback.onTimedArticleList(null, -1);
                            return;
                        }

                        // Passes the page together with the server's next cursor, which the caller
                        // sends as last to get the page after.
                        callback.onTimedArticleList(resp.getData().getArticles(), resp.getData().getLast());
                    }
                });
    }

    public static void loadArticleInfo(final String articleId, final ArticleCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/articles/info")
                .addQueryParameter("articleId", articleId)
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        callback.onArticle(null);
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            // Parses only the data object into an Article; a reply without it
                            // yields null.
                            Article article = gson.fromJson(result.getJSONObject("data").toString(), Article.class);
                            callback.onArticle(article);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onArticle(null);
                        }
                    }
                });
    }

    public static void loadKqxs(String day, final KqxsListCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/kqxs")
                .addQueryParameter("day", day)
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        callback.onKqxsList(null);
                    }

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Throws JSONException when data or kqxsLists is missing, which sends
                            // null to the callback.
                            JSONArray kqxsLists = response.getJSONObject("data").getJSONArray("kqxsLists");

                            Type listType = new TypeToken<ArrayList<KQXS>>() {
                            }.getType();
                            List<KQXS> list = new Gson().fromJson(kqxsLists.toString(), listType);

                            callback.onKqxsList(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onKqxsList(null);
                        }

                    }
                });
    }

    public static void loadWeather(String day, final WeatherCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/weather")
                .addQueryParameter("day", day)
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        callback.onWeather(null, null, null);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject data = response.getJSONObject("data");
                            Type listType = new TypeToken<ArrayList<WeatherItem>>() {
                            }.getType();
                            // All three arrays must be there: if any is missing, the exception
                            // path sends three nulls, even when the others parsed.
                            callback.onWeather(gson.fromJson(data.getJSONArray("today").toString(), listType),
                                    gson.fromJson(data.getJSONArray("tomorrow").toString(), listType),
                                    gson.fromJson(data.getJSONArray("week").toString(), listType));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onWeather(null, null, null);
                        }
                    }
                });
    }

    public static void loadRelativeArticles(String articleId, boolean isVideo, int topicId, long last,
                                            final ArticleListCallback callback) {
        // isVideo only picks the endpoint; the query parameters are the same for both.
        AndroidNetworking.get(isVideo ? "http://api.newsreader.example/reader/api/v1.0/articles/relative_video"
                        : "http://api.newsreader.example/reader/api/v1.0/articles/relative")
                .addQueryParameter("articleId", articleId)
                .addQueryParameter("topicId", String.valueOf(topicId))
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onError(ANError error) {
                        callback.onArticleList(null);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            callback.onArticleList(null);
                            return;
                        }

                        final ArticleData resp = gson.fromJson(response.toString(),
                                ArticleData.class);
                        if (resp.getData() == null) {
                            callback.onArticleList(null);
                            return;
                        }
                        callback.onArticleList(resp.getData().getArticles());
                    }
                });
    }

    /**
     * Asks for articles matching the reading history in logs. Unlike loadArticles, every failure
     * goes straight to the callback as null.
     */
    public static void loadPersonalArticles(List<ReadLog> logs, final int length, final long last, final boolean noCacheFallback, final ArticleDataCallback callback) {
        // An empty history sends no request and reaches no callback.
        if (logs.size() == 0) return;

        List<Integer> sourceIds = new ArrayList<>();
        List<Integer> topicIds = new ArrayList<>();


        // Builds two parallel lists: logs (site 3, category 7) and (site 5, category 2) become
        // sources "3,5" and topics "7,2".
        for (ReadLog log : logs) {
            sourceIds.add(log.getSiteId());
            topicIds.add(log.getCategoryId());
        }

        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/articlev2/personal")
                .addQueryParameter("sources", TextUtils.join(",", sourceIds))
                .addQueryParameter("topics", TextUtils.join(",", topicIds))
                .addQueryParameter("length", String.valueOf(length))
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onError(ANError error) {
                        callback.onArticleDataReceived(null);
                    }

                    @Override
                    public void onResponse(JSONObject result) {
                        final ArticleData resp = gson.fromJson(result.toString(), ArticleData.class);

                        if (resp.getData() == null) {
                            callback.onArticleDataReceived(null);
                            return;
                        }
                        callback.onArticleDataReceived(resp);
                    }
                });
    }

    public static SparseArray<Website> getWebsiteMap() {
        return websiteMap;
    }

    /**
     * Returns whatever loadArticles cached for the same source, topic and last, through the same
     * callback.
     */
    private static void loadCachedArticles(int source, int topic, int length, long last, ArticleDataCallback callback) {
        ArticleData resp = Paper.book().read("key_cache_all_articles_" + source + "_" + topic + "_" + last);

        if (resp != null) {
            OnNewDataEvent event = new OnNewDataEvent(ArticleData.class);
            event.setKey(source + "_" + topic);
            callback.onArticleDataReceived(resp);
        }
    }

    /**
     * Fetches up to 50 pushed articles after the cursor last.
     */
    public static void loadAllPushArticles(final int last, final ArticleListCallback callback) {
        AndroidNetworking.get("http://api.newsreader.example/reader/api/v1.0/articles/getAllPush")
                .addQueryParameter("last", String.valueOf(last))
                .addQueryParameter("db24h", ArticleUtils.generateScrambledCode("OBUG63LPORSWC3J2"))
                .addQueryParameter("length", "50")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onError(ANError error) {
                        callback.onArticleList(null);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            callback.onArticleList(null);
                            return;
                        }

                        final ArticleData resp = gson.fromJson(response.toString(),
                                ArticleData.class);
                        if (resp.getData() == null) {
                            callback.onArticleList(null);
                            return;
                        }

                        callback.onArticleList(resp.getData().getArticles());
                    }
                });
    }

    /**
     * Same as loadWebsites: the cache is reread first, then the network is asked again.
     */
    public static void reloadWebsites(Context context) {
        loadWebsites(context);
    }

    /**
     * Does nothing while there is no list, so the map keeps its old entries until a list is
     * loaded.
     */
    private static void buildWebsiteMap() {
        if (websites != null && websites.getWebsites() != null) {
            // Sites the new list no longer has are dropped.
            websiteMap.clear();
            for (Website w : websites.getWebsites()) {
                websiteMap.put(w.getId(), w);
                // Each website also builds its own category map, so its categories can be looked
                // up after a rebuild.
                w.buildCategoryMap();
            }
        }
    }

    private static void loadCachedWebsites() {
        // Paper returns null when nothing is cached, which leaves websites null until a reply
        // arrives.
        websites = Paper.book().read("key_cache_all_websites");
    }
}
