/*
 * Opens another SleepActivity for a result, with extra intoType 2 and request code 1; its reply
 * comes back to the caller's onActivityResult.
 */
package com.raldator.sleep;

import android.content.Intent;
import android.view.View;

public class PosterRightClickListener implements View.OnClickListener {
    private final SleepActivity activity;

    public PosterRightClickListener(SleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, SleepActivity.class).putExtra("intoType", 2), 1);
    }
}
