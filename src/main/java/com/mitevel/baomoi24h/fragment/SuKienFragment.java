/*
 * Shows a pull-to-refresh list of news events; each row has the event's name, a nested list of its
 * articles and a link that opens the whole event. The fragment owns one events list and hands it
 * by reference to EventAdapter, so loadData refills that same list in place and only has to notify
 * the adapter. onCreateView must bind views and build the recycler before loadData runs, because
 * the callback uses both the adapter and the refresh layout. refreshTheme also runs on each
 * resume: it recolours the outer divider and rebinds every row, so the nested dividers follow the
 * dark-mode flag.
 */
package com.mitevel.baomoi24h.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.EventArticlesActivity;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.adapter.RelativeNewsAdapter;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.EventDataCallback;
import com.mitevel.baomoi24h.model.Datum;
import com.mitevel.baomoi24h.model.EventData;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class SuKienFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    private LinearLayoutManager layoutManager;

    /**
     * Created in the constructor and never replaced, so the adapter holding this reference always
     * sees the current contents.
     */
    private List<Datum> events;
    private EventAdapter adapter;

    /**
     * The divider added here is the list's first decoration, which refreshTheme later fetches by
     * index 0.
     */
    private void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new
                DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new EventAdapter(events);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_su_kien, container, false);
        ButterKnife.bind(this, mRootView);
        setupRecycler();
        loadData();
        mRefreshLayout.setOnRefreshListener(this);
        return mRootView;
    }

    @Override
    public void loadData() {
        ApiClient.loadEvents(new EventDataCallback() {
            @Override
            public void onEventData(EventData data) {
                // A null response or null data leaves the old rows on screen. The spinner is
                // stopped either way, so a failed pull does not keep spinning.
                if (data != null && data.getData() != null) {
                    events.clear();
                    events.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    public SuKienFragment() {
        this.events = new ArrayList<>();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh just reruns the same request, and its callback ends the refresh
        // indicator.
        loadData();
    }

    @Override
    public void refreshTheme() {
        // isAdded guards getResources, which needs the fragment attached to an activity. The
        // mRecyclerView check covers calls made before onCreateView has bound the views.
        if (mRecyclerView != null && isAdded()) {
            DividerItemDecoration dividerItemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (dividerItemDecoration != null) {
                if (!ThemeUtils.darkMode) {
                    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                } else {
                    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                }
            }
        }
        // Rebinding every row reapplies the nested list dividers in bindItem with the current
        // theme.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTheme();
    }

    public class EventAdapter extends RecyclerView.Adapter {

        public EventAdapter(List<Datum> data) {
            this.data = data;
        }

        private List<Datum> data;

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.layout_root)
            View mRootLayout;

            @BindView(R.id.text_name)
            TextView mNameText;

            @BindView(R.id.list_articles)
            RecyclerView mArticlesList;

            @BindView(R.id.text_doc_them)
            TextView mDocThemText;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView adds the row itself.
         */
        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event, parent, false);
            return new ViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder)holder, position);
        }

        /**
         * Starts EventArticlesActivity with the tapped event attached under the key event_data.
         */
        private void openEvent(Datum datum) {
            Intent intent = new Intent(mActivity, EventArticlesActivity.class);
            intent.putExtra("event_data", datum);
            mActivity.startActivity(intent);
        }

        /**
         * Each bind builds a new article adapter and layout manager for the nested list, so
         * nothing from the item a recycled row held before is kept.
         */
        public void bindItem(ViewHolder holder, int position) {
            final Datum item = data.get(position);
            holder.mNameText.setText(item.getEventName());
            if (item.getContentArticle() != null) {
                RelativeNewsAdapter articlesAdapter = new RelativeNewsAdapter(mActivity, item.getContentArticle(), true, false, item.getEventId(), false);
                holder.mArticlesList.setAdapter(articlesAdapter);
                holder.mArticlesList.setLayoutManager(new LinearLayoutManager(mActivity));
                DividerItemDecoration dividerItemDecoration;
                // A recycled holder keeps its decorations, so a divider is added only when there
                // is none. Otherwise the existing one at index 0 is reused and only gets the
                // drawable for the current theme, which stops dividers from stacking up on each
                // rebind.
                if (holder.mArticlesList.getItemDecorationCount() == 0) {
                    holder.mArticlesList.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
                    dividerItemDecoration = (DividerItemDecoration) holder.mArticlesList.getItemDecorationAt(0);
                    if (ThemeUtils.darkMode) {
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                    } else {
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                    }
                } else {
                    dividerItemDecoration = (DividerItemDecoration) holder.mArticlesList.getItemDecorationAt(0);
                    if (ThemeUtils.darkMode) {
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                    } else {
                        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
                    }
                }
            } else {
                // A recycled row shows no articles of the event it held before.
                holder.mArticlesList.setAdapter(null);
            }
            // The listener captures this position's item. A new listener is set on every bind, so
            // a recycled row opens its new event rather than the old one.
            holder.mDocThemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEvent(item);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
