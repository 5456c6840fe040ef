/*
 * Connects FragmentCardKQXS's annotated fields and click methods to views in its inflated layout,
 * in the class ButterKnife.bind looks up by the fragment's class name plus _ViewBinding. The
 * constructor finds each required view, stores it in the fragment and installs click listeners,
 * keeping the clicked views. unbind later clears both the fragment's fields and those listeners.
 */
package com.mitevel.baomoi24h.tienich.kqxs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class FragmentCardKQXS_ViewBinding implements Unbinder {
    private FragmentCardKQXS target;

    /**
     * The three clicked views are kept so unbind can remove their listeners.
     */
    private View datePickerButton;

    private View refreshButton;

    private View dateTextView;

    public FragmentCardKQXS_ViewBinding(final FragmentCardKQXS target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description if the id is absent or the view
        // has another type.
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'mDataLayout'", RelativeLayout.class);
        target.mMienBacText = Utils.findRequiredViewAsType(source, R.id.text_mien_bac, "field 'mMienBacText'", TextView.class);
        target.mMienTrungText = Utils.findRequiredViewAsType(source, R.id.text_mien_trung, "field 'mMienTrungText'", TextView.class);
        target.mMienNamText = Utils.findRequiredViewAsType(source, R.id.text_mien_nam, "field 'mMienNamText'", TextView.class);
        // text_date is both a bound field and a click target, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.text_date, "field 'mDateText' and method 'textDatePicker'");
        target.mDateText = Utils.castView(view, R.id.text_date, "field 'mDateText'", TextView.class);
        dateTextView = view;
        // DebouncingOnClickListener ignores further clicks posted in the same frame as one it has
        // already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.textDatePicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_refresh, "method 'refresh'");
        refreshButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refresh();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_date_picker, "method 'datePicker'");
        datePickerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.datePicker();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentCardKQXS boundTarget = target;
        target = null;

        boundTarget.mDataLayout = null;
        boundTarget.mMienBacText = null;
        boundTarget.mMienTrungText = null;
        boundTarget.mMienNamText = null;
        boundTarget.mDateText = null;

        dateTextView.setOnClickListener(null);
        dateTextView = null;
        refreshButton.setOnClickListener(null);
        refreshButton = null;
        datePickerButton.setOnClickListener(null);
        datePickerButton = null;
    }
}
