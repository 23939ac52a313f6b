/*
 * Starts MusicActivity on top of the given SleepActivity when the view it is set on is tapped.
 */
package com.raldator.sleep;

import android.content.Intent;
import android.view.View;

public class MusicLayoutClickListener implements View.OnClickListener {
    private final SleepActivity activity;

    public MusicLayoutClickListener(SleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MusicActivity.class));
    }
}
