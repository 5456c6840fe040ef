/*
 * Shows a url in an AdvancedWebView under a themed top bar. start() passes the url as the "url"
 * extra, and onCreate loads it with JavaScript on, closing the screen when the url is empty. The
 * title bar follows the page title, lifecycle calls are forwarded to the web view, and the theme
 * is applied again on each resume. After each page finishes, a script hides every iframe, and the
 * more button offers opening the url in another app or sharing it.
 */
package com.mitevel.baomoi24h;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends BaseActivity implements AdvancedWebView.Listener {

  /**
   * The url travels under the "url" key, which onCreate reads back.
   */
  public static void start(Context context, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  @BindView(R.id.layout_root)
  View mRootLayout;
  @BindView(R.id.layout_nav)
  View mNavLayout;
  @BindView(R.id.button_back)
  ImageButton mBackButton;
  @BindView(R.id.webview)
  AdvancedWebView mWebview;
  @BindView(R.id.text_title)
  TextView mTitleText;
  @BindView(R.id.button_more)
  ImageButton mMoreButton;

  /**
   * The url from the intent, kept for the more menu after loading.
   */
  private String url;

  private void applyTheme() {
    ThemeUtils.applyBackgroundTheme(mRootLayout);

    ThemeUtils.applyBackgroundTheme(mNavLayout);
    ThemeUtils.applyImageButtonTint(mBackButton);

    ThemeUtils.applyTextTheme(mTitleText);

    ThemeUtils.applyImageButtonTint(mMoreButton);
  }

  @Override
  protected void onPause() {
    super.onPause();
    mWebview.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mWebview.onResume();
    // Applying the theme on every resume means a theme changed in another screen shows when the
    // user returns.
    applyTheme();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Forwarding onDestroy lets the web view release its own resources with the activity.
    mWebview.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    ButterKnife.bind(this);

    url = getIntent().getStringExtra("url");
    // A missing or empty url ends the activity before any web view setup.
    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }

    mWebview.getSettings().setJavaScriptEnabled(true);

    mWebview.setListener(this, this);

    // The title is updated as soon as the page reports one; empty titles are skipped so the
    // previous text stays.
    mWebview.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
          mTitleText.setText(title);
        }
      }
    });

    mWebview.loadUrl(url);
  }

  @OnClick(R.id.button_back)
  void back() {
    onBackPressed();
  }

  @OnClick(R.id.button_more)
  void more() {
    // The item ids 0 and 1 added below must match the cases in the click switch.
    BottomSheetBuilder sheet = new BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog).setMode(0);

    sheet.addItem(0, "Mở bằng Chrome", R.drawable.icon_open_browser);
    sheet.addItem(1, "Chia sẻ", R.drawable.icon_share);

    sheet.setItemClickListener(new BottomSheetItemClickListener() {
      @Override
      public void onBottomSheetItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
          case 0:
            // ACTION_VIEW on the parsed url lets the system pick an outside app to open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            break;
          case 1:
            ArticleUtils.showShareMenu(WebViewActivity.this, url);
            break;
        }
      }
    });
    sheet.createDialog().show();
  }

  @Override
  public void onPageError(int errorCode, String description, String failingUrl) {

  }

  @Override
  public void onPageFinished(String url) {
    // The title is set again after loading, which covers pages whose title never reached
    // onReceivedTitle.
    if (!TextUtils.isEmpty(mWebview.getTitle())) {
      mTitleText.setText(mWebview.getTitle());
    }
    // evaluateJavascript exists from KitKat (API 19) on; older versions run the same script by
    // loading it as a javascript: url. It runs after every finished page, so iframes on each
    // loaded page are hidden.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      String js = "javascript: var listIframe = document.getElementsByTagName(\"iframe\");\n" +
          "for(i=0; i< listIframe.length; i++){\n" +
          " listIframe[i].style.display = \"none\";\n" +
          "}";
      mWebview.evaluateJavascript(js, null);
    } else {
      String js = "javascript: var listIframe = document.getElementsByTagName(\"iframe\");\n" +
          "for(i=0; i< listIframe.length; i++){\n" +
          " listIframe[i].style.display = \"none\";\n" +
          "}";
      mWebview.loadUrl(js);
    }
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {

  }

  @Override
  public void onExternalPageRequest(String url) {

  }

  @Override
  public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

  }
}
