/*
 * Hands the chosen sleepMinutes back to the calling screen as extra tempMin with result code 102,
 * then closes this screen.
 */
package com.raldator.sleep;

import android.content.Intent;
import android.view.View;

public class SureClickListener implements View.OnClickListener {
    private final SleepActivity activity;

    public SureClickListener(SleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(102, new Intent().putExtra("tempMin", activity.sleepMinutes));
        activity.finish();
    }
}
