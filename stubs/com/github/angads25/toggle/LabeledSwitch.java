// Stand-in for the angads25 toggle library's LabeledSwitch (com.github.angads25.toggle), which is
// not served here: the platform's Switch, labelled ON and OFF. A tap toggles it and tells the
// OnToggledListener; setOn changes the state without telling it.
package com.github.angads25.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends Switch {
    private OnToggledListener onToggledListener;
    private boolean settingState;

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("ON");
        setTextOff("OFF");
        setShowText(true);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingState && onToggledListener != null) {
                    onToggledListener.onSwitched(LabeledSwitch.this, isChecked);
                }
            }
        });
    }

    /**
     * The flag silences the listener during setChecked; calling the inherited setChecked or toggle
     * directly does tell it.
     */
    public void setOn(boolean on) {
        settingState = true;
        setChecked(on);
        settingState = false;
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
