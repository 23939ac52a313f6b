/*
 * Keeps SleepActivity's sleepMinutes field and its minutes label in step with the seek bar; touch
 * start and stop are ignored.
 */
package com.raldator.sleep;

import android.widget.SeekBar;

public class MinutesSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SleepActivity activity;

    public MinutesSeekBarListener(SleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Minutes are progress plus 10, so progress 35 gives 45 and shows "45分钟"; changes made
        // from code count too, as fromUser is not checked.
        activity.sleepMinutes = progress + 10;
        activity.nowTimeText.setText(activity.sleepMinutes + "分钟");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
