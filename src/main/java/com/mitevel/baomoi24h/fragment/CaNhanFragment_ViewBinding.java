/*
 * Butter Knife binding for CaNhanFragment. The constructor looks up each view by id and assigns
 * the fragment's fields. It sets a DebouncingOnClickListener on each clickable row to call the
 * matching fragment method, and keeps those rows here. unbind clears the fragment's fields,
 * removes every click listener and drops the kept rows; it may be called only once.
 */
package com.mitevel.baomoi24h.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;
import com.github.angads25.toggle.LabeledSwitch;

public class CaNhanFragment_ViewBinding implements Unbinder {
  private CaNhanFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment field for the same view is
   * cleared separately.
   */
  private View tinDaDocLayout;

  private View tinDanhDauLayout;

  private View versionLayout;

  private View fanPageLayout;

  private View termsLayout;

  private View liveScoreLayout;

  private View rateAppLayout;

  private View feedbackLayout;

  private View excludeWebsiteLayout;

  private View orderCategoryLayout;

  private View pushArticleLayout;

  /**
   * target is final so the anonymous click listeners can call its methods.
   */
  public CaNhanFragment_ViewBinding(final CaNhanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view has that id or the view is not of the given class;
    // the quoted text names the field in that message.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", ViewGroup.class);
    target.mUngDungText = Utils.findRequiredViewAsType(source, R.id.text_label_ung_dung, "field 'mUngDungText'", TextView.class);
    // This row is both a fragment field and a click target, so one lookup serves both and the
    // message names the field and the method.
    tinDaDocLayout = view = Utils.findRequiredView(source, R.id.layout_tin_da_doc, "field 'mTinDaDocLayout' and method 'goToTinDaDoc'");
    target.mTinDaDocLayout = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not run the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTinDaDoc();
      }
    });
    tinDanhDauLayout = view = Utils.findRequiredView(source, R.id.layout_tin_danh_dau, "field 'mTinDanhDauLayout' and method 'goToTinDanhDau'");
    target.mTinDanhDauLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTinDanhDau();
      }
    });
    // The switches and the version text get no click binding; the fragment sets their listeners
    // and text itself.
    target.mThemeSwitch = Utils.findRequiredViewAsType(source, R.id.switch_theme, "field 'mThemeSwitch'", LabeledSwitch.class);
    target.mLoadImageSwitch = Utils.findRequiredViewAsType(source, R.id.switch_load_image, "field 'mLoadImageSwitch'", LabeledSwitch.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mVersionText'", TextView.class);
    // From here on, rows are bound only for clicks, so they are found with findRequiredView and
    // never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.layout_phien_ban, "method 'checkVersion'");
    versionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fanpage, "method 'fanPage'");
    fanPageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fanPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dieu_khoan_su_dung, "method 'dieuKhoanSuDung'");
    termsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dieuKhoanSuDung();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_live_score, "method 'liveScore'");
    liveScoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.liveScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_binh_chon, "method 'rateApp'");
    rateAppLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_email_gop_y, "method 'sendFeedbackEmail'");
    feedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendFeedbackEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bo_dau_bao, "method 'goToBoDauBao'");
    excludeWebsiteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToBoDauBao();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sap_xep_category, "method 'goToSapXepCategory'");
    orderCategoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSapXepCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tin_da_push, "method 'goToTinDaPush'");
    pushArticleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTinDaPush();
      }
    });
  }

  @Override
  public void unbind() {
    CaNhanFragment target = this.target;
    // A second unbind throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared so the fragment no longer refers to these views after
    // unbinding.
    target.mRootLayout = null;
    target.mUngDungText = null;
    target.mTinDaDocLayout = null;
    target.mTinDanhDauLayout = null;
    target.mThemeSwitch = null;
    target.mLoadImageSwitch = null;
    target.mVersionText = null;

    // Removing each listener drops that listener's reference to the fragment; the kept row is then
    // cleared.
    tinDaDocLayout.setOnClickListener(null);
    tinDaDocLayout = null;
    tinDanhDauLayout.setOnClickListener(null);
    tinDanhDauLayout = null;
    versionLayout.setOnClickListener(null);
    versionLayout = null;
    fanPageLayout.setOnClickListener(null);
    fanPageLayout = null;
    termsLayout.setOnClickListener(null);
    termsLayout = null;
    liveScoreLayout.setOnClickListener(null);
    liveScoreLayout = null;
    rateAppLayout.setOnClickListener(null);
    rateAppLayout = null;
    feedbackLayout.setOnClickListener(null);
    feedbackLayout = null;
    excludeWebsiteLayout.setOnClickListener(null);
    excludeWebsiteLayout = null;
    orderCategoryLayout.setOnClickListener(null);
    orderCategoryLayout = null;
    pushArticleLayout.setOnClickListener(null);
    pushArticleLayout = null;
  }
}
