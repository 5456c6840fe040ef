/*
 * Shows the most-read or most-liked articles, chosen by the "trending_type" extra, in a list that
 * reloads on pull-to-refresh and grows one page at a time as the adapter asks for more.
 * refreshArticles fetches the first page and replaces the rows, while loadMore fetches from the
 * saved cursor and appends. Both share cursor, which is -1 while a refresh is in flight, so no
 * further page is requested until the first one arrives.
 */
package com.mitevel.baomoi24h;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.adapter.ArticleNewsAdapter;
import com.mitevel.baomoi24h.api.TimedArticleListCallback;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.util.DoneCallback;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class FullTrendingArticlesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	private List<Article> articles = new ArrayList<>();
	private ArticleNewsAdapter adapter;
	@BindView(android.R.id.list)
	RecyclerView mRecyclerView;
	@BindView(R.id.text_title)
	TextView mTitleText;
	@BindView(R.id.layout_nav)
	View mNavLayout;
	@BindView(R.id.swiperefresh)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.button_back)
	ImageButton mBackButton;
	@BindView(R.id.layout_root)
	View mRootLayout;
	@BindView(R.id.divider)
	View mDivider;

	/**
	 * A value of 1 selects the most-liked feed; any other value, including the default 0, selects
	 * most-read.
	 */
	private int trendingType = 0;
	/**
	 * Position of the next page, as returned with the last page; a value of -1 turns loadMore off.
	 */
	private long cursor;
	/** Counts refreshes, so a page asked for before one is not appended to the new list. */
	private int refreshes;

	/**
	 * Clears and refills the same list object that was handed to ArticleNewsAdapter in onCreate,
	 * instead of assigning a new one.
	 */
	private void replaceArticles(List<Article> articleList) {
		articles.clear();
		articles.addAll(articleList);
		adapter.notifyDataSetChanged();
		if (mRefreshLayout.isRefreshing())
			mRefreshLayout.setRefreshing(false);
		adapter.resetLoadMoreFlag();
	}

	private void appendArticles(List<Article> articleList) {
		// The size is taken before adding. With 20 rows and 10 new ones, adapter.notifyItemRangeInserted gets 20 and 10.
		int itemCount = articles.size();
		articles.addAll(articleList);
		adapter.notifyItemRangeInserted(itemCount, articleList.size());
		if (mRefreshLayout.isRefreshing())
			mRefreshLayout.setRefreshing(false);
		adapter.resetLoadMoreFlag();
	}

	private void loadMore() {
		// Holds off while a refresh is in flight, and stays off after a refresh that returned
		// null, until a later refresh succeeds.
		if (cursor == -1) return;
		String url = "";
		if (trendingType == 1) {
			url = "http://api.news.example/api/v1.0/articles/mostlike";
		} else {
			url = "http://api.news.example/api/v1.0/articles/mostread";
		}
		final int refreshesBefore = refreshes;
		ApiClient.loadArticlePage(url, cursor, new TimedArticleListCallback() {
			@Override
			public void onTimedArticleList(List<Article> articleList, long nextCursor) {
				// A null list, or a page asked for before a refresh, leaves the cursor and the rows
				// as they were; scrolling may ask again.
				if (articleList != null && refreshes == refreshesBefore) {
					cursor = nextCursor;
					appendArticles(articleList);
				} else {
					adapter.resetLoadMoreFlag();
				}
			}
		});
	}

	private void refreshArticles() {
		// Set before the request, so any loadMore triggered while the first page loads returns at
		// once.
		cursor = -1;
		refreshes++;
		String url = "";
		if (trendingType == 1) {
			url = "http://api.news.example/api/v1.0/articles/mostlike";
		} else {
			url = "http://api.news.example/api/v1.0/articles/mostread";
		}
		ApiClient.loadArticlePage(url, cursor, new TimedArticleListCallback() {
			@Override
			public void onTimedArticleList(List<Article> articleList, long nextCursor) {
				if (articleList != null) {
					cursor = nextCursor;
					replaceArticles(articleList);
				} else {
					// A failed refresh only stops the spinner; the old rows stay and cursor stays
					// -1.
					mRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		refreshArticles();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_trending_articles);
		ButterKnife.bind(this);
		trendingType = getIntent().getIntExtra("trending_type", 0);
		mTitleText.setText(trendingType == 0 ? "Bài được đọc nhiều nhất" : "Bài báo hữu ích nhất");
		mRefreshLayout.setOnRefreshListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
		mRecyclerView.addItemDecoration(itemDecoration);
		adapter = new ArticleNewsAdapter(this, articles, mRecyclerView);
		adapter.setHasStableIds(true);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(adapter);
		// The adapter calls this when it wants another page; loadMore ignores the call during a
		// refresh.
		adapter.setOnLoadMoreListener(new DoneCallback() {
			@Override
			public void onDone() {
				loadMore();
			}
		});
		// Loads the first page right away; onRefresh runs the same path for the swipe gesture.
		refreshArticles();
	}

	@OnClick(R.id.button_back)
	void back() {
		onBackPressed();
	}

	private void applyTheme() {
		ThemeUtils.applyBackgroundTheme(mNavLayout);
		ThemeUtils.applyTextTheme(mTitleText);
		ThemeUtils.applyBackgroundTheme(mRootLayout);
		ThemeUtils.applyBackgroundTheme(mDivider);
		ThemeUtils.applyImageButtonTint(mBackButton);
		// Index 0 is the divider added in onCreate, the only decoration; its drawable follows
		// ThemeUtils.darkMode.
		if (mRecyclerView.getItemDecorationCount() > 0) {
			DividerItemDecoration itemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
			itemDecoration.setDrawable(!ThemeUtils.darkMode ? getResources().getDrawable(R.drawable.divider) : getResources().getDrawable(R.drawable.divider_dark));
		}
		// Rebinds every row so the rows are drawn again after a theme change.
		if (mRecyclerView.getAdapter() != null)
			mRecyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so a theme switched on another screen shows when the user returns
		// here.
		applyTheme();
	}
}
