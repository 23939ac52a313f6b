/*
 * Message object carrying one public pause flag, mPause.
 */
package com.raldator.sleep.bean;

public class UpdateMusic {
    public boolean mPause;

    public UpdateMusic(boolean mPause) {
        this.mPause = mPause;
    }
}
