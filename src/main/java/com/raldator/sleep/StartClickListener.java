/*
 * On click posts an UpdateEvent with mPause true to the default EventBus, leaving all handling to
 * its subscribers.
 */
package com.raldator.sleep;

import android.view.View;

import com.raldator.sleep.bean.UpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class StartClickListener implements View.OnClickListener {
    public StartClickListener(SleepActivity activity) {
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new UpdateEvent(true));
    }
}
