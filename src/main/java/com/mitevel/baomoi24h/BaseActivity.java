/*
 * Shared base for the app's activities: it wraps the context for ViewPump, sets up analytics,
 * starts the website list load when none is loaded, and listens on the default EventBus while
 * started. An article push is first resolved through ApiClient.loadArticleInfo and only then built
 * into a dialog, while a link push goes straight to its dialog. Both dialogs reuse one layout and
 * the single pushDialog field, so a new push replaces the open one. Both also record the article
 * id or url in the application's pendingArticleIds, and later pushes with the same key are
 * dropped. It also holds weather lists for adapters and ranks visited categories to update topic
 * subscriptions.
 */
package com.mitevel.baomoi24h;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleCallback;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.OnPushArticleEvent;
import com.mitevel.baomoi24h.model.OnPushLinkEvent;
import com.mitevel.baomoi24h.tienich.weather.adapter.WeatherAdapter;
import com.mitevel.baomoi24h.tienich.weather.model.WeatherItem;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

  /**
   * Application instance, cast in onCreate; its pendingArticleIds and mostVisitedCategories live
   * on the application and so are shared across activities.
   */
  protected MyApplication app;
  /**
   * May be null; trackEvent checks it before sending.
   */
  protected Tracker tracker;

  private FirebaseAnalytics firebaseAnalytics;

  /**
   * Writes the current time under "lastUpdate" with commit, a synchronous write, and returns the
   * same millis; the calendar is not changed between the two reads, so both reads give equal
   * values.
   */
  public static long saveLastUpdateTime(SharedPreferences pref) {
    Calendar calendar = Calendar.getInstance();
    long time = calendar.getTimeInMillis();
    SharedPreferences.Editor editor = pref.edit();
    editor.putLong("lastUpdate", time).commit();
    return calendar.getTimeInMillis();
  }

  /**
   * Sends a Google Analytics event, and does nothing when the application handed back no tracker.
   */
  protected void trackEvent(String category, String action, String label) {
    if (tracker != null) {
      tracker.send(new HitBuilders.EventBuilder()
          .setCategory(category)
          .setAction(action)
          .setLabel(label)
          .build());
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context with ViewPump sends layout inflation in every subclass through its
    // interceptors.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    app = (MyApplication) getApplication();
    tracker = app.getTracker();

    firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    // The website list is loaded only while ApiClient has none, so later activities reuse the
    // loaded list.
    if (ApiClient.getWebsites() == null) {
      ApiClient.loadWebsites(this);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop means push events reach only a started
    // activity; a subclass overriding these must call super, or it either misses events or leaves
    // its registration behind.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  public String keyword = "";

  /**
   * Weather lists that createWeatherAdapter chooses between.
   */
  public List<WeatherItem> weekWeather = new ArrayList<>();
  public List<WeatherItem> todayWeather = new ArrayList<>();
  public List<WeatherItem> tomorrowWeather = new ArrayList<>();

  /**
   * Type 0 picks todayWeather and 1 picks tomorrowWeather; any other value, for example 2 or -1,
   * falls through to weekWeather.
   */
  public WeatherAdapter createWeatherAdapter(int type) {
    WeatherAdapter adapter = null;
    if (type == 0) {
      adapter = new WeatherAdapter(this, todayWeather);
    } else if (type == 1) {
      adapter = new WeatherAdapter(this, tomorrowWeather);
    } else {
      adapter = new WeatherAdapter(this, weekWeather);
    }
    return adapter;
  }

  /**
   * One dialog per activity, shared by both push dialogs; building a new one dismisses the
   * previous one first.
   */
  private Dialog pushDialog;

  /**
   * Runs on the main thread. A null article is ignored, and otherwise the article is fetched again
   * by id, so the dialog shows what loadArticleInfo returns.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(OnPushArticleEvent event) {
    Article article = event.getArticle();
    if (article == null) return;
    ApiClient.loadArticleInfo(article.getArticleId(), new ArticleCallback() {
      @Override
      public void onArticle(Article article) {
        showPushArticleDialog(article);
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(OnPushLinkEvent event) {
    // Title and url pass through unchanged; an empty url is rejected inside showPushLinkDialog.
    showPushLinkDialog(event.getTitle(), event.getUrl());
  }

  private void showPushArticleDialog(final Article article) {
    if (article == null) return;
    // The splash screen returns before the id is recorded, so the same push can still be shown
    // later in another activity.
    if (this instanceof SplashActivity) {
      return;
    }
    // Once an article id is recorded, later pushes for it are ignored.
    if (app.pendingArticleIds.contains(article.getArticleId())) return;
    app.pendingArticleIds.add(article.getArticleId());

    if (pushDialog != null) pushDialog.dismiss();
    pushDialog = new Dialog(this);
    pushDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (pushDialog.getWindow() != null) {
      pushDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // A transparent window background with a 0.7 dim lets the layout's own shape sit over the
      // darkened screen.
      pushDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      WindowManager.LayoutParams lp = pushDialog.getWindow().getAttributes();
      lp.dimAmount = 0.7f;
      pushDialog.getWindow().setAttributes(lp);
    }

    pushDialog.setContentView(R.layout.dialog_push_article);
    // With cancelling and outside touches off, only the two buttons close the dialog.
    pushDialog.setCancelable(false);
    pushDialog.setCanceledOnTouchOutside(false);

    /* Hook views */
    TextView headerText = pushDialog.findViewById(R.id.text_header);
    TextView titleText = pushDialog.findViewById(R.id.text_title);
    ImageView coverImage = pushDialog.findViewById(R.id.image_cover);

    Button cancelButton = pushDialog.findViewById(R.id.button_cancel);
    Button actionButton = pushDialog.findViewById(R.id.button_ok);

    ThemeUtils.applyBackgroundTheme(pushDialog.findViewById(R.id.layout_root));
    ThemeUtils.applyTextTheme(titleText);
    ThemeUtils.applyBackgroundTheme(headerText);

    titleText.setText(article.getTitle());
    // The cover image is loaded through ImageLoader, which receives this activity as its context.
    ImageLoader.loadImageIfEnabled(this, article.getCoverUrl(), coverImage);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // In MainActivity, cancelling also calls showBadge(3) before the dialog closes.
        if (BaseActivity.this instanceof MainActivity) {
          ((MainActivity) BaseActivity.this).showBadge(3);
        }
        pushDialog.dismiss();
      }
    });
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pushDialog.dismiss();
        // The dialog is dismissed before the article opens, so it does not stay over the activity
        // being left.
        ArticleUtils.openArticle(BaseActivity.this, article, false, null, -1);
      }
    });

    // The dialog is shown only if the activity is not finishing, because the article callback can
    // arrive after the user has left.
    if (!isFinishing()) {
      pushDialog.show();
    }
  }

  /**
   * Link variant of the article dialog: it uses the same layout, hides the cover, and its OK
   * button opens the url in WebViewActivity.
   */
  private void showPushLinkDialog(String title, final String url) {
    if (TextUtils.isEmpty(url)) return;
    if (this instanceof SplashActivity) {
      return;
    }
    // Urls share pendingArticleIds with article ids, so each url is shown only once.
    if (app.pendingArticleIds.contains(url)) return;
    app.pendingArticleIds.add(url);

    if (pushDialog != null) pushDialog.dismiss();
    pushDialog = new Dialog(this);
    pushDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (pushDialog.getWindow() != null) {
      pushDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      pushDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      WindowManager.LayoutParams lp = pushDialog.getWindow().getAttributes();
      lp.dimAmount = 0.7f;
      pushDialog.getWindow().setAttributes(lp);
    }

    pushDialog.setContentView(R.layout.dialog_push_article);
    pushDialog.setCancelable(false);
    pushDialog.setCanceledOnTouchOutside(false);

    /* Hook views */
    TextView headerText = pushDialog.findViewById(R.id.text_header);
    TextView titleText = pushDialog.findViewById(R.id.text_title);
    ImageView coverImage = pushDialog.findViewById(R.id.image_cover);

    Button cancelButton = pushDialog.findViewById(R.id.button_cancel);
    Button actionButton = pushDialog.findViewById(R.id.button_ok);

    ThemeUtils.applyBackgroundTheme(pushDialog.findViewById(R.id.layout_root));
    ThemeUtils.applyTextTheme(titleText);
    ThemeUtils.applyBackgroundTheme(headerText);

    titleText.setText(title);
    // A link push has no cover image, so the view is removed from the layout instead of staying
    // blank.
    coverImage.setVisibility(View.GONE);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (BaseActivity.this instanceof MainActivity) {
          ((MainActivity) BaseActivity.this).showBadge(3);
        }
        pushDialog.dismiss();
      }
    });
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pushDialog.dismiss();
        WebViewActivity.start(BaseActivity.this, url);
      }
    });

    if (!isFinishing()) {
      pushDialog.show();
    }
  }

  /**
   * Orders the keys of mostVisitedCategories by count, highest first, and passes at most the first
   * three to updateTopicSubscriptions. The comparator never returns 0, so keys with equal counts
   * are all kept rather than merged, and a tying key is placed after the keys already in the tree.
   * For example, counts {5:10, 2:40, 9:25, 7:3} give the order 2, 9, 5, 7 and the list [2, 9, 5].
   * Fewer than three keys give a shorter list, and an empty map gives an empty list.
   */
  protected void refreshTopThree() {
    Comparator<Integer> comparator = new Comparator<Integer>() {
      public int compareCounts(Integer key1, Integer key2) {
        if (app.mostVisitedCategories.get(key1) > app.mostVisitedCategories.get(key2)) return -1;
        return 1;
      }

      @Override
      public int compare(Integer o1, Integer o2) {
        return compareCounts(o1, o2);
      }
    };

    TreeMap<Integer, Integer> entries = new TreeMap<>(comparator);
    entries.putAll(app.mostVisitedCategories);
    List<Integer> list = new ArrayList<>();
    Set<Integer> keys = entries.keySet();
    Object[] array = keys.toArray();
    // The loop walks the key array in comparator order and stops as soon as three keys are
    // collected.
    for (int i = 0; i < keys.size(); i++) {
      list.add((Integer)array[i]);
      if (list.size() == 3) break;
    }
    app.updateTopicSubscriptions(list);
  }
}
