/*
 * Lists the articles of one event passed in the intent. onCreate reads the event from the
 * event_data extra and finishes at once if it is absent. Otherwise it sets up a
 * RelativeNewsAdapter over a list this activity owns and requests the event's articles, and the
 * callback refills that same list in place and refreshes the adapter. onResume reapplies the light
 * or dark theme to the screen, the divider and all rows.
 */
package com.mitevel.baomoi24h;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.adapter.RelativeNewsAdapter;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleListCallback;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Datum;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class EventArticlesActivity extends BaseActivity {
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_title)
    TextView mTitleText;


    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    /**
     * The adapter holds this list object, so the list is cleared and refilled rather than
     * replaced.
     */
    private List<Article> articles = new ArrayList<>();
    private RelativeNewsAdapter adapter;
    private Datum eventData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_articles);
        ButterKnife.bind(this);

        eventData = (Datum) getIntent().getSerializableExtra("event_data");
        // Returning right after finish skips the adapter setup, so loadArticles never runs without
        // an event.
        if (eventData == null) {
            finish();
            return;
        }
        mTitleText.setText(eventData.getEventName());
        adapter = new RelativeNewsAdapter(this, articles, true, false, -1, false);
        adapter.setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                manager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRecyclerView.setAdapter(adapter);

        loadArticles();
    }

    private void loadArticles() {

        // A null result keeps whatever is already shown; any other result replaces the list
        // wholesale.
        ApiClient.loadEventInfo(eventData.getEventId(), new ArticleListCallback() {
            @Override
            public void onArticleList(List<Article> newList) {
                if (newList != null) {
                    articles.clear();
                    articles.addAll(newList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void applyTheme() {
        ThemeUtils.applyBackgroundTheme(mNavLayout);
        ThemeUtils.applyTextTheme(mTitleText);
        ThemeUtils.applyBackgroundTheme(mRootLayout);
        ThemeUtils.applyImageButtonTint(mBackButton);
        ThemeUtils.applyBackgroundTheme(mDivider);
        // The only decoration is the divider added in onCreate, and its drawable follows the
        // dark-mode flag.
        if(mRecyclerView.getItemDecorationCount() > 0){
            DividerItemDecoration itemDecoration = (DividerItemDecoration)mRecyclerView.getItemDecorationAt(0);
            itemDecoration.setDrawable(!ThemeUtils.darkMode? getResources().getDrawable(R.drawable.divider): getResources().getDrawable(R.drawable.divider_dark));
        }
        // Rebinding lets the rows pick up the current theme.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }
}
