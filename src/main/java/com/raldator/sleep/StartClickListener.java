package com.raldator.sleep;

import android.view.View;

import com.raldator.sleep.bean.UpdateEvent;

public class StartClickListener implements View.OnClickListener {
    public StartClickListener(SleepActivity activity) {
    }

    @Override
    public void onClick(View v) {
        EventBusUtil.getDefault().post(new UpdateEvent(true));
    }
}
