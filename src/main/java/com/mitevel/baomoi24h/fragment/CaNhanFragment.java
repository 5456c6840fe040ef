/*
 * Fragment for settings and links: a dark-theme switch, a switch for mApplication.loadImageOn3g,
 * the app version, and rows that open the store, web pages, a feedback email and other activities.
 * The rows are wired by Butter Knife @OnClick. The theme switch saves ThemeUtils.darkMode,
 * re-themes this fragment's views through applyThemeToViews and asks MainActivity to refresh the
 * rest. onResume re-applies the theme, so changes made elsewhere show here.
 */
package com.mitevel.baomoi24h.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.BookmarkArticleActivity;
import com.mitevel.baomoi24h.ExcludeWebsiteActivity;
import com.mitevel.baomoi24h.HistoryArticleActivity;
import com.mitevel.baomoi24h.MainActivity;
import com.mitevel.baomoi24h.OrderCategoryActivity;
import com.mitevel.baomoi24h.PushArticleActivity;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.WebViewActivity;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.github.angads25.toggle.LabeledSwitch;

import io.paperdb.Paper;

public class CaNhanFragment extends BaseFragment {

    @BindView(R.id.text_label_ung_dung)
    TextView mUngDungText;

    @BindView(R.id.layout_tin_da_doc)
    View mTinDaDocLayout;

    @BindView(R.id.layout_tin_danh_dau)
    View mTinDanhDauLayout;

    @BindView(R.id.switch_theme)
    LabeledSwitch mThemeSwitch;

    @BindView(R.id.switch_load_image)
    LabeledSwitch mLoadImageSwitch;

    @BindView(R.id.text_version)
    TextView mVersionText;

    @BindView(R.id.layout_root)
    ViewGroup mRootLayout;

    public static CaNhanFragment newInstance() {
        return new CaNhanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_ca_nhan, container, false);
        ButterKnife.bind(this, mRootView);

        // Each listener is attached after setOn, so the initial state is not written back.
        mThemeSwitch.setOn(ThemeUtils.darkMode);
        mThemeSwitch.setOnToggledListener(new com.github.angads25.toggle.interfaces.OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                ThemeUtils.darkMode = isOn;
                ThemeUtils.saveTheme();
                refreshTheme();
                ((MainActivity) mActivity).refreshViews();
            }
        });

        mLoadImageSwitch.setOn(mApplication.loadImageOn3g);
        mLoadImageSwitch.setOnToggledListener(new com.github.angads25.toggle.interfaces.OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                mApplication.loadImageOn3g = isOn;
                // Kept in memory for immediate use and written to Paper under load_image_3g so
                // that it persists.
                Paper.book().write("load_image_3g", isOn);
            }
        });

        PackageInfo pInfo = null;
        // On NameNotFoundException the stack trace is printed and the version text keeps its
        // layout value.
        try {
            pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            mVersionText.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return mRootView;
    }

    /**
     * Applies the current theme to every descendant: text views get the text theme, image views
     * the tint, and all other views (including nested groups) the background theme.
     */
    public void applyThemeToViews(ViewGroup viewGroup) {
        // A null group, such as mRootLayout before binding, is ignored.
        if (viewGroup == null) {
            return;
        }

        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Nested groups are themed depth-first: their children first, then the group
                // itself gets the background theme below, since only text and image views skip
                // that step.
                applyThemeToViews((ViewGroup) child);
            } else {
                if (child == null) continue;
                if (child instanceof TextView) {
                    ThemeUtils.applyTextTheme((TextView) child);
                    continue;
                }
                if (child instanceof ImageView) {
                    ThemeUtils.applyImageTint((ImageView) child);
                    continue;
                }
            }
            ThemeUtils.applyBackgroundTheme(child);
        }
    }

    @Override
    public void refreshTheme() {
        // The root gets its background here because applyThemeToViews themes only descendants.
        ThemeUtils.applyBackgroundTheme(mRootLayout);
        applyThemeToViews(mRootLayout);
    }

    @OnClick(R.id.layout_phien_ban)
    void checkVersion() {
        // Both the version row and the rate row open the app's store page.
        ArticleUtils.openAppInStore(mActivity);
    }

    @OnClick(R.id.layout_fanpage)
    void fanPage() {
        // Hands the page address to whatever app handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.facebook.com/examplepage"));
        startActivity(intent);
    }

    @OnClick(R.id.layout_dieu_khoan_su_dung)
    void dieuKhoanSuDung() {
        // Opens the terms page inside the app through WebViewActivity.
        WebViewActivity.start(mActivity, "https://app-site.example/privacy");
    }

    @OnClick(R.id.layout_live_score)
    void liveScore() {
        WebViewActivity.start(mActivity, "http://www.livescore.com/");
    }

    @OnClick(R.id.layout_binh_chon)
    void rateApp() {
        ArticleUtils.openAppInStore(mActivity);
        // The flag is written as soon as the store opens and does not depend on what happens
        // there.
        Paper.book().write("rated_app", true);
    }

    @OnClick(R.id.layout_email_gop_y)
    void sendFeedbackEmail() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto: URI limits the choice to email apps; if there is none,
            // the exception is caught and a toast is shown.
            sendIntent.setData(Uri.parse("mailto:"));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Góp ý về Báo mới 24h");
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mActivity, "Không có ứng dụng gửi mail nào trên máy bạn", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.layout_tin_da_doc)
    void goToTinDaDoc() {
        // Starts HistoryArticleActivity with no extras; the rows below do the same for their own
        // activities.
        startActivity(new Intent(mActivity, HistoryArticleActivity.class));
    }

    @OnClick(R.id.layout_bo_dau_bao)
    void goToBoDauBao() {
        startActivity(new Intent(mActivity, ExcludeWebsiteActivity.class));
    }

    @OnClick(R.id.layout_tin_da_push)
    void goToTinDaPush() {
        startActivity(new Intent(mActivity, PushArticleActivity.class));
    }

    @OnClick(R.id.layout_tin_danh_dau)
    void goToTinDanhDau() {
        startActivity(new Intent(mActivity, BookmarkArticleActivity.class));
    }

    @OnClick(R.id.layout_sap_xep_category)
    void goToSapXepCategory() {
        startActivity(new Intent(mActivity, OrderCategoryActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the theme on each return, so a change made while away shows here.
        refreshTheme();
    }
}
