/*
 * Shows an article's images full screen in a swipeable pager with a page indicator. The pager
 * opens at the image whose URL matches the "url" extra, and the user can download the current
 * image through the system DownloadManager. Without an article or an image list the activity
 * finishes. Swiping shows the close and download buttons through setControlsVisible.
 */
package com.mitevel.baomoi24h;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.adapter.FullScreenImageAdapter;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ImageInArticle;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class FullScreenImageActivity extends Activity {
	private FullScreenImageAdapter imageAdapter;
	private Article article;

	@BindView(R.id.pager)
	ViewPager mViewPager;
	@BindView(R.id.button_close)
	ImageButton mCloseButton;
	@BindView(R.id.button_download)
	ImageButton mDownloadButton;

	/**
	 * Queues the download with the system service and returns at once. The file goes into the
	 * app's external Downloads folder under imageName, and the notification stays after the
	 * download completes.
	 */
	public void downloadImage(String imageUrl, String imageName) {
		Uri downloadUri = Uri.parse(imageUrl);
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(downloadUri);
		request.setTitle("Tải ảnh");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, imageName);
		downloadManager.enqueue(request);
	}

	public void setControlsVisible(boolean show) {
		mCloseButton.setVisibility(show ? View.VISIBLE : View.GONE);
		mDownloadButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		final String url = intent.getStringExtra("url");
		article = (Article) intent.getSerializableExtra("article");
		// Both checks are needed because the pager adapter is built straight from getListimage.
		if (article == null || article.getListimage() == null) {
			finish();
		} else {
			imageAdapter = new FullScreenImageAdapter(this, article.getListimage());
			final List<ImageInArticle> images = article.getListimage();
			mViewPager.setAdapter(imageAdapter);
			CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
			circleIndicator.setViewPager(mViewPager);
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int i) {

				}

				@Override
				public void onPageScrolled(int position, float offset, int offsetPixel) {
					setControlsVisible(true);
				}

				@Override
				public void onPageSelected(int position) {

				}
			});
			// Finds the first image whose trimmed URL equals the trimmed extra and falls back to
			// the first page otherwise; with images a, b and c and a url of " b ", the pager opens
			// on index 1.
			int selectedPosition = 0;
			for (int i = 0; i < images.size(); i++) {
				if (url.trim().equals(images.get(i).getUrl().trim())) {
					selectedPosition = i;
					break;
				}
			}
			mViewPager.setCurrentItem(selectedPosition);
			mDownloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final String url = images.get(mViewPager.getCurrentItem()).getUrl();
					// Takes everything after the last slash as the file name: "x/y/photo.jpg"
					// gives "photo.jpg", and a URL with no slash gives the whole string because
					// lastIndexOf returns -1.
					String imageName = url.substring(url.lastIndexOf("/") + 1, url.length());
					try {
						downloadImage(url, imageName);
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(FullScreenImageActivity.this, "Không thể tải ảnh", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
		}
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
