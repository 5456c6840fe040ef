/*
 * Binds the text view with id text from a chip's item view into PCViewHolder.mTextView, failing if
 * it is missing or not a TextView. unbind clears the field and throws if called a second time.
 */
package com.mitevel.baomoi24h.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class FragmentSelectePersonalCategory$SelectPersonalCategoryAdapter$PCViewHolder_ViewBinding implements Unbinder {
  private FragmentSelectePersonalCategory.SelectPersonalCategoryAdapter.PCViewHolder target;

  public FragmentSelectePersonalCategory$SelectPersonalCategoryAdapter$PCViewHolder_ViewBinding(FragmentSelectePersonalCategory.SelectPersonalCategoryAdapter.PCViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSelectePersonalCategory.SelectPersonalCategoryAdapter.PCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
