/*
 * Back control for the sound list; finishes its activity just as SleepBackClickListener does.
 */
package com.raldator.sleep;

import android.app.Activity;

public class MusicBackClickListener extends SleepBackClickListener {
    public MusicBackClickListener(Activity activity) {
        super(activity);
    }
}
