/*
 * Click handler for the two sleep mode radios: it writes the mode and the matching type into
 * SleepActivity, typeFirst for mode 0 and typeSecond otherwise, then checks only the matching
 * radio.
 */
package com.raldator.sleep;

import android.view.View;

public class EarClickListener implements View.OnClickListener {
    private final SleepActivity activity;
    private final int mode;

    public EarClickListener(SleepActivity activity) {
        this(activity, 0);
    }

    EarClickListener(SleepActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        activity.mode = mode;
        activity.currentType = mode == 0 ? activity.typeFirst : activity.typeSecond;
        activity.earRadio.setChecked(mode == 0);
        activity.gentleRadio.setChecked(mode == 1);
    }
}
