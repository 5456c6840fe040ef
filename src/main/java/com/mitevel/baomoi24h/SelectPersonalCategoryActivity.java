package com.mitevel.baomoi24h;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.fragment.FragmentSelectePersonalCategory;
import com.mitevel.baomoi24h.util.ThemeUtils;

/**
 * Hosts the personal category fragment in container_pc below a themed navigation bar.
 */
public class SelectPersonalCategoryActivity extends BaseActivity {

	@BindView(R.id.layout_root) View mRootLayout;
	@BindView(R.id.layout_nav) View mNavLayout;
	@BindView(R.id.text_title) TextView mTitleText;
	@BindView(R.id.button_back) ImageButton mBackButton;
	@BindView(R.id.container_pc) FrameLayout mPCContainer;

	private FragmentSelectePersonalCategory categoryFragment;

	/**
	 * Runs on every resume, so a theme change made on another screen reaches the bar views and,
	 * through refreshTheme, the fragment.
	 */
	private void refreshViews() {
		ThemeUtils.applyBackgroundTheme(mNavLayout);
		ThemeUtils.applyBackgroundTheme(mRootLayout);
		ThemeUtils.applyTextTheme(mTitleText);
		ThemeUtils.applyImageButtonTint(mBackButton);
		if (categoryFragment != null)
			categoryFragment.refreshTheme();
	}

	@OnClick(R.id.button_back)
	void back() {
		onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_personal_category);
		ButterKnife.bind(this);
		// Kept in a field so refreshViews can reach it. It is assigned here before any onResume
		// runs; after a recreation it is the fragment the manager restored.
		if (savedInstanceState != null) {
			categoryFragment = (FragmentSelectePersonalCategory) getSupportFragmentManager().findFragmentById(R.id.container_pc);
			return;
		}
		categoryFragment = FragmentSelectePersonalCategory.newInstance(false);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container_pc, categoryFragment)
				.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshViews();
	}
}
