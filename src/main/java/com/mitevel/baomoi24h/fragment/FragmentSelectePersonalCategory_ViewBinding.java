/*
 * Binds the fragment's container view, category list, Save button and hint text by id from the
 * root view into its fields, failing if any is missing or of the wrong type. unbind clears them
 * and throws on a second call.
 */
package com.mitevel.baomoi24h.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class FragmentSelectePersonalCategory_ViewBinding implements Unbinder {
  private FragmentSelectePersonalCategory target;

  public FragmentSelectePersonalCategory_ViewBinding(FragmentSelectePersonalCategory target,
      View source) {
    this.target = target;

    // Uses the untyped lookup, since the field is a plain View.
    target.mPersonalCategoryView = Utils.findRequiredView(source, R.id.layout_select_personal_category, "field 'mPersonalCategoryView'");
    target.mSelectPCRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_pc, "field 'mSelectPCRecyclerView'", RecyclerView.class);
    target.mSavePCButton = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'mSavePCButton'", Button.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mHintText'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSelectePersonalCategory target = this.target;
    // Reuse after unbind is rejected, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalCategoryView = null;
    target.mSelectPCRecyclerView = null;
    target.mSavePCButton = null;
    target.mHintText = null;
  }
}
