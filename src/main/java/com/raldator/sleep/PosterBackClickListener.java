/*
 * Finishes its activity on click, the same as SleepBackClickListener.
 */
package com.raldator.sleep;

import android.app.Activity;

public class PosterBackClickListener extends SleepBackClickListener {
    public PosterBackClickListener(Activity activity) {
        super(activity);
    }
}
