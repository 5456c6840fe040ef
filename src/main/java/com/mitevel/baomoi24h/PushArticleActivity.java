/*
 * Shows the push-article list: onCreate wires a RecyclerView to an ArticleAdapter that shares the
 * activity's articles list, then loadArticles fetches the articles through ApiClient, mixes ad
 * entries into that same list and asks the adapter to redraw. The adapter picks a row layout from
 * each entry's ad type and binds either an ad holder or a plain article row with title, thumbnail,
 * website name and relative time. onResume reapplies the current theme to the nav bar, the
 * background, the divider and every bound row.
 */
package com.mitevel.baomoi24h;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.adapter.AdmobAdHolder;
import com.mitevel.baomoi24h.adapter.ArticleViewHolder;
import com.mitevel.baomoi24h.adapter.FacebookAdHolder;
import com.mitevel.baomoi24h.adapter.SystemAdHolder;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleListCallback;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class PushArticleActivity extends BaseActivity {

	/**
	 * Handed to the adapter by reference in onCreate and changed in place by clear and addAll, so
	 * the adapter reads whatever loadArticles last wrote.
	 */
	private List<Article> articles = new ArrayList<>();
	private ArticleAdapter adapter;

	@BindView(R.id.layout_root) View mRootLayout;
	@BindView(R.id.layout_nav) View mNavLayout;
	@BindView(R.id.text_title) TextView mTitleText;
	@BindView(R.id.button_back) ImageButton mBackButton;
	@BindView(android.R.id.list) RecyclerView mRecyclerView;

	private void loadArticles() {
		// A null list leaves the current rows as they are; a non-null list replaces them all, even
		// when it is empty.
		ApiClient.loadAllPushArticles(-1, new ArticleListCallback() {
			@Override
			public void onArticleList(List<Article> list) {
				if (list != null) {
					articles.clear();
					articles.addAll(list);
					// Ads go in after the copy, so adapter positions count ad entries too and
					// getItemViewType sees their ad types.
					ArticleUtils.insertAds(PushArticleActivity.this, articles);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void refreshViews() {
		ThemeUtils.applyBackgroundTheme(mNavLayout);
		ThemeUtils.applyTextTheme(mTitleText);
		ThemeUtils.applyBackgroundTheme(mRootLayout);
		ThemeUtils.applyImageButtonTint(mBackButton);
		// Only decoration 0 is restyled; onCreate adds a single DividerItemDecoration at that
		// index, which is what makes the cast hold.
		if (mRecyclerView.getItemDecorationCount() > 0) {
			DividerItemDecoration dividerItemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
			dividerItemDecoration.setDrawable(!ThemeUtils.darkMode ? getResources().getDrawable(R.drawable.divider) : getResources().getDrawable(R.drawable.divider_dark));
		}
		if (mRecyclerView.getAdapter() != null) {
			// Rebinding every row reruns the theme calls in onBindViewHolder, so rows already on
			// screen follow a theme change.
			mRecyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	@OnClick(R.id.button_back)
	void back() {
		onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_articles);
		ButterKnife.bind(this);
		// Created before loadArticles runs, so the callback's notifyDataSetChanged has an adapter
		// to reach even if the result arrives at once.
		adapter = new ArticleAdapter(articles);
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
				layoutManager.getOrientation());
		mRecyclerView.addItemDecoration(dividerItemDecoration);
		mRecyclerView.setAdapter(adapter);

		loadArticles();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshViews();
	}

	public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private List<Article> articles;

		public ArticleAdapter(List<Article> articles) {
			this.articles = articles;
		}

		@Override
		public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
			// Returning true lets RecyclerView reuse a holder whose view still has transient state
			// instead of discarding it.
			return true;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v;
			final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			RecyclerView.ViewHolder vh = null;
			// getItemViewType returns only 22, 33, 44 or 2, so one of these branches matches every
			// type it reports.
			if (viewType == 22) {
				v = inflater.inflate(R.layout.ad_unit_facebook, parent, false);
				vh = new FacebookAdHolder(v);
			} else if (viewType == 33) {
				v = inflater.inflate(R.layout.ad_unit_admob, parent, false);
				vh = new AdmobAdHolder(v);
			} else if (viewType == 44) {
				v = inflater.inflate(R.layout.ad_unit_system, parent, false);
				vh = new SystemAdHolder(v);
			} else if (viewType == 2) {
				v = inflater.inflate(R.layout.list_item_article, parent, false);
				vh = new ArticleViewHolder(v);
			}
			return vh;
		}

		@Override
		public int getItemCount() {
			return articles.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// A null holder or a null entry leaves the row unbound rather than throwing.
			if (holder == null) return;
			final Article article = articles.get(position);
			if (article == null) return;

			if (holder instanceof FacebookAdHolder) {
				((FacebookAdHolder) holder).bindArticleAd(PushArticleActivity.this, article, this);
			} else if (holder instanceof AdmobAdHolder) {
				((AdmobAdHolder) holder).bindArticle(PushArticleActivity.this, article, this);
			} else if (holder instanceof SystemAdHolder) {
				((SystemAdHolder) holder).bindArticleAd(PushArticleActivity.this, article);
			} else if (holder instanceof ArticleViewHolder) {
				ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
				articleHolder.mTitleText.setText(article.getTitle());
				ImageLoader.loadImageIfEnabled(PushArticleActivity.this, article.getCoverUrl(), articleHolder.mImageThumb);
				// The site name comes from ApiClient's website map, keyed by the article's site
				// id; an unknown id gives the blank, non-clickable label below.
				final Website website = ApiClient.getWebsiteMap().get(article.getSiteId());
				if (website != null) {
					articleHolder.mWebsiteText.setText(website.getName());
					articleHolder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(PushArticleActivity.this, NewsByWebsiteActivity.class);
							intent.putExtra("website", website);
							startActivity(intent);
						}
					});
				} else {
					// Holders are reused, so the label and listener are cleared here; otherwise a
					// recycled row would keep the previous article's website and click target.
					articleHolder.mWebsiteText.setText("");
					articleHolder.mWebsiteText.setOnClickListener(null);
				}
				articleHolder.mTimeText.setText(ArticleUtils.formatRelativeTime(article.getPosttime()));
				articleHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArticleUtils.openArticle(PushArticleActivity.this, article, false, null, -1);
					}
				});
				// This list offers no per-row actions, so the more, delete and triangle views are
				// hidden; only the more button and the triangle are null-checked.
				if (articleHolder.mMoreButton != null) articleHolder.mMoreButton.setVisibility(View.GONE);
				articleHolder.mDeleteButton.setVisibility(View.GONE);
				if (articleHolder.mTriangleView != null) articleHolder.mTriangleView.setVisibility(View.GONE);

				// The theme is applied on each bind, which is what refreshViews relies on when it
				// calls notifyDataSetChanged.
				ThemeUtils.applyTextTheme(articleHolder.mTimeText);
				ThemeUtils.applyTextTheme(articleHolder.mTitleText);
				ThemeUtils.applyTextTheme(articleHolder.mWebsiteText);
				ThemeUtils.applyBackgroundTheme(articleHolder.mDivider);
				ThemeUtils.applyImageTint(articleHolder.mDeleteButton);
				if (articleHolder.mTriangleView != null) ThemeUtils.applyTriangleTheme(articleHolder.mTriangleView);
			}
		}

		@Override
		public int getItemViewType(int i) {
			// 22, 33 and 44 are ad rows; every other article uses the plain article row (2)
			if (articles.get(i).getAdType() == 22
					|| articles.get(i).getAdType() == 33
					|| articles.get(i).getAdType() == 44)
				return articles.get(i).getAdType();

			return 2;
		}
	}
}
