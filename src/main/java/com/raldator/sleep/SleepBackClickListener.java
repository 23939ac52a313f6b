/*
 * Finishes the given activity on click; the music and poster back handlers reuse it unchanged.
 */
package com.raldator.sleep;

import android.app.Activity;
import android.view.View;

public class SleepBackClickListener implements View.OnClickListener {
    private final Activity activity;

    public SleepBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
