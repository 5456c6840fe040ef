/*
 * Shows the news of one Website passed in the launching intent. The header gets the website's name
 * and icon, and a TinTucFragment built for that website fills R.id.container. The theme is
 * reapplied in every onResume, so a theme change made on another screen shows when the user
 * returns here.
 */
package com.mitevel.baomoi24h;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.fragment.TinTucFragment;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;

public class NewsByWebsiteActivity extends BaseActivity {
    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(R.id.icon_website)
    ImageView mWebsiteIcon;

    @BindView(R.id.text_website)
    TextView mWebsiteText;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    private Website website;

    private void applyTheme() {
        ThemeUtils.applyBackgroundTheme(mDivider);
        ThemeUtils.applyBackgroundTheme(mRootLayout);
        ThemeUtils.applyBackgroundTheme(mNavLayout);
        ThemeUtils.applyTextTheme(mWebsiteText);
        ThemeUtils.applyImageButtonTint(mBackButton);
    }

    @OnClick(R.id.button_back) void back() {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tin_tuc_theo_website);
        // Must follow setContentView so the annotated views exist when ButterKnife looks them up.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without a serializable website extra the activity closes at once; the return keeps
        // showWebsiteNews from using a null website.
        website = (Website) intent.getSerializableExtra("website");
        if (website == null) {
            finish();
            return;
        }

        showWebsiteNews();
    }

    private void showWebsiteNews() {
        mWebsiteText.setText(website.getName());
        TinTucFragment fragment = TinTucFragment.newInstance(website);
        ImageLoader.loadImage(this, website.getIconUrl(), mWebsiteIcon);
        // replace drops any fragment already in the container, so only one news list is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        applyTheme();
    }
}
