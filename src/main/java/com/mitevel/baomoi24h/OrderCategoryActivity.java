/*
 * Lets the user reorder the categories of the special website by dragging rows in a list. onCreate
 * loads the categories in the user's saved order and mirrors their ids in categoryIds. The drag
 * listener updates that id list on each committed move, writes it under category_order and sets
 * app.categoriesChanged. resetDefault restores the website's own category order and saves it the
 * same way. Theming runs on every resume and re-themes rows by refreshing the adapter.
 */
package com.mitevel.baomoi24h;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.api.ArticleStore;
import com.mitevel.baomoi24h.drag.DragAdapter;
import com.mitevel.baomoi24h.drag.DragListener;
import com.mitevel.baomoi24h.drag.DragRecyclerView;
import com.mitevel.baomoi24h.drag.DragViewHolder;
import com.mitevel.baomoi24h.model.Category;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ThemeUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class OrderCategoryActivity extends BaseActivity {
    @BindView(android.R.id.list)
    DragRecyclerView mRecyclerView;
    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.layout_nav) View mNavLayout;
    @BindView(R.id.layout_root) View mRootLayout;
    @BindView(R.id.button_back)
    ImageButton mBackButton;
    @BindView(R.id.divider) View mDivider;

    /**
     * Stays null when onCreate finds no special website.
     */
    private OrderCategoryAdapter adapter;
    private List<Category> categories = new ArrayList<>();
    /**
     * Category ids in the order shown; this list is what gets persisted under category_order, so
     * it must be kept in step with every move.
     */
    private final List<Integer> categoryIds = new ArrayList<>();

    private void applyTheme() {
        ThemeUtils.applyBackgroundTheme(mNavLayout);
        ThemeUtils.applyTextTheme(mTitleText);
        ThemeUtils.applyBackgroundTheme(mRootLayout);
        ThemeUtils.applyImageButtonTint(mBackButton);
        ThemeUtils.applyBackgroundTheme(mDivider);

        // The decoration exists only after onCreate found a website; index 0 is the
        // DividerItemDecoration added there, which is why the cast holds.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            DividerItemDecoration itemDecoration = (DividerItemDecoration) mRecyclerView
                    .getItemDecorationAt(0);
            itemDecoration.setDrawable(!ThemeUtils.darkMode ? getResources().getDrawable(R.drawable.divider) :
                    getResources().getDrawable(R.drawable.divider_dark));
        }
        // Rebinding every row lets onBindViewHolder apply the current theme to rows already on
        // screen.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.button_back) void back() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sap_xep_category);
        ButterKnife.bind(this);
        Toast.makeText(this, "" +
                "", Toast.LENGTH_SHORT).show();

        // If no special website is found, no adapter, layout manager or drag listener is set, and
        // the list stays empty.
        Website website = ArticleStore.findSpecialWebsite();
        if (website != null) {
            // The displayed order comes from sortCategoriesByUserOrder, and categoryIds is rebuilt
            // from the result below, so both start in the same order.
            website = ArticleUtils.sortCategoriesByUserOrder(website);

            categories.clear();
            categories.addAll(website.getCategories());
            categoryIds.clear();
            for(Category category : categories) {
                categoryIds.add(category.getId());
            }

            adapter = new OrderCategoryAdapter(this, categories);
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                    layoutManager.getOrientation());
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(adapter);
            // Swiping is off, so rows can only be dragged; onItemDismiss and onItemMove stay
            // empty, and only a committed move is recorded.
            adapter.setSwipeEnabled(false);
            adapter.setDragListener(new DragListener() {
                @Override
                public void onItemDismiss(int position) {

                }

                @Override
                public void onItemMove(int fromPosition, int toPosition) {

                }

                @Override
                public void onItemMoveCommitted(int fromPosition, int toPosition) {
                    // fromPosition is an int, so remove drops the element at that index, not the
                    // matching value. For example, ids [1, 2, 3, 4] moved from 0 to 2 become [2,
                    // 3, 4] after the remove and [2, 3, 1, 4] after the insert.
                    Integer moved = categoryIds.remove(fromPosition);
                    categoryIds.add(toPosition, moved);
                    // Every committed move rewrites the full order and sets the changed flag.
                    Paper.book().write("category_order", categoryIds);
                    app.categoriesChanged = true;
                    Toast.makeText(OrderCategoryActivity.this, "Đã thay đổi thành công",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        applyTheme();
    }

    /**
     * Uses getCategories without the user sort, so the website's own order is shown and saved as
     * the new category_order.
     */
    @OnClick(R.id.button_default) void resetDefault() {
        Website website = ArticleStore.findSpecialWebsite();
        if (website != null) {
            categories.clear();
            categories.addAll(website.getCategories());
            adapter.notifyDataSetChanged();
            categoryIds.clear();
            for(Category category : categories) {
                categoryIds.add(category.getId());
            }
            Paper.book().write("category_order", categoryIds);
            app.categoriesChanged = true;
            Toast.makeText(OrderCategoryActivity.this, "Đã thay đổi thành công",
                    Toast.LENGTH_SHORT).show();
        }
    }


    public class OrderCategoryAdapter extends DragAdapter {
        public OrderCategoryAdapter(Context context, List<Category> items) {
            super(context, items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type inflates the same row layout.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_tong_hop_category, parent, false);
            return new ExcludeWebsiteViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The superclass binding runs first; the row then gets its name and the current theme,
            // so a recycled row picks up a theme changed since it was first bound.
            super.onBindViewHolder(holder, position);
            Category category = (Category) getItems().get(position);
            ExcludeWebsiteViewHolder categoryHolder = (ExcludeWebsiteViewHolder) holder;
            categoryHolder.mNameText.setText(category.getName());

            ThemeUtils.applyImageButtonTint(categoryHolder.mOrderButton);
            ThemeUtils.applyTextTheme(categoryHolder.mNameText);
            ThemeUtils.applyBackgroundTheme(categoryHolder.mRootLayout);
        }

        public class ExcludeWebsiteViewHolder extends DragViewHolder {
            @BindView(R.id.button_order)
            ImageButton mOrderButton;

            @BindView(R.id.text_name)
            TextView mNameText;

            @BindView(R.id.layout_root)
            View mRootLayout;

            public ExcludeWebsiteViewHolder(View itemView) {
                super(itemView);
                // Binds the row's views through the generated binding class for this holder.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
