/*
 * Plays one video URL from the intent with ExoPlayer, through a HeaderDataSourceFactory given a
 * referer header taken from the "bai_goc_url" extra. onCreate builds the data source chain once;
 * the lifecycle methods create and release the player in step with visibility, carrying only the
 * play-when-ready flag across. When playback first becomes ready on a long enough video, an
 * instream video ad may load into a container and pause the player until the ad completes. A
 * fullscreen button toggles between portrait and landscape, and the pause control turns into a
 * replay button once playback ends.
 */
package com.mitevel.baomoi24h;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.mitevel.baomoi24h.util.HeaderDataSourceFactory;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InstreamVideoAdListener;
import com.facebook.ads.InstreamVideoAdView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayerActivity extends Activity implements Player.EventListener {

	private String url, originalUrl;

	private SimpleExoPlayer player;
	private SimpleExoPlayerView playerView;
	private DefaultTrackSelector trackSelector;
	/**
	 * Restored into each new player by initPlayer and saved back by releasePlayer, so a paused
	 * video stays paused after the player is rebuilt.
	 */
	private boolean playWhenReady;
	private Timeline.Window window;
	private BandwidthMeter bandwidthMeter;
	private DefaultDataSourceFactory dataSourceFactory;

	private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	private ImageButton fullscreenButton;

	private FrameLayout adContainer;
	private InstreamVideoAdView adView;

	/**
	 * Set on the first ready state and never cleared, so the ad check runs once per activity
	 * instance.
	 */
	private boolean adShown;

	private void maybeShowAd() {
		MyApplication application = (MyApplication) getApplication();
		int showAd = application.config.getData().getAdsStream();
		// A config value of 0 turns stream ads off; any other value lets loadAd run.
		if (showAd == 0) return;

		loadAd();
	}

	private int toDp(int px) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// For example, 1080 px at density 3.0 gives 360 dp; any fraction is dropped.
		return (int) (px / metrics.density);
	}

	private void loadAd() {
		adContainer = (FrameLayout) findViewById(R.id.ad_container);
		// The ad size comes from the container's measured size at the moment loadAd runs,
		// converted to dp.
		adView = new InstreamVideoAdView(this, "YOUR_PLACEMENT_ID",
				new AdSize(toDp(adContainer.getMeasuredWidth()), toDp(adContainer.getMeasuredHeight())));

// Set a listener to get notified on changes or when the user interact with the ad.
		adView.setAdListener(new InstreamVideoAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				// Instream video ad is loaded and ready to be displayed.
				Log.e("ffff", "Instream video ad is loaded and ready to be displayed!");
				// The ad is shown only if it is still loaded and the activity is not closing; the
				// main player is paused first so the two do not play together.
				if (adView == null || !adView.isAdLoaded()) return;
				if (isFinishing()) return;
				if (player != null) {
					player.setPlayWhenReady(false);
				}
				adContainer.removeAllViews();
				adContainer.addView(adView);
				adView.show();
				adContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad failed to load.
				Log.e("ffff", "Instream video ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdVideoComplete(Ad ad) {
				// Instream video ad completed playback.
				Log.e("ffff", "Instream video completed!");
				// Undoes what onAdLoaded did: the container is emptied and hidden, and the main
				// player resumes.
				adContainer.removeAllViews();
				adContainer.setVisibility(View.GONE);
				if (player != null) {
					player.setPlayWhenReady(true);
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Instream video ad was clicked.
				Log.e("ffff", "Instream video ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Instream video ad impression - the user started watching the instream video.
				Log.e("ffff", "Instream video ad impression logged!");
			}
		});
		adView.loadAd();
	}

	private void initPlayer() {
		playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
		playerView.requestFocus();
		AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
				new AdaptiveTrackSelection.Factory(bandwidthMeter);
		trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

		player = ExoPlayerFactory.newSimpleInstance(VideoPlayerActivity.this, trackSelector);
		playerView.setPlayer(player);

		// Applies the flag saved by the last releasePlayer, which is true on first start.
		player.setPlayWhenReady(playWhenReady);

		DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		MediaSource videoSource;
		// A URL ending in m3u8 is treated as an HLS playlist; anything else goes through the
		// extractor source, which detects the container format.
		if (url.endsWith("m3u8")) {
			videoSource = new HlsMediaSource(Uri.parse(url), dataSourceFactory, null, null);
		} else {
			videoSource = new ExtractorMediaSource(Uri.parse(url)
					, dataSourceFactory, extractorsFactory, null, null);
		}

		player.addListener(VideoPlayerActivity.this);
		player.prepare(videoSource);

		fullscreenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips between portrait and landscape, starting from portrait.
				orientation = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ?
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

				setRequestedOrientation(orientation);
			}
		});

		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void releasePlayer() {
		if (player != null) {
			// Saved before release so the next initPlayer restores it.
			playWhenReady = player.getPlayWhenReady();
			player.release();
			player = null;
			trackSelector = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		url = getIntent().getStringExtra("url");
		originalUrl = getIntent().getStringExtra("bai_goc_url");
		if (url == null) {
			finish();
		}
		playWhenReady = true;
		bandwidthMeter = new DefaultBandwidthMeter();
		// The bandwidth meter doubles as the transfer listener and is passed to both factories, so
		// transfers can be measured for the adaptive track selection built in initPlayer.
		TransferListener transferListener = (TransferListener) bandwidthMeter;
		HeaderDataSourceFactory headerDataSourceFactory
				= new HeaderDataSourceFactory(Util.getUserAgent(VideoPlayerActivity.this, "mediaPlayerSample")
				, transferListener);
		Map<String, String> requestProperties = new HashMap<>();
		requestProperties.put("referer", originalUrl);
		headerDataSourceFactory.setRequestHeaders(requestProperties);
		dataSourceFactory = new DefaultDataSourceFactory(VideoPlayerActivity.this,
				transferListener, headerDataSourceFactory);
		window = new Timeline.Window();
		fullscreenButton = (ImageButton) findViewById(R.id.button_fullscreen);
	}

	@Override
	protected void onDestroy() {
		// The ad view exists only if loadAd ran, hence the null check.
		if (adView != null) adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Up to API 23 the player is released in onPause and rebuilt in onResume; above that it
		// lives from onStart to onStop, so it keeps playing while the activity is visible but
		// paused, as in multi-window mode.
		if (Util.SDK_INT <= Build.VERSION_CODES.M) {
			releasePlayer();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
			initPlayer();
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onStart() {
		super.onStart();
		if (Util.SDK_INT > Build.VERSION_CODES.M) {
			initPlayer();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Util.SDK_INT > Build.VERSION_CODES.M) {
			releasePlayer();
		}
	}

	@Override
	public void onLoadingChanged(boolean value) {
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// Videos longer than three minutes may show an instream ad once, when playback is first ready
		if (playbackState == Player.STATE_READY && !adShown) {
			long duration = player.getDuration();
			// Marked before the length check, so a short video also uses up its one chance.
			adShown = true;
			// Whole minutes are compared: 239,000 ms gives 3 and shows no ad, while 240,000 ms
			// gives 4 and may show one.
			if ((int) (duration / (60 * 1000L)) > 3) {
				maybeShowAd();
			}
		}
		if (playbackState == Player.STATE_ENDED) {
			((ImageButton) playerView.findViewById(R.id.exo_pause)).setImageResource(R.drawable.icon_replay);
			((ImageButton) playerView.findViewById(R.id.exo_pause)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Restores the pause icon before seeking so the control matches playback
					// again.
					if (player != null) {
						((ImageButton) playerView.findViewById(R.id.exo_pause))
								.setImageResource(R.drawable.exo_controls_pause);
						((ImageButton) playerView.findViewById(R.id.exo_pause))
								.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (player != null) {
									player.setPlayWhenReady(false);
								}
							}
						});
						// Seeking to 0 restarts the video; the replacement listener installed just
						// before makes that control only pause from then on.
						player.seekTo(0L);
					}
				}
			});
		}
	}

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

	}

	@Override
	public void onSeekProcessed() {

	}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

	}

	@Override
	public void onPlayerError(ExoPlaybackException error) {

	}

	@Override
	public void onRepeatModeChanged(int value) {

	}

	@Override
	public void onShuffleModeEnabledChanged(boolean b) {

	}

	@Override
	public void onPositionDiscontinuity(int value) {

	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters params) {

	}
}
