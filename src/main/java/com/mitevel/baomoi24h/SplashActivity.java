/*
 * Waits until the website list has loaded, retrying up to five times, then routes the launch
 * intent and closes itself. handleIntent tries an app-link path first, then an articleId extra,
 * then a link extra, and otherwise opens the main screen.
 */
package com.mitevel.baomoi24h;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Article;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends BaseActivity {

	/**
	 * Created on the main thread along with the activity, so the delayed checks posted from the
	 * loader thread run there, where toasts and activity starts belong.
	 */
	private Handler handler = new Handler();
	private int retryCount = 0;

	private static String SALT = "Examplecrew: We are a family!!!";

	private String md5Hex (String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] hash = md.digest (message.getBytes());
			StringBuffer hex = new StringBuffer();

			for (int i = 0; i < hash.length; ++i) {
				// Adding 0x100 forces three hex digits, so substring keeps two with any leading
				// zero: byte 0x0A gives 0x10A, then "10a", then "0a".
				String hexString = Integer.toHexString (0x0100 + (hash[i] & 0x00FF)).substring (1, 3);
				hex.append (hexString);
			}
			return hex.toString();

		} catch (NoSuchAlgorithmException ignored) {
		}
		return null;
	}

	private void openArticle(Article article) {
		if (article == null) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(SplashActivity.this, ViewArticleActivity.class);
			intent.putExtra("article", article);
			intent.putExtra("from_notification", true);
			startActivity(intent);
		}
		finish();
	}

	private void openLink(String url) {
		Intent i = new Intent(SplashActivity.this, MainActivity.class);
		i.putExtra("link", url);
		i.putExtra("from_notification", true);
		startActivity(i);
		finish();
	}

	private void loadData() {
		// Counted before each attempt: the checks after attempts 1 to 4 retry, and the check after
		// attempt 5 shows the toast and resets the count to 0 with no further load.
		retryCount++;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApiClient.reloadWebsites(SplashActivity.this);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (ApiClient.getWebsites() != null
								&& ApiClient.getWebsites().getWebsites() != null
								&& ApiClient.getWebsites().getWebsites().size() > 0) {
							handleIntent();
						} else {
							if (retryCount < 5) {
								loadData();
							} else {
								Toast.makeText(SplashActivity.this
										, "Không tải được dữ liệu! Vui lòng kiểm tra lại kết nối mạng."
										, Toast.LENGTH_SHORT).show();
								retryCount = 0;
							}
						}
					}
				}, 500);
			}
		}).start();
	}

	private void handleIntent() {
		Intent i = getIntent();
		Article article = null;
		if (i != null) {
			Uri appLinkData = getIntent().getData();
			// The last path segment is "<title>-<siteId>-<categoryId>"; the article id is rebuilt from it.
			// A link whose last segment lacks the two numbers opens the main screen.
			String data = appLinkData == null ? null : appLinkData.getLastPathSegment();
			// At most nine digits per number keeps parseInt within int range. For example,
			// "tin-moi-19-7" gives siteId 19 and categoryId 7.
			if(data != null && data.matches(".*-\\d{1,9}-\\d{1,9}")) {
				String[] slices = data.split("-");
				int siteId = Integer.parseInt(slices[slices.length -2]);
				int categoryId = Integer.parseInt(slices[slices.length -1]);
				// Cuts off both numbers and their two dashes: 12 - 1 - 2 - 2 = 7 characters, so
				// the title is "tin-moi".
				String title = data.substring(0, data.length() - slices[slices.length -1].length() - slices[slices.length - 2].length() -2);
				String md5 = md5Hex(SALT + title);
				// Uses integer division: (19 - 5) / 14 = 1 and (7 - 2) / 5 = 1, so the id starts
				// with "1:1:" and ends with the digest.
				String articleId = ((siteId - 5) / 14) + ":" + ((categoryId - 2) / 5) + ":" + md5;
				article = new Article();
				article.setArticleId(articleId);
				openArticle(article);
				return;
			}
			String articleId = getIntent().getStringExtra("articleId");
			if (!TextUtils.isEmpty(articleId)) {
				article = new Article();
				article.setArticleId(articleId);
			} else {
				String url = getIntent().getStringExtra("link");
				if (!TextUtils.isEmpty(url)) {
					openLink(url);
					return;
				}
			}
		}
		openArticle(article);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ButterKnife.bind(this);

		loadData();
	}
}
