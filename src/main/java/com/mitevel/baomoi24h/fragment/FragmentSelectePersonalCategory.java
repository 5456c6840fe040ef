/*
 * Lets the user choose personal categories from the special website's categories, shown as toggle
 * chips in a flow layout. The chosen ids are read from Paper storage under "key_personal_category"
 * into one set. The adapter's chip clicks edit that set in place, and the Save button writes it
 * back only when it is not empty. After a save, onSaveComplete either has the parent
 * PersonalNewsFragment reload its categories or finishes the activity.
 */
package com.mitevel.baomoi24h.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.api.ArticleStore;
import com.mitevel.baomoi24h.model.Category;
import com.mitevel.baomoi24h.model.Website;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FragmentSelectePersonalCategory extends BaseFragment {

    @BindView(R.id.layout_select_personal_category)
    View mPersonalCategoryView;
    @BindView(R.id.list_pc)
    RecyclerView mSelectPCRecyclerView;
    @BindView(R.id.button_save)
    Button mSavePCButton;
    @BindView(R.id.text_hint)
    TextView mHintText;

    /**
     * Decides whether the hint text stays visible; it comes from the "show_hint" argument.
     */
    private boolean showHint;

    public FragmentSelectePersonalCategory() {
    }

    public static FragmentSelectePersonalCategory newInstance(boolean showHint) {


        Bundle args = new Bundle();
        args.putBoolean("show_hint", showHint);
        FragmentSelectePersonalCategory fragment = new FragmentSelectePersonalCategory();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_select_personal_category, container, false);
        ButterKnife.bind(this, mRootView);

        // Read without a null check, so the fragment must be made through newInstance.
        showHint = getArguments().getBoolean("show_hint");

        if (!showHint) {
            mHintText.setVisibility(View.GONE);
        }

        setupRecyclerView();

        return mRootView;
    }

    /**
     * If findSpecialWebsite returns null, the list gets no adapter and Save gets no listener.
     */
    private void setupRecyclerView() {
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        mSelectPCRecyclerView.setLayoutManager(layoutManager);
        Website website = ArticleStore.findSpecialWebsite();
        if (website != null) {
            List<Category> categories = new ArrayList<>();
            for (Category category : website.getCategories()) {
                // The category with id 666666 is not offered as a choice.
                if (category.getId() == 666666) {
                    continue;
                }
                categories.add(category);
            }
            // A new empty HashSet is the default when nothing is stored. The same set goes to the
            // adapter and the Save listener, so chip toggles are exactly what Save writes.
            final Set<Integer> selectedIds = Paper.book().read("key_personal_category", new HashSet<Integer>());
            // Drops id 0 before editing, so it is not counted by the empty check and is not
            // written back.
            selectedIds.remove(0);
            SelectPersonalCategoryAdapter adapter = new SelectPersonalCategoryAdapter(categories, selectedIds);
            mSelectPCRecyclerView.setAdapter(adapter);
            mSavePCButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At least one category must stay selected; otherwise a toast shows and
                    // nothing is saved.
                    if (selectedIds.size() == 0) {
                        Toast.makeText(mActivity, "Bạn phải chọn ít nhất một chuyên mục", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Paper.book().write("key_personal_category", selectedIds);
                    onSaveComplete();
                }
            });
        }
    }

    /**
     * Inside the old personal feed the feed takes over with the saved categories; on a screen of
     * its own the screen closes.
     */
    private void onSaveComplete() {
        if (getParentFragment() instanceof PersonalNewsFragment) {
            ((PersonalNewsFragment) getParentFragment()).loadCategories();
        } else {
            mActivity.finish();
        }
    }


    @Override
    public void refreshTheme() {
        super.refreshTheme();
    }


    /**
     * Shows one chip per category, whose state lives only in the shared selectedIds set.
     */
    public class SelectPersonalCategoryAdapter extends RecyclerView.Adapter {

        private List<Category> categories;
        private Set<Integer> selectedIds;

        public SelectPersonalCategoryAdapter(List<Category> categories, Set<Integer> selectedIds) {
            this.categories = categories;
            this.selectedIds = selectedIds;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_select_personal_category, parent, false);
            return new PCViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Category category = categories.get(position);
            final TextView textView = ((PCViewHolder) holder).mTextView;
            textView.setText(category.getName());
            // Set either way, since a recycled label may carry another category's style.
            setSelectedStyle(textView, selectedIds.contains(category.getId()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership in the shared set and restyles the chip to match, with no
                    // rebind needed.
                    boolean selected = selectedIds.contains(category.getId());
                    if (!selected) {
                        selectedIds.add(category.getId());
                    } else {
                        selectedIds.remove(category.getId());
                    }
                    setSelectedStyle(textView, !selected);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * A selected chip gets white text on the selected border drawable. An unselected one gets
         * the primary color on the plain border.
         */
        private void setSelectedStyle(TextView textView, boolean selected) {
            int background;
            if (selected) {
                textView.setTextColor(Color.WHITE);
                background = R.drawable.background_button_border_selected;
            } else {
                textView.setTextColor(android.support.v4.content.ContextCompat.getColor(
                        mActivity, R.color.colorPrimary));
                background = R.drawable.background_button_border;
            }
            textView.setBackgroundResource(background);
        }

        /**
         * Holds the chip's label, bound by ButterKnife from the item view.
         */
        class PCViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text)
            TextView mTextView;

            public PCViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
