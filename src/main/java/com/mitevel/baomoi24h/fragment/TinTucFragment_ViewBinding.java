/*
 * ButterKnife binding for TinTucFragment. The constructor finds the required tab strip, pager and
 * two image buttons, and wires each button to its fragment method through a debouncing click
 * listener. The button views are kept so that unbind can remove their listeners as well as null
 * the fragment's four fields. unbind throws if it runs twice.
 */
package com.mitevel.baomoi24h.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.util.NoAnimationViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TinTucFragment_ViewBinding implements Unbinder {
  private TinTucFragment target;

  private View chonBaoView;
  private View changeLayoutView;

  public TinTucFragment_ViewBinding(final TinTucFragment target, View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'mPagerTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoAnimationViewPager.class);
    View view;
    // The failure message names both the field and the click method, because a missing view breaks
    // both.
    view = Utils.findRequiredView(source, R.id.button_chon_bao, "field 'mChonBaoButton' and method 'showChonBao'");
    target.mChonBaoButton = Utils.castView(view, R.id.button_chon_bao, "field 'mChonBaoButton'", ImageButton.class);
    chonBaoView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap runs the
    // method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChonBao();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_change_layout, "field 'mChangeLayoutButton' and method 'changeLayout'");
    target.mChangeLayoutButton = Utils.castView(view, R.id.button_change_layout, "field 'mChangeLayoutButton'", ImageButton.class);
    changeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLayout();
      }
    });
  }

  @Override
  public void unbind() {
    TinTucFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
    target.mChonBaoButton = null;
    target.mChangeLayoutButton = null;

    // Removing the listeners drops the views' references to the fragment through them.
    chonBaoView.setOnClickListener(null);
    chonBaoView = null;
    changeLayoutView.setOnClickListener(null);
    changeLayoutView = null;
  }
}
