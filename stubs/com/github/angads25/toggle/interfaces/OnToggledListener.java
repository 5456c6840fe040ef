// Stand-in for the angads25 toggle library's OnToggledListener
// (com.github.angads25.toggle.interfaces), which is not served here.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.LabeledSwitch;

public interface OnToggledListener {
    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}
