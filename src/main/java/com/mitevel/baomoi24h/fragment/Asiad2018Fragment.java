/*
 * Fragment that shows a refreshable list of articles for one event, fetched through
 * ApiClient.loadEventInfo and passed through ArticleUtils.insertAds. onCreateView builds the list
 * with a divider and loads once. Pull-to-refresh reloads, and a 5-second fallback stops the
 * spinner if no list has arrived. The articles list is shared with the adapter, so loadData
 * changes it in place and then notifies. refreshTheme swaps the divider for dark mode and runs on
 * each resume.
 */
package com.mitevel.baomoi24h.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.adapter.RelativeNewsAdapter;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleListCallback;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class Asiad2018Fragment extends BaseFragment {
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    private RelativeNewsAdapter newsAdapter;
    /**
     * Owned by this fragment and handed to the adapter, so it must be edited in place rather than
     * replaced.
     */
    private List<Article> articles = new ArrayList<>();
    private Handler handler = new Handler();

    public static Asiad2018Fragment newInstance() {
        return new Asiad2018Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_asiad_2018, container, false);
        ButterKnife.bind(this, mRootView);
        newsAdapter = new RelativeNewsAdapter(mActivity, articles, true, false, -1, false);
        newsAdapter.setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(newsAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // stop the spinner after a while in case no data arrives
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 5000);
            }
        });
        loadData();
        return mRootView;
    }

    @Override
    public void loadData() {
        ApiClient.loadEventInfo(18, new ArticleListCallback() {
            @Override
            public void onArticleList(List<Article> result) {
                // A null result leaves the current articles shown, and stopping the spinner is
                // left to the 5-second fallback.
                if (result != null) {
                    articles.clear();
                    articles.addAll(result);
                    // insertAds runs on the freshly copied list, before the adapter is told that
                    // the whole data set changed.
                    ArticleUtils.insertAds(mActivity, articles);
                    newsAdapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void refreshTheme() {
        if (mRecyclerView == null) return;
        if (mRecyclerView.getItemDecorationCount() > 0) {
            // Assumes decoration 0 is the divider added in onCreateView; its drawable follows
            // ThemeUtils.darkMode.
            DividerItemDecoration dividerItemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            dividerItemDecoration.setDrawable(!ThemeUtils.darkMode ? getResources().getDrawable(R.drawable.divider) : getResources().getDrawable(R.drawable.divider_dark));
        }
        if (mRecyclerView.getAdapter() != null) {
            // Rebinds every row, so the binding code runs again under the current theme.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshTheme();
    }
}
