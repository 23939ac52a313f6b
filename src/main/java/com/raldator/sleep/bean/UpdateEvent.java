/*
 * Message object carrying one public pause flag; StartClickListener posts it with mPause true.
 */
package com.raldator.sleep.bean;

public class UpdateEvent {
    public boolean mPause;

    public UpdateEvent(boolean mPause) {
        this.mPause = mPause;
    }
}
