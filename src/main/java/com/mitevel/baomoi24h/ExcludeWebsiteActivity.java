/*
 * Lists every website from ApiClient with a switch that hides or shows its articles, and keeps a
 * delete-all button visible only while some site is hidden. The adapter sets each row from
 * app.excludedWebsites and writes each toggle through addExcludedWebsite or removeExcludedWebsite.
 * deleteAll empties both stores together. Theme colours are applied on each resume and again for
 * each row as it binds, because applyTheme asks the adapter to rebind everything.
 */
package com.mitevel.baomoi24h;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.github.angads25.toggle.LabeledSwitch;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lets the user choose news sites whose articles are hidden. Each choice lives both in
 * app.excludedWebsites for the running app and in Paper under "exclude_website" so it survives
 * restarts, and every change updates both.
 */
public class ExcludeWebsiteActivity extends BaseActivity {
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.button_delete_all)
    Button mDeleteButton;
    @BindView(R.id.layout_nav)
    View mNavLayout;
    @BindView(R.id.layout_root)
    View mRootLayout;
    @BindView(R.id.button_back)
    ImageButton mBackButton;
    @BindView(R.id.divider)
    View mDivider;

    /**
     * Reads the stored set, drops the id and writes the set back; when nothing is stored yet there
     * is nothing to remove, and Paper is left untouched.
     */
    private void removeExcludedWebsite(Integer id) {
        HashSet<Integer> excludedWebsiteIds = Paper.book().read("exclude_website", null);
        if (excludedWebsiteIds != null) {
            excludedWebsiteIds.remove(id);
            Paper.book().write("exclude_website", excludedWebsiteIds);
        }
    }

    /**
     * Creates the set on first use, so the first hidden site writes a one-element set; adding an
     * id that is already present leaves the set unchanged but still rewrites it.
     */
    private void addExcludedWebsite(Integer id) {
        HashSet<Integer> excludedWebsiteIds = Paper.book().read("exclude_website", null);
        if (excludedWebsiteIds == null) {
            excludedWebsiteIds = new HashSet<>();
        }
        excludedWebsiteIds.add(id);
        Paper.book().write("exclude_website", excludedWebsiteIds);
    }

    /**
     * Shows one row per Website in the list it is given, in list order.
     */
    public class ExcludeWebsiteAdapter extends RecyclerView.Adapter {
        private List<Website> websites;

        public ExcludeWebsiteAdapter(List<Website> websites) {
            this.websites = websites;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_exclude_website, viewGroup, false);
            return new ExcludeWebsiteViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The switch state comes from app.excludedWebsites, not from Paper, so the two must
            // agree for the row to show what is stored.
            final Website website = websites.get(position);
            ExcludeWebsiteViewHolder viewHolder = (ExcludeWebsiteViewHolder) holder;
            viewHolder.mNameText.setText(website.getName());
            if (viewHolder.mSwitchHide != null) {
                viewHolder.mSwitchHide.setVisibility(View.VISIBLE);
                viewHolder.mSwitchHide.setOn(app.excludedWebsites.contains(website.getId()));
                // A new listener is set on each bind, so a recycled row acts on the website it now
                // shows rather than the one it last displayed.
                viewHolder.mSwitchHide.setOnToggledListener(new com.github.angads25.toggle.interfaces.OnToggledListener() {
                    @Override
                    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                        if (isOn) {
                            app.excludedWebsites.add(website.getId());
                            addExcludedWebsite(website.getId());
                            Toast.makeText(ExcludeWebsiteActivity.this, "Đã ẩn tin từ " + website.getName(), Toast.LENGTH_SHORT).show();
                        } else {
                            app.excludedWebsites.remove(website.getId());
                            removeExcludedWebsite(website.getId());
                            Toast.makeText(ExcludeWebsiteActivity.this, "Bỏ ẩn tin từ " + website.getName(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after either branch, so hiding the first site shows the button and
                        // unhiding the last one hides it again.
                        mDeleteButton.setVisibility(app.excludedWebsites.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
            // Re-applying the text theme here is what lets the notifyDataSetChanged call in
            // applyTheme recolour rows that already exist.
            ThemeUtils.applyTextTheme(viewHolder.mNameText);
        }

        /**
         * The list is never reordered or resized after onCreate, so each position serves as a
         * fixed id for its website.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return websites.size();
        }

        public class ExcludeWebsiteViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_name)
            TextView mNameText;
            @BindView(R.id.switch_hide)
            LabeledSwitch mSwitchHide;

            public ExcludeWebsiteViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private void applyTheme() {
        ThemeUtils.applyBackgroundTheme(mNavLayout);
        ThemeUtils.applyTextTheme(mTitleText);
        ThemeUtils.applyBackgroundTheme(mRootLayout);
        ThemeUtils.applyImageButtonTint(mBackButton);
        ThemeUtils.applyBackgroundTheme(mDivider);
        ThemeUtils.applyButtonTheme(mDeleteButton);
        // The decoration added in onCreate is the only one, so index 0 is that decoration; its
        // drawable follows ThemeUtils.darkMode.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration itemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            itemDecoration.setDrawable(!ThemeUtils.darkMode ? getResources().getDrawable(R.drawable.divider) : getResources().getDrawable(R.drawable.divider_dark));
        }
        // Rebinding every row re-runs ThemeUtils.applyTextTheme in onBindViewHolder, so row text
        // picks up a theme changed elsewhere.
        if (mRecyclerView.getAdapter() != null)
            mRecyclerView.getAdapter().notifyDataSetChanged();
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

    @OnClick(R.id.button_delete_all)
    void deleteAll() {
        // Nothing changes until the user confirms. The Runnable then clears the in-memory set,
        // deletes the stored key, rebinds the rows so every switch shows off, and hides the
        // button.
        ArticleUtils.showConfirmDialog(this, "Hiện tin ở tất cả đầu báo", "Bạn có chắc không?", new Runnable() {
            @Override
            public void run() {
                app.excludedWebsites.clear();
                // Deleting the key instead of writing an empty set is enough for later changes,
                // because addExcludedWebsite and removeExcludedWebsite both handle a missing
                // value.
                Paper.book().delete("exclude_website");
                if (mRecyclerView.getAdapter() != null)
                    ((ExcludeWebsiteAdapter) mRecyclerView.getAdapter()).notifyDataSetChanged();
                mDeleteButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_ly_bao_khong_doc);
        ButterKnife.bind(this);
        // Copies the list, so the adapter holds its own ArrayList rather than the one ApiClient
        // returns.
        List<Website> websiteList = new ArrayList<>(ApiClient.getWebsites().getWebsites());
        ExcludeWebsiteAdapter adapter = new ExcludeWebsiteAdapter(websiteList);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        // Sets the button's starting state; the toggle listener and deleteAll keep it in step
        // afterwards.
        mDeleteButton.setVisibility(app.excludedWebsites.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
