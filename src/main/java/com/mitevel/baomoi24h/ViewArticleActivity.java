/*
 * Shows one news article as a vertical list of rows. jsoup parses the article's HTML into
 * NativeAdItem rows (header, paragraphs, images, videos, ads, a menu footer and a related-news
 * footer), and HtmlContentAdapter turns those rows into views. onCreate reads the intent extras
 * and stored preferences, swaps in a cached copy of the article if one exists, and renders what it
 * has; it fetches the full article when the content is missing. Related news and then TinTaiTro
 * items load asynchronously into one shared list, shown by the footer's nested list. Text size,
 * brightness and dark mode are changed from a popup and persisted with Paper.
 */
package com.mitevel.baomoi24h;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.mitevel.baomoi24h.adapter.AdmobAdHolder;
import com.mitevel.baomoi24h.adapter.FacebookAdHolder;
import com.mitevel.baomoi24h.adapter.RelativeNewsAdapter;
import com.mitevel.baomoi24h.adapter.SystemAdHolder;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleCallback;
import com.mitevel.baomoi24h.api.ArticleListCallback;
import com.mitevel.baomoi24h.api.ArticleStore;
import com.mitevel.baomoi24h.api.TinTaiTroListCallback;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ImageInArticle;
import com.mitevel.baomoi24h.model.ReadLog;
import com.mitevel.baomoi24h.model.TinTaiTro;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.NativeAdItem;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.github.angads25.toggle.LabeledSwitch;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.nodes.Element;

public class ViewArticleActivity extends BaseActivity implements View.OnClickListener {

   /**
    * Body text size in sp, read by every content and header bind. Its 18 default is overwritten by
    * loadPreferences, whose stored value wins over the tablet scaling in onCreate.
    */
   private float textSize = 18;
   /**
    * Screen brightness from the popup seek bar. The stored default of -1 leaves the seek bar at
    * its layout position.
    */
   private int brightness = 50;
   /**
    * Bounds for the font buttons: 10 to 24 sp on phones, and 15 to 36 on tablets after the 1.5
    * scaling in onCreate.
    */
   private float minTextSize = 10;
   private float maxTextSize = 24;
   private boolean isBookmarked;

   @BindView(R.id.button_bookmark) ImageButton mBookmarkButton;
   @BindView(R.id.button_font_size) ImageButton mFontSizeButton;
   @BindView(R.id.button_back) ImageButton mBackButton;
   @BindView(R.id.list) RecyclerView mRecyclerView;
   @BindView(R.id.root) View mRootLayout;
   @BindView(R.id.nav_bottom) View mNavLayout;
   @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;

   private Article article;
   private HtmlContentAdapter htmlContentAdapter;
   private boolean fromNotification;
   private boolean fromEvent;
   private int eventId;
   private Typeface typefaceRegular;
   private Typeface typefaceMedium;
   private Website website;
   private RelativeNewsAdapter relativeNewsAdapter;
   private List<Article> relatedArticles = new ArrayList<>();
   private boolean fromRelative;
   /**
    * Created during construction on the main thread; it delays the site and category read count.
    */
   private Handler handler = new Handler();
   private boolean fromPersonalNews;
   private boolean readLogged;
   /**
    * Placeholder content. onCreate compares an article's content against this exact string, so a
    * copy still marked as loading is fetched again rather than shown as finished.
    */
   private String loadingHtml = "<p>Đang tải dữ liệu bài báo...</p>";

   /**
    * Direct video URLs found in the content, plus each API-resolved URL appended as its response
    * arrives. renderContent empties it before every parse.
    */
   List<String> videoUrls = new ArrayList<>();
   /**
    * Endpoints from db24h_api attributes. Each API video row stores its ordinal as its content;
    * handleContentClick and the fetch loop in renderContent both look up the endpoint by that
    * index.
    */
   private List<String> videoApiUrls;

   /**
    * Order matters here. The text size is scaled for tablets before loadPreferences may replace
    * it. The bookmark icon and the related-news request use the intent's article. Only then is the
    * cached copy swapped in and rendered.
    */
   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_view_article);
      ButterKnife.bind(this);

      article = (Article) getIntent().getSerializableExtra("article");
      fromNotification = getIntent().getBooleanExtra("from_notification", false);
      fromEvent = getIntent().getBooleanExtra("from_event", false);
      fromRelative = getIntent().getBooleanExtra("from_relative", false);
      fromPersonalNews = getIntent().getBooleanExtra("from_personal_news", false);
      website = (Website) getIntent().getSerializableExtra("from_website");
      eventId = getIntent().getIntExtra("event_id", -1);

      typefaceRegular =
          Typeface.createFromAsset(getAssets(), "fonts/SF-UI-Text-Regular.ttf");
      typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/SF-UI-Text-Medium.ttf");

      if (getResources().getBoolean(R.bool.is_tablet)) {
         textSize = textSize * 1.5f;
         minTextSize = minTextSize * 1.5f;
         maxTextSize = maxTextSize * 1.5f;
      }
      loadPreferences();

      updateBookmarkIcon();
      loadRelatedNews();

      // check article exists in cache
      Article a = app.articleCache.get(article.getArticleId());
      // The cache is keyed by article id and filled by loadArticle, so reopening an article in the
      // same process can show it without waiting for the network.
      if (a != null) {
         // found article from cache
         article = a;
      }

      // Empty content, or content still equal to the placeholder, means the full article is not
      // known yet. The header and a placeholder paragraph appear at once, and loadArticle renders
      // again if its fetch succeeds.
      if (TextUtils.isEmpty(article.getContent())
          || article.getContent().equals(loadingHtml)) {
         article.setContent(loadingHtml); // indicate that it's loading
         renderContent();
         loadArticle();
      } else {
         renderContent();
      }

      // A pull-to-refresh fetches both the article and its related list again; loadArticle stops
      // the spinner.
      mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override public void onRefresh() {
            loadArticle();
            loadRelatedNews();
         }
      });
   }

   /**
    * Fetches the article by id. A non-null result replaces the field, goes into the cache and is
    * re-rendered, which rebuilds the adapter from scratch. A null result keeps what is shown. The
    * refresh indicator is cleared in both cases.
    */
   private void loadArticle() {
      ApiClient.loadArticleInfo(article.getArticleId(), new ArticleCallback() {
         @Override public void onArticle(Article a) {
            if (a != null) {
               article = a;
               app.articleCache.put(article.getArticleId(), article);
               renderContent();
            }
            mRefreshLayout.setRefreshing(false);
         }
      });
   }

   /**
    * Keeps two counters in app state and writes each to Paper on app.executor. The site and
    * category counter is bumped 5000 ms later, only when the screen was not opened from personal
    * news and only if the activity is not finishing by then. The per-type counter is bumped at
    * once on every call.
    */
   private void recordReadStats() {
      if (!fromPersonalNews) {
         handler.postDelayed(new Runnable() {
            @Override public void run() {
               if (!isFinishing()) {
                  ReadLog log =
                      new ReadLog(article.getSiteId(), article.getCatId());
                  Integer count = app.readLogCounts.get(log);
                  if (count != null) {
                     // ++count raises the value before put, so a key at 4 is stored as 5. A key
                     // not yet present starts at 1 in the branch below.
                     app.readLogCounts.put(log, ++count);
                     Log.e("ffff", "log read "
                                       + article.getSiteId()
                                       + " - "
                                       + article.getCatId()
                                       + " count: "
                                       + count);
                  } else {
                     app.readLogCounts.put(log, 1);
                     Log.e("ffff", "log read "
                                       + article.getSiteId()
                                       + " - "
                                       + article.getCatId()
                                       + " count: 1");
                  }

                  // The whole map is rewritten on each count, off the main thread.
                  app.executor.submit(new Runnable() {
                     @Override public void run() {
                        Paper.book().write("key_most_visited_web_and_category",
                            app.readLogCounts);
                     }
                  });
               }
            }
         }, 5000);
      }

         // This block sits outside the fromPersonalNews check, so every call counts the article's
         // type, with no delay.
         Integer countCategory = app.mostVisitedCategories.get(article.getType());
         if (countCategory != null) {
            app.mostVisitedCategories.put(article.getType(), ++countCategory);
         } else {
            app.mostVisitedCategories.put(article.getType(), 1);
         }

         app.executor.submit(new Runnable() {
            @Override public void run() {
               Paper.book().write("most_visited_category", app.mostVisitedCategories);
            }
         });
   }

   /**
    * Picks the analytics category by precedence: Reading_Log by default, Push_Log from a
    * notification, and Event_Log from an event, with the event id replacing the website id.
    * Relative_Log overrides all others. For example, an article opened from a notification and a
    * related link logs Relative_Log. The label stays -1 when neither a website nor an event
    * applies.
    */
   private void logReadEvent() {
      String category = "Reading_Log";
      if (fromNotification) {
         category = "Push_Log";
      }
      int websiteId = -1;
      if (website != null) {
         websiteId = website.getId();
      }

      if (fromEvent) {
         websiteId = eventId;
         category = "Event_Log";
      }

      if (fromRelative) {
         category = "Relative_Log";
      }

      trackEvent(category, article.getTitle(), String.valueOf(websiteId));
   }

   /**
    * A zero posttime returns before any adapter exists, which leaves relativeNewsAdapter null and
    * makes the footer bind skip its list. Otherwise a new adapter is built over the shared
    * relatedArticles list. isVideo is true when getSubVideo() is positive and goes to both the
    * adapter and the request.
    */
   private void loadRelatedNews() {

      if (article.getPosttime() == 0) return; // can't get related news

      boolean isVideo = article.getSubVideo() > 0;
      relativeNewsAdapter =
          new RelativeNewsAdapter(this, relatedArticles, false, isVideo, -1, true);

      ApiClient.loadRelativeArticles(article.getArticleId(), isVideo, article.getSubVideo(),
          article.getPosttime(), new ArticleListCallback() {
             @Override public void onArticleList(List<Article> articles) {
                // On success the list is refilled in place, so any adapter already attached to the
                // footer over relatedArticles sees the change. The last content row is rebound;
                // renderContent always adds the footer last. Only then are TinTaiTro items
                // requested, so their positions count against the new list.
                if (articles != null) {
                   relatedArticles.clear();
                   relatedArticles.addAll(articles);
                   relativeNewsAdapter.notifyDataSetChanged();

                   if (htmlContentAdapter != null
                       && htmlContentAdapter.getItemCount() > 0) {
                      htmlContentAdapter.notifyItemChanged(htmlContentAdapter.getItemCount() - 1);
                   }

                   loadSponsoredNews();
                }
             }
          });
   }

   private void loadSponsoredNews() {
      ApiClient.loadTinTaiTro(new TinTaiTroListCallback() {
         @Override public void onTinTaiTroList(List<TinTaiTro> sponsoredNews) {
            insertSponsoredNews(sponsoredNews);
         }
      });
   }

   /**
    * Each TinTaiTro with a position string is inserted, wrapped in a new Article, at every listed
    * index smaller than the current size; larger indexes are skipped. Insertions shift later rows,
    * so each index is read against the grown list. With 10 articles and positions 2 and 5, the
    * first lands at 2, and the second at 5 of the 11-row list.
    */
   private void insertSponsoredNews(List<TinTaiTro> sponsoredNews) {
      if (sponsoredNews == null) return;

      for (TinTaiTro tinTaiTro : sponsoredNews) {
         if (!TextUtils.isEmpty(tinTaiTro.getPositionRelative())) {
            List<Integer> indexes =
                ArticleUtils.parseIntList(tinTaiTro.getPositionRelative());
            for (int i = 0; i < indexes.size(); i++) {
               int index = indexes.get(i);
               if (relatedArticles.size() > index) {
                  Article a = new Article();
                  a.setTinTaiTro(tinTaiTro);
                  relatedArticles.add(index, a);
                  relativeNewsAdapter.notifyItemInserted(index);
               }
            }
         }
      }
   }

   @OnClick(R.id.button_back) void back() {
      onBackPressed();
   }

   /**
    * Reads the bookmark state from ArticleStore; bookmark() afterwards flips this flag locally
    * instead of reading it again.
    */
   private void updateBookmarkIcon() {
      // update icon
      isBookmarked = ArticleStore.isBookmarked(article);
      if (isBookmarked) {
         mBookmarkButton.setImageResource(R.drawable.icon_bookmark_checked);
      } else {
         mBookmarkButton.setImageResource(R.drawable.icon_bookmark);
      }
   }

   /**
    * Re-tints the navigation bar, the background and the buttons, then rebinds every row, because
    * rows apply their ThemeUtils styling during binding.
    */
   private void applyTheme() {
      ThemeUtils.applyBackgroundTheme(mNavLayout);
      ThemeUtils.applyBackgroundTheme(mRootLayout);
      ThemeUtils.applyImageButtonTint(mBookmarkButton);
      ThemeUtils.applyImageButtonTint(mFontSizeButton);
      ThemeUtils.applyImageButtonTint(mBackButton);
      if (htmlContentAdapter != null) {
         htmlContentAdapter.notifyDataSetChanged();
      }
   }

   @Override public void finish() {
      super.finish();
   }

   /**
    * Rebinds all rows so the new size reaches the visible text, then persists size and brightness
    * together.
    */
   private void increaseTextSize() {
      textSize += 1;
      if (htmlContentAdapter != null) htmlContentAdapter.notifyDataSetChanged();
      savePreferences();
   }

   private void decreaseTextSize() {
      textSize -= 1;
      if (htmlContentAdapter != null) htmlContentAdapter.notifyDataSetChanged();
      savePreferences();
   }

   /**
    * Does nothing once the activity is finishing; it is also reached from network callbacks. The
    * article's URL travels with the video as bai_goc_url.
    */
   private void openVideo(String url) {
      if (isFinishing()) return;

      Intent intent = new Intent(this, VideoPlayerActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("bai_goc_url", article.getUrl());
      startActivity(intent);
   }

   /**
    * Shared by every instance of this activity. Its single thread makes loadContentImage's bitmap
    * fetches run one at a time, in submission order.
    */
   static ExecutorService executor = Executors.newFixedThreadPool(1);

   /**
    * The store is toggled first, and the local flag mirrors it from the value updateBookmarkIcon
    * read in onCreate.
    */
   @OnClick(R.id.button_bookmark) void bookmark() {
      ArticleStore.toggleBookmark(article);
      isBookmarked = !isBookmarked;

      String message;
      if (isBookmarked) {
         mBookmarkButton.setImageResource(R.drawable.icon_bookmark_checked);
         message = "Đã thêm vào tin đánh dấu";
      } else {
         mBookmarkButton.setImageResource(R.drawable.icon_bookmark);
         message = "Đã bỏ khỏi tin đánh dấu";
      }
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
   }

   @OnClick(R.id.button_font_size) void fontSize() {
      onShowPopupWindow(mFontSizeButton);
   }

   /**
    * Back from a notification goes to MainActivity. CLEAR_TOP with SINGLE_TOP reuses a running
    * instance and removes the activities above it, and then this one finishes. Other entries use
    * the normal back behavior.
    */
   @Override public void onBackPressed() {
      if (fromNotification) {
         Intent i = new Intent(this, MainActivity.class);
         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         startActivity(i);
         finish();
      } else {
         super.onBackPressed();
      }
   }

   @Override public void onClick(View view) {
      switch (view.getId()) {

      }
   }

   /**
    * Holds whichever text, image and play-icon views the inflated content layout provides. A
    * lookup missing from the layout stays null, which is why the resets at the top of the bind
    * check each one.
    */
   class ContentHolder extends RecyclerView.ViewHolder {
      private ImageView imageView;
      private ImageView playIcon;
      private TextView textView;

      ContentHolder(View itemView) {
         super(itemView);

         textView = (TextView) itemView.findViewById(R.id.text);
         imageView = (ImageView) itemView.findViewById(R.id.image);
         playIcon = (ImageView) itemView.findViewById(R.id.image_play);
      }
   }

   /**
    * Renders the rows built by renderContent. getItemViewType maps item type and tag name to a
    * view type, while onBindViewHolder casts the holder by item type alone, so the two methods
    * must agree on every special type.
    */
   class HtmlContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      private List<NativeAdItem> items;
      private Activity activity;
      private Article article;
      private boolean hasHeader = false;
      private boolean hasFooter = false;

      HtmlContentAdapter(Activity activity, List<NativeAdItem> list, Article a) {
         items = list;
         this.activity = activity;
         article = a;
      }

      @Override public int getItemCount() {
         return items.size();
      }

      @Override
      public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
         // Dispatch is by item type first. Only rows without a special type, which are the content
         // rows, fall through to the tag switch below.
         final NativeAdItem item = items.get(position);
         if (item.getItemType() == 1) {
            MyHeaderHolder header = (MyHeaderHolder) holder;
            header.bindHeader();
            return;
         }
         if (item.getItemType() == 33) {
            AdmobAdHolder ad = (AdmobAdHolder) holder;
            ad.bindAdItem(activity, item);
            return;
         }

         if (item.getItemType() == 22) {
            FacebookAdHolder ad = (FacebookAdHolder) holder;
            ad.bindAdWrapper(activity, item, this);
            return;
         }

         if (item.getItemType() == 44) {
            SystemAdHolder ad = (SystemAdHolder) holder;
            ad.bindConfiguredAd(activity);
            return;
         }

         // Listeners are reassigned on every bind. For an article already in app.likedArticleIds,
         // the thank-you label shows and the answers are hidden. Otherwise yes sends the like to
         // the API and to app state, while no only thanks the reader and hides the answers.
         if (item.getItemType() == 69) {  // article menu footer
            final FooterMenuHolder footerMenuHolder = (FooterMenuHolder) holder;
            footerMenuHolder.buttonXemBaiGoc.setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View view) {
                  WebViewActivity.start(activity, article.getUrl());
               }
            });

            footerMenuHolder.buttonShare.setOnClickListener(new View.OnClickListener() {
               @Override public void onClick(View view) {
                  ArticleUtils.showShareMenu(activity, article.getDocbaourl());
               }
            });

            if (app.likedArticleIds.contains(article.getArticleId())) {
               footerMenuHolder.mLabelHuuIchText.setText("Cảm ơn bạn đã góp ý!");
               footerMenuHolder.mAnswerLayout.setVisibility(View.INVISIBLE);
            } else {

               footerMenuHolder.mYesButton.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                     ApiClient.likeArticle(article);
                     footerMenuHolder.mLabelHuuIchText.setText("Cảm ơn bạn đã góp "
                                                                   + "ý!");
                     footerMenuHolder.mAnswerLayout.setVisibility(View.INVISIBLE);
                     app.likeArticle(article);
                  }
               });

               footerMenuHolder.mNoButton.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                     footerMenuHolder.mLabelHuuIchText.setText("Cảm ơn bạn đã góp "
                                                                   + "ý!");
                     footerMenuHolder.mAnswerLayout.setVisibility(View.INVISIBLE);
                  }
               });
            }
            return;
         }

         if (item.getItemType() == 3) { // footer
            FooterHolder footerHolder = (FooterHolder) holder;
            // A null related adapter means the request was skipped for a zero posttime, so the
            // footer stays as inflated.
            if (relativeNewsAdapter == null) return;
            // A footer list that already has an adapter is only refreshed and has its divider
            // re-themed. The layout manager, the decoration and the home link are set once, on the
            // first bind of that holder.
            if (footerHolder.bottomNews.getAdapter() != null) {
               footerHolder.bottomNews.getAdapter()
                   .notifyDataSetChanged(); // update the footer
               if (footerHolder.bottomNews.getItemDecorationCount() > 0) {
                  DividerItemDecoration dividerItemDecoration = (DividerItemDecoration) footerHolder.bottomNews.getItemDecorationAt(0);
                  dividerItemDecoration.setDrawable(!ThemeUtils.darkMode ? getResources().getDrawable(R.drawable.divider) : getResources().getDrawable(R.drawable.divider_dark));
               }
               return;
            } else {
               footerHolder.bottomNews.setAdapter(relativeNewsAdapter);
               LinearLayoutManager layoutManager;
               // Video articles get a horizontal strip. Other articles get a vertical list that
               // cannot scroll on its own, so it moves with the outer article list, plus a divider
               // at decoration index 0, which the refresh branch above reads back.
               if (ViewArticleActivity.this.article.getSubVideo() > 0) {
                  // horizontal recyclerView
                  layoutManager = new LinearLayoutManager(activity);
                  layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                  footerHolder.bottomNews.setLayoutManager(layoutManager);
               } else {
                  layoutManager = new LinearLayoutManager(activity) {
                     @Override public boolean canScrollVertically() {
                        return false;
                     }
                  };

                  footerHolder.bottomNews.setLayoutManager(layoutManager);
                  footerHolder.bottomNews.addItemDecoration(
                      new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                  DividerItemDecoration dividerItemDecoration =
                      (DividerItemDecoration) footerHolder.bottomNews.getItemDecorationAt(0);
                  dividerItemDecoration.setDrawable(!ThemeUtils.darkMode ? getResources().getDrawable(R.drawable.divider) : getResources().getDrawable(R.drawable.divider_dark));
               }

               footerHolder.mVeTrangChuText.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                     goHome();
                  }
               });
            }

            ThemeUtils.applyBackgroundTheme(footerHolder.divider);
            ThemeUtils.applyTextTheme(footerHolder.mTinCungMucText);

            // Label precedence: the layout's own text, then the video label, and the event label
            // wins when both apply.
            if (ViewArticleActivity.this.article.getSubVideo() > 0) {
               // tin video
               footerHolder.mTinCungMucText.setText("Tin Video khác");
            }
            if (fromEvent) {
               footerHolder.mTinCungMucText.setText("Tin trong sự kiện");
            }
            return;
         }

         // Holders are recycled across tags, so visibility, gravity and size are reset before the
         // tag decides what to show.
         final ContentHolder contentHolder = (ContentHolder) holder;
         if (contentHolder.textView != null) {
            ThemeUtils.applyTextTheme(contentHolder.textView);
            contentHolder.textView.setVisibility(View.GONE);
            contentHolder.textView.setGravity(Gravity.START);
            contentHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
         }

         if (contentHolder.playIcon != null) contentHolder.playIcon.setVisibility(View.GONE);
         if (contentHolder.imageView != null) contentHolder.imageView.setVisibility(View.GONE);

         switch (item.getTagName()) {
            default: // other text blocks (table, h2, ...) read as a paragraph
            case "p":
               contentHolder.textView.setVisibility(View.VISIBLE);
               contentHolder.textView.setTypeface(typefaceRegular);
               contentHolder.textView.setText(item.getContent());
               break;
            // A row reaches i either from the source or through getItemViewType, which renames an
            // em that does not follow an image or video. These rows also get the themed
            // background.
            case "i":
            case "tn":
               ThemeUtils.applyBackgroundTheme(contentHolder.textView);
               contentHolder.textView.setVisibility(View.VISIBLE);
               contentHolder.textView.setTypeface(typefaceRegular);
               contentHolder.textView.setText(item.getContent());
               break;
            case "strong":
            case "b":
               contentHolder.textView.setVisibility(View.VISIBLE);
               contentHolder.textView.setTypeface(typefaceMedium);
               contentHolder.textView.setText(item.getContent());
               break;

            // A caption after an image or video is centered at 80% of textSize, truncated to whole
            // sp: 18 gives 14.4, so 14.
            case "em":
               contentHolder.textView.setVisibility(View.VISIBLE);
               contentHolder.textView.setTypeface(typefaceRegular);
               contentHolder.textView.setText(item.getContent());
               contentHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                   (int) (textSize * 0.8f));
               contentHolder.textView.setGravity(Gravity.CENTER);
               break;
            // Tapping an image opens it full screen with its URL and this adapter's article, whose
            // image list renderContent filled.
            case "img":
               contentHolder.imageView.setVisibility(View.VISIBLE);
               ImageLoader.loadBannerImage(activity, item.getContent(), contentHolder.imageView);
               contentHolder.imageView.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                     Intent intent =
                         new Intent(activity, FullScreenImageActivity.class);
                     intent.putExtra("url", item.getContent());
                     intent.putExtra("article", article);
                     activity.startActivity(intent);
                  }
               });
               break;
            case "video":
               contentHolder.textView.setVisibility(View.GONE);
               contentHolder.imageView.setVisibility(View.VISIBLE);
               contentHolder.imageView.setBackgroundColor(Color.BLACK);
               contentHolder.playIcon.setVisibility(View.VISIBLE);

               // Type 0 holds a direct URL. Its first bind fetches a bitmap in the background and
               // keeps it on the item, so later binds reuse it. Type 1 still holds its ordinal and
               // is resolved on tap.
               if (item.getVideoType() == 0) {
                  if (item.getImage() == null) {
                     // loading -> showing image for this video on executor thread
                     loadContentImage(item, contentHolder.imageView, item.getContent(), article.getUrl());
                  } else {
                     // already has loaded thumb image, show it directly
                     contentHolder.imageView.setImageBitmap(item.getImage());
                  }

                  contentHolder.imageView.setOnClickListener(new View.OnClickListener() {
                     @Override public void onClick(View v) {
                        openVideo(item.getContent());
                     }
                  });
               } else {
                  contentHolder.imageView.setOnClickListener(new View.OnClickListener() {
                     @Override public void onClick(View view) {
                        handleContentClick(item, contentHolder);
                     }
                  });
               }
               break;
         }
      }

      /**
       * Runs ArticleUtils.getVideoFrame on the static single-thread executor. The bitmap is
       * applied on the UI thread only while the activity is not finishing. It is also stored on
       * the item, so a rebind shows it without a second fetch. Any failure is only printed.
       */
      private void loadContentImage(final NativeAdItem item, final ImageView imageView, final String url, final String fallback) {
         executor.submit(new Runnable() {
            @Override public void run() {
               try {
                  final Bitmap bitmap = ArticleUtils.getVideoFrame(ViewArticleActivity.this, url, fallback, false);
                  if (!isFinishing()) {
                     runOnUiThread(new Runnable() {
                        @Override public void run() {
                           imageView.setImageBitmap(bitmap);
                           item.setImage(bitmap);
                        }
                     });
                  }
               } catch (Throwable e) {
                  e.printStackTrace();
               }
            }
         });
      }

      /**
       * Empty content does nothing, and an http or https URL opens directly. Other content is read
       * as an ordinal into videoApiUrls, and the image stays disabled while that endpoint is
       * fetched. On success the response becomes the row's URL with type 0, so the next bind
       * treats it as a direct video. An error re-enables the image.
       */
      private void handleContentClick(final NativeAdItem item, final ContentHolder contentHolder) {
         if (item.getContent().isEmpty()) {
            return;
         } else if (item.getContent().startsWith("http://") || item.getContent().startsWith("https://")) {
            openVideo(item.getContent());
         } else {
            contentHolder.imageView.setEnabled(false);
            int index = parseIntOrDefault(item.getContent());
            if (index != -1) {
               if (videoApiUrls.size() == 0) return;

               String videoPageUrl = videoApiUrls.get(index);

               AndroidNetworking.get(videoPageUrl).setPriority(Priority.HIGH)
                         .build().getAsString(new StringRequestListener() {
                  @Override public void onError(ANError anError) {
                     contentHolder.imageView.setEnabled(true);
                  }

                  @Override public void onResponse(String response) {
                     contentHolder.imageView.setEnabled(true);
                     item.setVideoType(0);
                     item.setContent(response);

                     openVideo(response);

                     notifyDataSetChanged();
                  }
               });
            }
         }
      }

      /**
       * Maps rows to view types. Header 1 becomes 666666 and footer 3 becomes 5, while menu 69 and
       * ad types 22, 33 and 44 keep their values. Content rows map by tag: p to 1, img to 2, tn to
       * 6, em to 3 or 1, and anything else to 0. These values must match the branches in
       * onCreateViewHolder.
       */
      @Override public int getItemViewType(int position) {
         if (items.get(position).getItemType() == 1) {
            return 666666;
         }

         if (items.get(position).getItemType() == 69) {
            return 69;
         }

         if (items.get(position).getItemType() == 22
             || items.get(position).getItemType() == 33
             || items.get(position).getItemType() == 44) {
            return items.get(position).getItemType();
         }

         if (items.get(position).getItemType() == 3) {
            return 5;
         }

         if (items.get(position).getTagName().equals("p")) {
            return 1;
         }

         if (items.get(position).getTagName().equals("img")) {
            return 2;
         }

         if (items.get(position).getTagName().equals("tn")) {
            return 6;
         }

         // An em not directly after an image or video is renamed to i and laid out as a paragraph.
         // For example, in header, p, em the em gets view type 1 and the bind style for i. The
         // rename is kept on the item itself.
         if (items.get(position).getTagName().equals("em")) {
            if (position > 0
                && !items.get(position - 1).getTagName().equals("img")
                && !items.get(position - 1).getTagName().equals("video")) {
               items.get(position).setTagName("i");
               return 1;
            }
            return 3;
         }

         return 0;
      }

      /**
       * The special view types get their own layouts and holders. Content types 0, 1, 2, 3 and 6
       * choose among five layouts, each wrapped in a ContentHolder that finds only the views its
       * layout has.
       */
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         if (viewType == 666666) {
            View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_list_article_header, parent,
                                    false);
            return new MyHeaderHolder(itemView);
         } else if (viewType == 69) {
            View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.footer_article_menu, parent,
                                    false);
            return new FooterMenuHolder(itemView);
         } else if (viewType == 33) {  // admob --> need to be handle bind
            // at
            // onBindViewHolder

            View itemView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_unit_admob, parent, false);

            return new AdmobAdHolder(itemView);

         } else if (viewType == 22) {

            View itemView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_unit_facebook, parent, false);

            return new FacebookAdHolder(itemView);

         } else if (viewType == 44) {

            View itemView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_unit_system, parent, false);

            return new SystemAdHolder(itemView);
         } else if (viewType == 5) {
            View itemView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_detail_article, parent, false);

            return new FooterHolder(itemView);
         }

         View convertView = null;
         if (viewType == 0) {
            convertView = LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.item_list_html_content, parent, false);
         } else if (viewType == 1) {
            convertView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_html_content_p, parent, false);
         } else if (viewType == 2) {
            convertView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_html_content_img, parent, false);
         } else if (viewType == 3) {
            convertView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_html_content_em, parent, false);
         } else if (viewType == 6) {
            convertView =
                LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_html_content_table, parent, false);
         }
         return new ContentHolder(convertView);
      }

      /**
       * Fills the header from the adapter's article. The title and description sizes follow
       * textSize, truncated to whole sp: at 18 the title is 27 and the description 19.
       */
      class MyHeaderHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.text_title) TextView title;
         @BindView(R.id.text_website) TextView site;
         @BindView(R.id.text_time) TextView time;
         @BindView(R.id.text_divider) TextView dividerText;
         @BindView(R.id.text_description) TextView description;
         @BindView(R.id.image_website_icon) ImageView websiteIconImage;

         MyHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
         }

         public void bindHeader() {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * 1.55f));
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (int) (textSize * 1.1f));
            if (article.getTitle() != null) {

               title.setText(Html.fromHtml(article.getTitle().trim()).toString());
            }
            ThemeUtils.applyTextTheme(title);
            ThemeUtils.applyTextTheme(dividerText);

            time.setText(ArticleUtils.formatRelativeTime(article.getPosttime()));
            ThemeUtils.applyTextTheme(time);

            // The site comes from the API client's website map by site id; without a match, the
            // name, the icon and their click actions stay unset. Tapping either one returns to the
            // previous screen when this activity was opened from that same website, and otherwise
            // opens that website's news list.
            final Website website = ApiClient.getWebsiteMap().get(article.getSiteId());
            if (website != null) {
               site.setText(website.getName());
               ImageLoader.loadImage(activity, website.getIconUrl(), websiteIconImage);

               websiteIconImage.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                     if (ViewArticleActivity.this.website != null
                         && article.getSiteId() == ViewArticleActivity.this.website.getId()) {
                        onBackPressed();
                     } else {
                        Intent intent =
                            new Intent(activity, NewsByWebsiteActivity.class);
                        intent.putExtra("website", website);
                        startActivity(intent);
                     }
                  }
               });

               site.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                     if (ViewArticleActivity.this.website != null
                         && article.getSiteId() == ViewArticleActivity.this.website.getId()) {
                        onBackPressed();
                     } else {
                        Intent intent =
                            new Intent(activity, NewsByWebsiteActivity.class);
                        intent.putExtra("website", website);
                        startActivity(intent);
                     }
                  }
               });

               ThemeUtils.applyTextTheme(site);
            }

            if (!TextUtils.isEmpty(article.getDesc())) {
               description.setVisibility(View.VISIBLE);
               description.setText(article.getDesc().trim());

               ThemeUtils.applyTextTheme(description);
            } else {
               description.setVisibility(View.GONE);
            }
         }
      }

      /**
       * ButterKnife fills these fields through the FooterMenuHolder binding class; the adapter
       * sets the click actions on each bind.
       */
      class FooterMenuHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.button_xem_bai_bao_goc) Button buttonXemBaiGoc;
         @BindView(R.id.button_share) Button buttonShare;
         @BindView(R.id.text_label_co_huu_ich) TextView mLabelHuuIchText;
         @BindView(R.id.layout_answer) View mAnswerLayout;
         @BindView(R.id.button_answer_yes) Button mYesButton;
         @BindView(R.id.button_answer_no) Button mNoButton;

         FooterMenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
         }
      }

      /**
       * bottomNews shows relatedArticles. The adapter attaches the list's adapter and layout
       * manager the first time the holder is bound.
       */
      class FooterHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.footerLayout) LinearLayout footerLayout;
         @BindView(R.id.relativeNewsWrapper) LinearLayout relativeNewsWrapper;
         @BindView(R.id.relativeNews) RecyclerView bottomNews;
         @BindView(R.id.divider) View divider;
         @BindView(R.id.text_label_tin_cung_muc) TextView mTinCungMucText;
         @BindView(R.id.text_ve_trang_chu) TextView mVeTrangChuText;

         FooterHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
         }
      }
   }

   /**
    * Rebuilds the whole row list and a new adapter from the article's HTML, so it can run again
    * after a fetch. Row order is always: header, content rows, an optional ad after the sixth or
    * seventh content row, the menu footer, an optional ad, and the related-news footer last. It
    * also starts resolving API videos, requests related news if none was requested, and logs the
    * read once per activity.
    */
   private void renderContent() {
      org.jsoup.nodes.Document document = org.jsoup.Jsoup.parse(article.getContent());
      List<NativeAdItem> list = new ArrayList<>();
      NativeAdItem headerItem = new NativeAdItem();
      headerItem.setItemType(1);
      list.add(headerItem);

      htmlContentAdapter = new HtmlContentAdapter(this, list, article);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      mRecyclerView.setItemViewCacheSize(30);
      mRecyclerView.setDrawingCacheEnabled(true);
      mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
      mRecyclerView.setLayoutManager(linearLayoutManager);
      mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      mRecyclerView.setAdapter(htmlContentAdapter);
      // Both URL lists are emptied before parsing, so a re-render cannot keep indexes from earlier
      // content.
      if (videoApiUrls != null) {
         videoApiUrls.clear();
      } else {
         videoApiUrls = new ArrayList<>();
      }

      if (videoUrls != null) {
         videoUrls.clear();
      } else {
         videoUrls = new ArrayList<>();
      }

      if (document == null) return;
      // jsoup's parse always builds an html element with head and body, so child 1 of the root is
      // body, and these are its top-level blocks.
      org.jsoup.select.Elements body = document.children().get(0).children().get(1).children();
      // Wrappers are replaced in this list, not in the DOM, by their first video or img. A block
      // holding both ends up as the img, because the img check runs second on the original
      // element. An img element matches itself and is put back unchanged.
      for (int i = 0; i < body.size(); i++) {
         Element element = body.get(i);
         if (element.tagName().equals("div") && element.getElementsByTag("video").size()>0) {
            body.remove(i);
            body.add(i, element.getElementsByTag("video").first());
         }
         if (element.getElementsByTag("img").size()>0) {
            body.remove(i);
            body.add(i, element.getElementsByTag("img").first());
         }
      }

      int videoCount = 0;
      List<ImageInArticle> imageInArticles = new ArrayList<>();
      final List<NativeAdItem> videoItems = new ArrayList<>();
      for (int i = 0; i < body.size(); i++) {
         Element element = body.get(i);

         NativeAdItem item = new NativeAdItem();
         item.setTagName(element.tagName());

         // An image's caption is the text of an em directly after it, stored with the image URL in
         // the article's image list.
         if (element.tagName().equals("img")) {
            item.setContent(element.attr("src"));
            ImageInArticle imageInArticle =
                new ImageInArticle(element.attr("src"));
            int next = i + 1;
            if (next < body.size()) {
               if (body.get(next).tagName().equals("em")) {
                  imageInArticle.setText(body.get(next).text());
               }
            }
            imageInArticles.add(imageInArticle);
         } else if (element.select("video").size()>0) {

            Element video = null;
            if (element.select("video") == null) {
               continue;
            } else {
               // Only a video whose id starts with db247_vid makes a row; a block without such a
               // video is dropped entirely.
               boolean ok = false;
               for (Element e : element.select("video")) {
                  if (e.hasAttr("id")) {
                     String id = e.attr("id");
                     if (id.startsWith("db247_vid")) {
                        ok = true;
                        video = e;
                        break;
                     }
                  }
               }

               if (!ok) {
                  continue;
               }
            }

            // The row is the video's, whatever block wraps it. db24h_src is a direct URL.
            // db24h_api is an endpoint to resolve, and its item content becomes its ordinal 0, 1,
            // 2 in videoApiUrls.
            item.setTagName(video.tagName());
            if (video.hasAttr("db24h_src")) {
               String videoUrl = video.attr("db24h_src");
               item.setContent(videoUrl);
               item.setVideoType(0);
               videoUrls.add(videoUrl);
            } else if (video.hasAttr("db24h_api")) {
               String playerApi = video.attr("db24h_api");
               item.setVideoType(1);
               item.setContent(String.valueOf(videoCount));
               videoItems.add(item);
               videoCount++;
               videoApiUrls.add(playerApi);
            }
         } else {
            // Blocks with no text are dropped, so empty paragraphs make no rows.
            if (TextUtils.isEmpty(element.text())) {
               continue;
            }

            item.setContent(element.text());
         }

         list.add(item);
      }

      // The mid-article ad needs more than 12 rows so far. It goes at index 7, or at 8 when rows 6
      // and 7 are an image or video followed by an em caption, so the pair stays together. For
      // example, with header, five paragraphs, img and em, row 6 is img and row 7 is em, so the ad
      // lands at 8.
      if (ArticleUtils.isNetworkAvailable(this) && list.size() > 12) {
         int adType = ArticleUtils.pickAdType(this);
         if ((list.get(6).getTagName().equals("img") || list.get(6).getTagName().equals("video"))
             && list.get(7).getTagName().equals("em")) {
            // insert after img + em
            NativeAdItem a = new NativeAdItem();
            a.setItemType(adType);
            ArticleUtils.loadAd(this, adType, a);
            list.add(8, a);
         } else {
            NativeAdItem a = new NativeAdItem();
            a.setItemType(adType);
            ArticleUtils.loadAd(this, adType, a);
            list.add(7, a);
         }
      }

      NativeAdItem menuFooterItem = new NativeAdItem();
      menuFooterItem.setItemType(69);
      list.add(menuFooterItem);

      // A second ad goes between the menu footer and the related-news footer, again only with a
      // network connection.
      if (ArticleUtils.isNetworkAvailable(this)) {
         int adType = ArticleUtils.pickAdType(this);
         NativeAdItem adFooter = new NativeAdItem();
         adFooter.setItemType(adType);
         ArticleUtils.loadAd(this, adType, adFooter);
         list.add(adFooter);
      }

      article.setListimage(imageInArticles);

      NativeAdItem footerItem = new NativeAdItem();
      footerItem.setItemType(3);

      // The footer must stay last, because loadRelatedNews refreshes row getItemCount() - 1.
      list.add(footerItem);

      htmlContentAdapter.notifyDataSetChanged();

      // Each endpoint is fetched by position, and index i pairs with videoItems[i] because the two
      // lists were filled together. An empty response or an error leaves the row unresolved, and a
      // tap resolves it through handleContentClick.
      if (videoItems.size() > 0) {
         for (int i = 0; i < videoApiUrls.size(); i++) {
            final int index = i;
            AndroidNetworking.get(videoApiUrls.get(i)).build()
                .getAsString(new StringRequestListener() {
                   @Override public void onError(ANError anError) {

                   }

                   @Override public void onResponse(String response) {
                      if (TextUtils.isEmpty(response)) return;
                      if (videoItems.size() > index) {
                         videoItems.get(index).setContent(response);
                         videoItems.get(index).setVideoType(0);
                         videoUrls.add(response);
                      }
                      if (htmlContentAdapter != null
                          && htmlContentAdapter.getItemCount() > index) {
                         htmlContentAdapter.notifyDataSetChanged();
                      }
                   }
                });
         }
      }

      // When the first request was skipped for a zero posttime, a later render with the fetched
      // article, which may carry a posttime, tries again.
      if (relativeNewsAdapter == null) {
         loadRelatedNews();
      }

      // readLogged limits history, analytics and counters to one entry per activity, though
      // renderContent runs again after fetches and refreshes.
      if (!readLogged) {
         ArticleStore.addToHistory(article);
         readLogged = true;

         logReadEvent();
         recordReadStats();

         MainActivity.logKeyHashes(this);
      }
   }

   void goHome() {
      startActivity(new Intent(this, MainActivity.class));
      finish();
   }

   /**
    * Returns -1 for empty or non-numeric text, which handleContentClick treats as having no API
    * index.
    */
   private int parseIntOrDefault(String s) {
      if (TextUtils.isEmpty(s)) return -1;
      try {
         return Integer.parseInt(s);
      } catch (NumberFormatException e) {
         return -1;
      }
   }

   /**
    * The stored size wins over the tablet scaling in onCreate. The default applies the same 1.5
    * factor, giving 27 sp on a tablet with nothing stored. Brightness defaults to -1 and is
    * applied at once.
    */
   private void loadPreferences() {
      float scale = getResources().getBoolean(R.bool.is_tablet) ? 1.5f : 1.0f; // tablet or phone
      textSize = Paper.book().read("key_text_size", 18f * scale);
      brightness = Paper.book().read("key_brightness", -1);
      ArticleUtils.setScreenBrightness(ViewArticleActivity.this, brightness);
   }

   private void savePreferences() {
      Paper.book().write("key_text_size", textSize);
      Paper.book().write("key_brightness", brightness);
   }

   /**
    * Builds the display popup anew each time it opens. It is focusable and touchable outside, with
    * a background drawable set, so a tap outside it closes it.
    */
   public void onShowPopupWindow(View view) {
      PopupWindow popupWindow = new PopupWindow(this);
      View layout = getLayoutInflater().inflate(R.layout.popup_window, null);
      popupWindow.setContentView(layout);
      popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.setOutsideTouchable(true);
      popupWindow.setFocusable(true);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());

      final ImageButton smallButton = (ImageButton) layout.findViewById(R.id.button_small_size);
      final ImageButton largeButton = (ImageButton) layout.findViewById(R.id.button_large_size);

      SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekbar_brightness);
      LabeledSwitch switchButton = (LabeledSwitch) layout.findViewById(R.id.switch_theme);

      // Each tap changes the size by 1 sp. Both buttons are re-checked against the bounds after
      // every tap, and each keeps its listener while disabled, so it works once enabled again.
      if (textSize > minTextSize) {
         smallButton.setEnabled(true);
      } else {
         smallButton.setEnabled(false);
         smallButton.setColorFilter(Color.GRAY);
      }
      // Example on a phone at 11 sp: a tap drops the size to 10, which is not above minTextSize,
      // so this button turns grey while the larger button stays black.
      smallButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            largeButton.setEnabled(true);
            largeButton.setColorFilter(Color.BLACK);

            decreaseTextSize();

            if (textSize > minTextSize) {
               smallButton.setEnabled(true);
               smallButton.setColorFilter(Color.BLACK);
            } else {
               smallButton.setEnabled(false);
               smallButton.setColorFilter(Color.GRAY);
            }
         }
      });

      if (textSize < maxTextSize) {
         largeButton.setEnabled(true);
      } else {
         largeButton.setEnabled(false);
         largeButton.setColorFilter(Color.GRAY);
      }
      largeButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            smallButton.setEnabled(true);
            smallButton.setColorFilter(Color.BLACK);

            increaseTextSize();

            if (textSize < maxTextSize) {
               largeButton.setEnabled(true);
               largeButton.setColorFilter(Color.BLACK);
            } else {
               largeButton.setEnabled(false);
               largeButton.setColorFilter(Color.GRAY);
            }
         }
      });

      // -1 means no brightness was ever chosen, so the seek bar keeps its layout default.
      if (brightness > -1) {
         seekBar.setProgress(brightness);
      }

      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         // Every progress step applies and persists both preferences, not only the final position.
         @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            brightness = progress;
            ArticleUtils.setScreenBrightness(ViewArticleActivity.this, brightness);

            savePreferences();
         }

         @Override public void onStartTrackingTouch(SeekBar seekBar) {

         }

         @Override public void onStopTrackingTouch(SeekBar seekBar) {

         }
      });

      // The switch starts from the current mode. Toggling it restyles this screen at once and
      // saves the mode through ThemeUtils.
      switchButton.setOn(ThemeUtils.darkMode);
      switchButton.setOnToggledListener(new com.github.angads25.toggle.interfaces.OnToggledListener() {
         @Override public void onSwitched(LabeledSwitch ls, boolean isOn) {
            ThemeUtils.darkMode = isOn;
            applyTheme();
            ThemeUtils.saveTheme();
         }
      });

      popupWindow.showAsDropDown(view);
   }

   /**
    * Re-applies the theme each time the activity resumes, so the screen shows ThemeUtils.darkMode
    * as it stands then.
    */
   @Override protected void onResume() {
      super.onResume();

      applyTheme();
   }
}
