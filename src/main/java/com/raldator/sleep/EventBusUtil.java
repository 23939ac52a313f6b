package com.raldator.sleep;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
