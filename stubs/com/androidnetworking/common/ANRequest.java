// Stand-in for Fast Android Networking's ANRequest and its GetRequestBuilder
// (com.androidnetworking.common), which are not served here. A request runs a GET through OkHttp 3
// (served) on a background thread, higher priorities first, and calls its listener back on the
// main thread. A bad URL, a failed connection, an HTTP error status or a body that can't be parsed
// goes to the listener's onError.
//
// The news API host setting lives here and only here: when the Java system property newsapi.url is
// set (for example http://127.0.0.1:8089), a request to one of the API_HOSTS goes to that scheme,
// host and port instead, with its path and query unchanged. Unset, URLs go out as written.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    public static final String API_URL_PROPERTY = "newsapi.url";
    private static final List<String> API_HOSTS = Arrays.asList(
            "api.newsreader.example", "api.news-reader.example", "api.news.example");

    private static final OkHttpClient client = new OkHttpClient();
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 0L,
            TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
    private static final AtomicLong sequence = new AtomicLong();

    private final String url;
    private final Map<String, String> queryParameters;
    private final Priority priority;

    private ANRequest(GetRequestBuilder builder) {
        url = builder.url;
        queryParameters = new LinkedHashMap<>(builder.queryParameters);
        priority = builder.priority;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        executor.execute(new Call() {
            @Override
            Object parse(String body) throws JSONException {
                return new JSONObject(body);
            }

            @Override
            void deliver(Object result) {
                listener.onResponse((JSONObject) result);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsString(final StringRequestListener listener) {
        executor.execute(new Call() {
            @Override
            Object parse(String body) {
                return body;
            }

            @Override
            void deliver(Object result) {
                listener.onResponse((String) result);
            }

            @Override
            void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    private String fetch() throws ANError {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new ANError("Bad URL: " + url);
        }
        HttpUrl.Builder target = toApiBase(parsed).newBuilder();
        for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
            target.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        Request request = new Request.Builder().url(target.build()).get().build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new ANError("HTTP " + response.code() + ": " + text);
            }
            return text;
        } catch (IOException e) {
            throw new ANError(e);
        }
    }

    /**
     * Unlike the library, which sends URLs as given, this rewrites only the scheme, host and port
     * of a listed API host. A property value that HttpUrl can't parse fails every such request
     * with an ANError instead of leaving the URL alone.
     */
    private static HttpUrl toApiBase(HttpUrl url) throws ANError {
        String base = System.getProperty(API_URL_PROPERTY);
        if (base == null || base.isEmpty() || !API_HOSTS.contains(url.host())) {
            return url;
        }
        HttpUrl baseUrl = HttpUrl.parse(base);
        if (baseUrl == null) {
            throw new ANError("Bad " + API_URL_PROPERTY + ": " + base);
        }
        return url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
    }

    /** One queued request: fetched and parsed on a worker thread, answered on the main thread. */
    private abstract class Call implements Runnable, Comparable<Call> {
        private final long order = sequence.getAndIncrement();

        abstract Object parse(String body) throws JSONException;

        abstract void deliver(Object result);

        abstract void fail(ANError error);

        @Override
        public void run() {
            Object outcome;
            try {
                outcome = parse(fetch());
            } catch (ANError e) {
                outcome = e;
            } catch (JSONException | RuntimeException e) {
                outcome = new ANError(e);
            }
            final Object result = outcome;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (result instanceof ANError) {
                        fail((ANError) result);
                    } else {
                        deliver(result);
                    }
                }
            });
        }

        @Override
        public int compareTo(Call other) {
            int byPriority = other.priority().ordinal() - priority().ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }

        private Priority priority() {
            return priority;
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
